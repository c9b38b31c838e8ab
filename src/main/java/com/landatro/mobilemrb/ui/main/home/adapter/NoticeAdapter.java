/*
 * Binds notice rows for a BaseQuickAdapter list: each row shows the notice title prefixed with a
 * middle-dot character and the notice date exactly as the bean supplies it, with no reformatting.
 * Only these two text views are set per row.
 */
package com.landatro.mobilemrb.ui.main.home.adapter;

import android.content.Context;

import com.landatro.mociremrb.bean.NoticeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean, BaseViewHolder> {

    private Context context;
    public NoticeAdapter(Context context,int layoutResId) {
        super(layoutResId);
        this.context=context;
    }


    @Override
    protected void convert(BaseViewHolder helper, NoticeBean item) {

        helper.setText(R.id.tv_title, "·" + item.getTitle());
        helper.setText(R.id.tv_date,item.getDate());
    }
}
