/*
 * Shows each VisitRecord as a row in a BaseQuickAdapter list. convert turns the visit-type code
 * into a tag label, or hides the tag for an unknown code. It fills the visit time and diagnosis,
 * then joins the doctor, department and hospital names into one line, leaving out any part that is
 * empty.
 */
package com.landatro.mobilemrb.qcloud.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.landatro.mobilemrb.qcloud.bean.VisitRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.ui.res.R;
import com.dorredor.baseframe.utils.StringUtils;

public class VisitRecordAdapter extends BaseQuickAdapter<VisitRecord, BaseViewHolder> {

    private Context context;

    public VisitRecordAdapter(Context context, int layoutResId) {
        super(layoutResId);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, VisitRecord item) {
        String visitTime = item.getVisitTime();
        // The view is taken directly because its visibility changes, not just its text.
        TextView tv = (TextView) helper.getView(R.id.tv_tag);

        String visitType = item.getVisitType();
        // 复用的条目可能之前被隐藏
        tv.setVisibility(View.VISIBLE);
        // Only the codes "0" through "3" get a label from string resources, and any other code
        // hides the tag. The switch calls equals on visitType, so a null visit type throws before
        // a row is drawn.
        switch (visitType) {
            case "0":
                helper.setText(R.id.tv_tag, R.string.txt_clinic);
                break;
            case "1":
                helper.setText(R.id.tv_tag, R.string.txt_in_hos);
                break;
            case "2":
                helper.setText(R.id.tv_tag, R.string.txt_examination);
                break;
            case "3":
                helper.setText(R.id.tv_tag, R.string.txt_emergency);
                break;
            default:
                tv.setVisibility(View.GONE);
                break;
        }

        helper.setText(R.id.tv_date, visitTime);
        helper.setText(R.id.tv_diagnosis, item.getDiagnosis());
        // Builds "doctor医生/dept/hospital" and leaves out any part that is empty. For example,
        // doctor "Li", dept "Surgery" and an empty hospital give "Li医生/Surgery/".
        StringBuilder builder = new StringBuilder();
        String doctorName = item.getDoctorName();
        if (!StringUtils.isEmpty(doctorName)) {
            builder.append(doctorName + "医生/");
        }
        String deptName = item.getDeptName();
        if (!StringUtils.isEmpty(deptName)) {
            builder.append(deptName + "/");
        }
        String hospitalName = item.getHospitalName();
        if (!StringUtils.isEmpty(hospitalName)) {
            builder.append(hospitalName);
        }
        helper.setText(R.id.tv_doc, builder.toString());
    }
}
