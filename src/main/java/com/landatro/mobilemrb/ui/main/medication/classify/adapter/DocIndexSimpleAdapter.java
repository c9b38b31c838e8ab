/*
 * Binds a document row with a title, a hidden department view and a single summary line that joins
 * the doctor, the ordering department and the hospital.
 */
package com.landatro.mobilemrb.ui.main.medication.classify.adapter;

import android.text.TextUtils;
import android.view.View;

import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.bean.ExtraValue;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.json.JsonUtil;

import java.util.List;

public class DocIndexSimpleAdapter extends BaseQuickAdapter<DocIndex, BaseViewHolder> {

    public DocIndexSimpleAdapter(int layoutResId, List<DocIndex> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocIndex item) {
        // The report name is the title, falling back to the report class when the name is null or
        // empty.
        String reportName = item.getReportName();

        helper.setText(R.id.tv_record,
                TextUtils.isEmpty(reportName) ? item.getReportClass() : reportName
        );

        // The department view is always hidden here; the ordering department appears inside the
        // summary line instead.
        helper.getView(R.id.tv_dept).setVisibility(View.GONE);

        // Builds "doctor  /  dept  /  hospital", skipping parts that are empty; the separator is
        // written after a part, and a trailing "  /  " left by a missing hospital is trimmed.
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(item.getReportDoctorName())) {
            sb.append(item.getReportDoctorName() + "  /  ");
        }
        String extra = item.getExtraValue();

        if (!TextUtils.isEmpty(extra)) {
            // The extra value holds JSON. If parsing fails, the exception is printed and only the
            // department is dropped, so the rest of the line still shows.
            try {
                ExtraValue extraVal = JsonUtil.fromJson(extra, ExtraValue.class);
                if (extraVal != null && !StringUtils.isEmpty(extraVal.getOrderingDept())) {
                    sb.append(extraVal.getOrderingDept() + "  /  ");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String hospitalName = item.getHospitalName();

        if (!StringUtils.isEmpty(hospitalName)) {
            sb.append(hospitalName);
        }
        // Example: doctor "X" and department "Y" with no hospital build "X  /  Y  /  ", which is
        // trimmed to "X  /  Y"; with none of the three parts the line is empty.
        if (sb.toString().endsWith("  /  ")) {
            sb.setLength(sb.length() - "  /  ".length());
        }
        helper.setText(R.id.tv_doctor, sb.toString());
    }
}
