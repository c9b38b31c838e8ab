/*
 * Base activity that binds ButterKnife views right after each layout is set, and reports the
 * screen to BuryPointReporter every time it resumes.
 */
package com.landatro.mobilemrb.base;

import butterknife.ButterKnife;

import com.landatro.mobilemrb.common.db.BuryPointReporter;
import com.landatro.mocire.baserxmvp.app.base.BaseCmActivity;

public abstract class BaseAppActivity extends BaseCmActivity {

    /**
     * 尝试绑定布局文件
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BuryPointReporter.reportActivity(this);
    }
}
