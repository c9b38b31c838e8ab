/*
 * Binds one visit record per row. Each row shows a coloured tag for the visit type, a date or date
 * range, the diagnosis and a doctor, department and hospital line. It may also show evaluation and
 * follow-up badges, which BusinessConfig gates, and a wrapping row of report-type icons. Every
 * branch sets the tag, both badges and the icon list, including the default and hidden cases, so a
 * recycled row shows no earlier record's state in them.
 */
package com.landatro.mobilemrb.ui.main.medication.doc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.ui.main.emr.doc.ReportTypeAdapter;
import com.landatro.mociremrb.bean.VisitRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DateUtils;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VisitRecordAdapter extends BaseQuickAdapter<VisitRecord, BaseViewHolder> {
    /**
     * Used only to build the flexbox layout manager for the icon list.
     */
    private Context context;

    public VisitRecordAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, VisitRecord item) {

        // The formatted start time is the default date text; only in-hospital visits may extend
        // it.
        String dateStr = DateUtils.formatDateTime(item.getStartDateTime());
        String visitType = item.getVisitType();
        // Visit types outside "0"–"3", or a null type, get an empty tag without a background.
        switch (visitType == null ? "" : visitType) {
            case "0": // 门诊
                helper.setText(R.id.tv_tag, R.string.txt_clinic);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_doc);
                break;
            // In-hospital visits show a range, e.g. formatted start A and end B become "A-B"; when
            // the end time is null or empty only the start shows.
            case "1": // 住院
                helper.setText(R.id.tv_tag, R.string.txt_in_hos);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_in_hos);
                if (!TextUtils.isEmpty(item.getEndDateTime())) {
                    dateStr = dateStr + "-" + DateUtils.formatDateTime(item.getEndDateTime());
                }
                break;
            case "2": // 体检
                helper.setText(R.id.tv_tag, R.string.txt_examination);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_examination);
                break;
            case "3": // 急诊
                helper.setText(R.id.tv_tag, R.string.txt_emergency);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_emergency);
                break;
            default:
                helper.setText(R.id.tv_tag, "");
                helper.setBackgroundRes(R.id.tv_tag, 0);
                break;
        }

        helper.setText(R.id.tv_date, dateStr);
        // The following doctor line fills the string resource's placeholders in the order doctor,
        // department, hospital.
        helper.setText(R.id.tv_diagnosis, item.getDiagnosis());
        // 就诊信息格式化
        helper.setText(R.id.tv_doc,
                String.format(ResourceUtils.getString(R.string.txt_emr_doc_doc_info),
                        item.getDoctorName(), item.getVisitDept(), item.getHospitalName()));

        // A badge shows only when its feature is enabled in BusinessConfig and the record carries
        // the matching status, "1" for evaluation and "2" for follow-up; any other value, null or
        // an empty string hides it.
        BusinessConfig businessConfig = BusinessConfig.getInstance();

        if (businessConfig.isEvaluateEnabled() && !TextUtils.isEmpty(item.getIsEvaluate()) && item.getIsEvaluate().equals("1")) {
            TextView underEvaluate = BusinessUtil.isHospital("tongliao")
                    ? (TextView) helper.getView(R.id.tv_under_eva)
                    : (TextView) helper.getView(R.id.tv_under_eva);
            helper.getView(R.id.tv_under_eva).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_under_eva).setVisibility(View.GONE);
        }

        if (businessConfig.isFollowUpEnabled() && !TextUtils.isEmpty(item.getFollowUpStatus()) && item.getFollowUpStatus().equals("2")) {
            TextView underFollowUp = (TextView) helper.getView(R.id.tv_under_follow_up);
            // The follow-up badge text is set in code each time the badge is shown.
            underFollowUp.setText("待随访");
            helper.getView(R.id.tv_under_follow_up).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_under_follow_up).setVisibility(View.GONE);
        }

        RecyclerView classifyRecyclerView = (RecyclerView) helper.getView(R.id.rcv_classify);
        // Icons come as one comma-separated string, e.g. "a,b" becomes [a, b] and a string without
        // a comma is a single entry; split drops trailing empty entries, so "a," yields just [a].
        if (!TextUtils.isEmpty(item.getIcons())) {
            classifyRecyclerView.setVisibility(View.VISIBLE);
            String icons = item.getIcons();
            List<String> iconList = new ArrayList<>();
            if (icons.contains(",")) {
                iconList.addAll(Arrays.asList(icons.split(",")));
            } else {
                iconList.add(icons);
            }

            // A new wrapping, row-direction flexbox manager on each bind lets the icons flow onto
            // further lines when a row is full.
            FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
            flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
            classifyRecyclerView.setLayoutManager(flexboxLayoutManager);
            classifyRecyclerView.setAdapter(new ReportTypeAdapter(R.layout.item_emr_doc_classify, iconList));
        } else {
            // With no icons the list is only hidden; its earlier adapter stays attached but is not
            // shown.
            classifyRecyclerView.setVisibility(View.GONE);
        }

    }

}
