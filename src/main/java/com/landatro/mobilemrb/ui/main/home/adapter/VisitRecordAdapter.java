/*
 * Binds visit-record rows: a tag whose text and background depend on the visit type code, then a
 * date, diagnosis, patient name and a formatted hospital-and-department line. The visit type also
 * decides whether the date becomes a range; only code "1" joins start and end.
 */
package com.landatro.mobilemrb.ui.main.home.adapter;

import android.text.TextUtils;

import com.landatro.mociremrb.bean.VisitRecordL;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

public class VisitRecordAdapter extends BaseQuickAdapter<VisitRecordL, BaseViewHolder> {


    public VisitRecordAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, VisitRecordL item) {
        String startDateTime = item.getStartDateTime();
        String endDateTime = item.getEndDateTime();

        String visitType = item.getVisitType();//0-门诊，1-住院，2-体检，3-急诊
        // A code outside "0" to "3" matches no case and leaves the tag's text and background as
        // the recycled row last had them.
        switch (visitType) {
            case "0":
                helper.setText(R.id.tv_tag, R.string.txt_clinic);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_doc);
                break;
            case "1":
                helper.setText(R.id.tv_tag, R.string.txt_in_hos);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_in_hos);
                // The check reads the bean again but appends the local endDateTime, giving
                // "start-end"; without an end time only the start is shown.
                if(!TextUtils.isEmpty(item.getEndDateTime())){
                    startDateTime=startDateTime+"-"+ endDateTime;
                }
                break;
            case "2":
                helper.setText(R.id.tv_tag, R.string.txt_examination);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_examination);
                break;
            case "3":
                helper.setText(R.id.tv_tag, R.string.txt_emergency);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_emergency);
                break;

        }

        helper.setText(R.id.tv_date, startDateTime);
        helper.setText(R.id.tv_diagnosis, item.getDiagnosis());
        helper.setText(R.id.tv_doc_name, item.getPatientName());
        // The format string's placeholders are filled in order with the hospital name and then the
        // visit department.
        helper.setText(R.id.tv_doc, String.format(ResourceUtils.getString(R.string.txt_home_latest_record_hos_info), item.getHospitalName(), item.getVisitDept()));
    }

}
