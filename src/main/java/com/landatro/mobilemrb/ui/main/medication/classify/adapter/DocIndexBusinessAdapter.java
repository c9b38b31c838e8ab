/*
 * Binds a document row's title and hands the department and content views to the shared
 * BusinessConfig instance to fill.
 */
package com.landatro.mobilemrb.ui.main.medication.classify.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mociremrb.bean.DocIndex;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;

import java.util.List;

/**
 * Document row whose department and content text are filled by BusinessConfig, letting the config
 * decide what appears.
 */
public class DocIndexBusinessAdapter extends BaseQuickAdapter<DocIndex, BaseViewHolder> {

    public DocIndexBusinessAdapter(int layoutResId, List<DocIndex> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocIndex item) {

        // The report name is the title; when it is null or empty the report class is shown
        // instead.
        String reportName = item.getReportName();

        helper.setText(R.id.tv_record,
                TextUtils.isEmpty(reportName) ? item.getReportClass() : reportName
        );

        // BusinessConfig receives the views themselves along with the whole document, so it can
        // set their text and visibility.
        BusinessConfig.getInstance().fillDocInfo(
                (TextView) helper.getView(R.id.tv_dept),
                (TextView) helper.getView(R.id.tv_content), item);
    }
}
