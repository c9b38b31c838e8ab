package com.landatro.mobilemrb.ui.main.home.adapter;

import android.content.Context;

import com.landatro.mociremrb.bean.NoticeBean;
import com.c.a.a.a.b_2;
import com.c.a.a.a.c_2;
import com.peldeza.jxsryy.R;

/**
 * Each title gets a leading middle dot; the date is shown as received.
 */
public class NoticeAdapter extends b_2<NoticeBean, c_2> {

    private Context context;
    public NoticeAdapter(Context context,int layoutResId) {
        super(layoutResId);
        this.context=context;
    }


    @Override
    protected void a(c_2 helper, NoticeBean item) {

        helper.a(R.id.tv_title, "·" + item.getTitle());
        helper.a(R.id.tv_date,item.getDate());
    }
}
