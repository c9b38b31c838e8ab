package com.landatro.mobilemrb.ui.main.home.adapter;

import android.text.TextUtils;

import com.landatro.mociremrb.bean.VisitRecordL;
import com.c.a.a.a.b_2;
import com.c.a.a.a.c_2;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

public class VisitRecordAdapter extends b_2<VisitRecordL, c_2> {


    public VisitRecordAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void a(c_2 helper, VisitRecordL item) {
        String startDateTime = item.getStartDateTime();
        String endDateTime = item.getEndDateTime();

        String visitType = item.getVisitType();//0-门诊，1-住院，2-体检，3-急诊
        // Values other than "0" to "3" set no tag text or background.
        switch (visitType) {
            case "0":
                helper.a(R.id.tv_tag, R.string.txt_clinic);
                helper.b(R.id.tv_tag, R.drawable.bg_emr_doc_tag_doc);
                break;
            case "1":
                helper.a(R.id.tv_tag, R.string.txt_in_hos);
                helper.b(R.id.tv_tag, R.drawable.bg_emr_doc_tag_in_hos);
                // Only type "1" shows a range, joined as start-end, and only when an end time
                // exists.
                if(!TextUtils.isEmpty(item.getEndDateTime())){
                    startDateTime=startDateTime+"-"+ endDateTime;
                }
                break;
            case "2":
                helper.a(R.id.tv_tag, R.string.txt_examination);
                helper.b(R.id.tv_tag, R.drawable.bg_emr_doc_tag_examination);
                break;
            case "3":
                helper.a(R.id.tv_tag, R.string.txt_emergency);
                helper.b(R.id.tv_tag, R.drawable.bg_emr_doc_tag_emergency);
                break;

        }

        helper.a(R.id.tv_date, startDateTime);
        helper.a(R.id.tv_diagnosis, item.getDiagnosis());
        helper.a(R.id.tv_doc_name, item.getPatientName());
        // The format string takes the hospital name first, then the visit department.
        helper.a(R.id.tv_doc, String.format(ResourceUtils.getString(R.string.txt_home_latest_record_hos_info), item.getHospitalName(), item.getVisitDept()));
    }

}
