/*
 * Binds each VisitRecord to one row of the record list: a colored visit-type tag, the visit date
 * or date range, diagnosis, a doctor line, optional evaluation and follow-up badges, and a nested,
 * wrapping list of classification chips built from the record's comma-separated icons string. When
 * the configuration allows it, each chip gets a ClassifyItemClickListener, which turns the tapped
 * chip name into a report type and opens a React Native page. Parameters reach that page through
 * static fields of ReactNativeActivity rather than call arguments, so the listener writes them
 * before it calls BusinessUtil.turn2RN.
 */
package com.landatro.mobilemrb.ui.main.emr.doc;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mociremrb.bean.VisitRecord;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DateUtils;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**病历与就诊记录-适配器
 */

public class VisitRecordAdapter extends BaseQuickAdapter<VisitRecord, BaseViewHolder> {
    /**
     * Used to build each row's FlexboxLayoutManager and, through the inner listener class, to open
     * pages on chip taps.
     */
    private Context context;

    public VisitRecordAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    /**
     * Runs for each row as it is bound. Rows are reused, so every branch below sets text,
     * background or visibility explicitly and nothing carries over from the record previously
     * shown in the same views.
     */
    @Override
    protected void convert(BaseViewHolder helper, VisitRecord visitRecord) {
        // Every type shows only the formatted start time except inpatient (tag 1), where a
        // non-empty end time is appended after a hyphen, giving "start-end".
        String showText = DateUtils.formatDateTime(visitRecord.getStartDateTime());
        int tag = -1;
        // 就诊类型(0 门诊 1住院 2体检 3急诊)
        String visitType = visitRecord.getVisitType();
        // A null visit type or a value outside "0" to "3" leaves the tag at -1, which clears the
        // tag text and background.
        switch (visitType == null ? "" : visitType) {
            case "0":
                tag = 0;
                break;
            case "1":
                tag = 1;
                break;
            case "2":
                tag = 2;
                break;
            case "3":
                tag = 3;
                break;
        }
        switch (tag) {
            case 0:
                helper.setText(R.id.tv_tag, R.string.txt_clinic);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_doc);
                break;
            case 1:
                helper.setText(R.id.tv_tag, R.string.txt_in_hos);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_in_hos);
                if (!TextUtils.isEmpty(visitRecord.getEndDateTime())) {
                    showText = showText + "-" + DateUtils.formatDateTime(visitRecord.getEndDateTime());
                }
                break;
            case 2:
                helper.setText(R.id.tv_tag, R.string.txt_examination);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_examination);
                break;
            case 3:
                helper.setText(R.id.tv_tag, R.string.txt_emergency);
                helper.setBackgroundRes(R.id.tv_tag, R.drawable.bg_emr_doc_tag_emergency);
                break;
            default:
                helper.setText(R.id.tv_tag, "");
                helper.setBackgroundRes(R.id.tv_tag, 0);
                break;
        }
        helper.setText(R.id.tv_date, showText);
        helper.setText(R.id.tv_diagnosis, visitRecord.getDiagnosis());
        // The string resource is a format pattern filled in order with doctor name, department and
        // hospital name.
        String docInfo = String.format(ResourceUtils.getString(R.string.txt_emr_doc_doc_info), visitRecord.getDoctorName(), visitRecord.getVisitDept(), visitRecord.getHospitalName());
        helper.setText(R.id.tv_doc, docInfo);
        // The badge shows only when evaluation is enabled and isEvaluate is exactly "1". The
        // isEmpty check runs first, so a null value never reaches equals. One hospital code gets a
        // different wording.
        if (BusinessConfig.getInstance().isEvaluateEnabled()) {
            if (!TextUtils.isEmpty(visitRecord.getIsEvaluate()) && visitRecord.getIsEvaluate().equals("1")) {
                if (BusinessUtil.isHospital("tongliao")) {
                    ((TextView) helper.getView(R.id.tv_under_eva)).setText("请评价");
                } else {
                    ((TextView) helper.getView(R.id.tv_under_eva)).setText("待评价");
                }
                helper.getView(R.id.tv_under_eva).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_under_eva).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_under_eva).setVisibility(View.GONE);
        }

        // The follow-up badge likewise needs the feature enabled and followUpStatus equal to "2";
        // any other value, including null, hides it.
        if (BusinessConfig.getInstance().isFollowUpEnabled()) {
            if (!TextUtils.isEmpty(visitRecord.getFollowUpStatus()) && visitRecord.getFollowUpStatus().equals("2")) {
                ((TextView) helper.getView(R.id.tv_under_follow_up)).setText("待随访");
                helper.getView(R.id.tv_under_follow_up).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_under_follow_up).setVisibility(View.GONE);
            }
        } else {
            helper.getView(R.id.tv_under_follow_up).setVisibility(View.GONE);
        }

        RecyclerView recyclerView = helper.getView(R.id.rcv_classify);
        if (!TextUtils.isEmpty(visitRecord.getIcons())) {
            recyclerView.setVisibility(View.VISIBLE);
            String icons = visitRecord.getIcons();
            List<String> classifies = new ArrayList<>();
            // "a,b" gives chips a and b, and a string without commas becomes one chip. split drops
            // trailing empty entries, so "a,b," also gives two chips.
            if (icons.contains(",")) {
                List<String> array = Arrays.asList(icons.split(","));
                classifies.addAll(array);
            } else {
                classifies.add(icons);
            }

            // A new layout manager and adapter are made on every bind, so the nested list always
            // shows the current record's chips. WRAP with ROW direction lays chips left to right
            // and moves them onto new lines when a line is full.
            FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
            //换行
            manager.setFlexWrap(FlexWrap.WRAP);
            //主轴方向
            manager.setFlexDirection(FlexDirection.ROW);
            recyclerView.setLayoutManager(manager);
            ReportTypeAdapter adapter = new ReportTypeAdapter(R.layout.item_emr_doc_classify, classifies);
            // Without the listener the chips still render but taps do nothing. The listener gets
            // the same classifies list the chip adapter displays, so a click position indexes the
            // tapped chip's name.
            if (BusinessConfig.getInstance().isClassifyClickEnabled()) {
                adapter.setOnItemClickListener(new ClassifyItemClickListener(visitRecord, classifies));
            }
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a tapped chip to a report page for one visit record, using the record and chip names
     * captured at bind time.
     */
    public class ClassifyItemClickListener implements BaseQuickAdapter.OnItemClickListener {
        VisitRecord record;
        List<String> classifies;

        public ClassifyItemClickListener(VisitRecord record, List<String> classifies) {
            this.record = record;
            this.classifies = classifies;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            String classifyName = classifies.get(position);
            Gson gson = new Gson();
            // Each click first resets the shared list state: Gson writes an empty String array as
            // "[]", and currentIndex goes back to 0.
            ReactNativeActivity.listJson = gson.toJson(new String[]{});
            ReactNativeActivity.currentIndex = 0;
            // A name like "x:3" sets classifyValue to 3 and "x:" sets it to 0. A non-numeric part
            // after the colon throws NumberFormatException. Names without a colon leave the previous
            // value in place.
            if (classifyName.contains(":")) {
                String count = classifyName.split(":", -1)[1];
                ReactNativeActivity.classifyValue = count.isEmpty() ? 0 : Integer.parseInt(count);
            }

            // The checks run in order and a later match overwrites an earlier one, so a name
            // containing both "other" and "inspect" ends as 2. A name matching none keeps 0.
            int reportType = 0;
            if (classifyName.contains("notclass")) {
                reportType = -1;
            }
            if (classifyName.contains("other")) {
                reportType = -1;
            }
            if (classifyName.contains("examine")) {
                reportType = 1;
            }
            if (classifyName.contains("inspect")) {
                reportType = 2;
            }

            if (classifyName.contains("pathology")) {
                reportType = 4;
            }
            if (classifyName.contains("recipe")) {
                reportType = 5;
            }
            if (classifyName.contains("medical_record")) {
                reportType = 6;
            }

            if (classifyName.contains("physical_examination")) {
                reportType = 7;
            }
            // Physical-exam chips (7) open a hospital-specific page. The first hospital code
            // delegates to BusinessConfig.openPhysicalExam. The second opens the scanned-report
            // page with visitType "2" and scanFlag "1". Every other hospital passes the whole
            // record as JSON to the PhysicalExam page with examFlag "0".
            if (reportType == 7) {
                if (BusinessUtil.isHospital("chaoyang")) {
                    BusinessConfig.getInstance().openPhysicalExam(context, record);
                } else if (BusinessUtil.isHospital("bj_yyel")) {
                    Map<String, Object> params = new HashMap<>();
                    ReactNativeActivity.scanFlag = "1";
                    params.put("patientId", record.getPatientId());
                    params.put("visitId", record.getVisitId());
                    params.put("visitType", "2");
                    params.put("hospitalNo", record.getHospitalNo());
                    params.put("patientName", "");
                    ReactNativeActivity.paramsJson = new Gson().toJson(params);
                    BusinessUtil.turn2RN(context, "Scan_reports");
                } else {
                    ReactNativeActivity.visitRecordJson = new Gson().toJson(record);
                    ReactNativeActivity.examFlag = "0";
                    BusinessUtil.turn2RN(context, "PhysicalExam");
                }
            } else {
                // All other types open the scanned-report page and send the report type as a
                // string, so -1 becomes "-1".
                Map<String, Object> params = new HashMap<>();
                params.put("patientId", record.getPatientId());
                params.put("visitId", record.getVisitId());
                params.put("reportType", reportType + "");
                params.put("hospitalNo", record.getHospitalNo());
                ReactNativeActivity.paramsJson = gson.toJson(params);
                BusinessUtil.turn2RN(context, "Scan_reports");
            }
        }
    }
}
