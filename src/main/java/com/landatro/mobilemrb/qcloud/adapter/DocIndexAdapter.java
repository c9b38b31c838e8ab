/*
 * Shows each DocIndex as one row in a BaseQuickAdapter list, putting the report name, report time
 * and department into three text views of a row layout that the caller supplies.
 */
package com.landatro.mobilemrb.qcloud.adapter;

import android.content.Context;

import com.landatro.mobilemrb.qcloud.bean.DocIndex;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.ui.res.R;

public class DocIndexAdapter extends BaseQuickAdapter<DocIndex, BaseViewHolder> {

    private Context context;

    /**
     * The layout passed in must contain tv_diagnosis_name, tv_date and tv_diagnosis, or convert
     * cannot find its views.
     */
    public DocIndexAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DocIndex item) {
        // The report name reuses the diagnosis-name view, and the department reuses the diagnosis
        // view.
        helper.setText(R.id.tv_diagnosis_name, item.getReportName());
        helper.setText(R.id.tv_date, item.getReportDateTime());
        helper.setText(R.id.tv_diagnosis, item.getDeptName());
    }
}
