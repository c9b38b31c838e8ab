/*
 * Tencent conversation screen that only gives BaseCmActivity its layout; initView and initData are
 * empty, so the screen shows just that layout.
 */
package com.landatro.mocire.hybird;

import com.landatro.mocire.baserxmvp.app.base.BaseCmActivity;
import com.mocire.hybird.R;

/**
 *  @function: 会话页面(腾讯)
 */
public class ConversationTencentActivity extends BaseCmActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_conversation_tencent;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}
