/*
 * Recycler adapter for Patient rows: for each bound item it writes only the patient's name into
 * tv_name of the row layout passed to the constructor.
 */
package com.landatro.mobilemrb.ui.main.home.member;

import com.landatro.mociremrb.bean.Patient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;

public class PatientAdapter extends BaseQuickAdapter<Patient, BaseViewHolder> {
    public PatientAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, Patient item) {
        helper.setText(R.id.tv_name,item.getName());
    }
}
