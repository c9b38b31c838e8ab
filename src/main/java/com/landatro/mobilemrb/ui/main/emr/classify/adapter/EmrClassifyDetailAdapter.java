/*
 * Binds one document row: its title, falling back to the report class when the report name is
 * empty, plus department and content text that BusinessConfig fills from the same item.
 */
package com.landatro.mobilemrb.ui.main.emr.classify.adapter;

import android.text.TextUtils;
import android.widget.TextView;

import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;

import java.util.List;

public class EmrClassifyDetailAdapter extends BaseQuickAdapter<DocIndex, BaseViewHolder> {

    public EmrClassifyDetailAdapter(int layoutResId, List<DocIndex> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocIndex item) {
        String recordName = item.getReportName();
        // TextUtils.isEmpty treats null and an empty name alike, so either one shows the report
        // class instead.
        helper.setText(R.id.tv_record, TextUtils.isEmpty(recordName) ? item.getReportClass() : recordName);
        BusinessConfig.getInstance().fillDocInfo((TextView) helper.getView(R.id.tv_dept), (TextView) helper.getView(R.id.tv_content), item);
    }
}
