package com.landatro.mobilemrb.ui;

import android.text.TextUtils;

import com.landatro.mociremrb.bean.NoticeBean;
import com.dorredor.baseframe.utils.json.JsonUtil;

/**
 * One hospital notice of the notice list (extra "data": the NoticeBean as JSON) as a web page: its
 * title in the toolbar, its date and its text.
 */
public class NoticeDetailHtmlActivity extends HtmlActivity {

    @Override
    public void initData() {
        NoticeBean notice = JsonUtil.fromJson(getIntent().getStringExtra("data"), NoticeBean.class);
        getIntent().putExtra("title", notice.getTitle());
        getIntent().putExtra("htmlBody", "<p>" + TextUtils.htmlEncode(notice.getDate()) + "</p>" + notice.getContent());
        super.initData();
    }
}
