package com.landatro.mobilemrb.ui.main.medication.classify.adapter;

import com.landatro.mociremrb.bean.Patient;
import com.c.a.a.a.b_2;
import com.c.a.a.a.c_2;
import com.peldeza.jxsryy.R;

/**
 * One tab per patient, showing only the name.
 */
public class MedPatientTabAdapter extends b_2<Patient, c_2> {

    public MedPatientTabAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void a(c_2 helper, Patient item) {
        helper.a(R.id.tv_name, item.getName());
    }
}
