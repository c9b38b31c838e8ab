/*
 * Shows each patient as a tab row carrying only the name; the caller picks the layout, the list
 * starts empty and data is supplied later through the base adapter.
 */
package com.landatro.mobilemrb.ui.main.medication.classify.adapter;

import com.landatro.mociremrb.bean.Patient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;

public class MedPatientTabAdapter extends BaseQuickAdapter<Patient, BaseViewHolder> {

    public MedPatientTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, Patient item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
