/*
 * Lists medical records or reports handed over in the "recordList" extra; type "3" selects
 * reports. Tapping an entry turns it into a JSON object and adds a hospital number fallback,
 * source module, pid, object name, follow-up order id and token. It then stores the JSON in
 * preferences under "consult_message_to_rn", sets CommonParams.sharedParam and starts the React
 * Native activity looked up by class name.
 */
package com.landatro.mobilemrb.qcloud.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldeza.jxsryy.R;
import com.landatro.mobilemrb.qcloud.adapter.DocIndexAdapter;
import com.landatro.mobilemrb.qcloud.adapter.VisitRecordAdapter;
import com.landatro.mobilemrb.qcloud.bean.DocIndex;
import com.landatro.mobilemrb.qcloud.bean.VisitRecord;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.common.CommonParams;
import com.landatro.mociremrb.common.CommonUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.ArrayList;

public class VisitListActivity extends AppCompatActivity {


    private VisitRecordAdapter visitAdapter;
    private DocIndexAdapter docAdapter;
    private Context context;
    RecyclerView recyclerView;
    ToolbarHelper titleBar; // 标题
    private ArrayList<VisitRecord> visitRecords;
    private ArrayList<DocIndex> docIndexes;
    /**
     * Set only in initTitleBar, so initTitleBar has to run before initList.
     */
    private boolean isReport = false;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_visit_list);
        context = this;
        type = getIntent().getStringExtra("type");
        initTitleBar();
        initList();
    }

    public void initTitleBar() {
        titleBar = new ToolbarHelper(this);
        // A null, empty or any other type falls through to the records ("病历") view.
        if (!StringUtils.isEmpty(type) && "3".equals(type)) {
            isReport = true;
            titleBar.setTitle("报告");
        } else {
            titleBar.setTitle("病历");
        }
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void initList() {
        docAdapter = new DocIndexAdapter(this, R.layout.item_doc);
        visitAdapter = new VisitRecordAdapter(this, R.layout.item_visit);

        // Both adapters are built and both get click listeners, but only the attached one receives
        // clicks. The extra is cast to the list type matching the mode, so the caller must send
        // that type.
        if (isReport) {
            docIndexes = (ArrayList<DocIndex>) getIntent().getSerializableExtra("recordList");
            docAdapter.setNewData(docIndexes);
            recyclerView.setAdapter(docAdapter);
        } else {
            visitRecords = (ArrayList<VisitRecord>) getIntent().getSerializableExtra("recordList");
            visitAdapter.setNewData(visitRecords);
            recyclerView.setAdapter(visitAdapter);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        visitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String token = PreferenceUtils.getInstance().getString("TOKEN");

                try {
                    String pid = PreferenceUtils.getInstance().getString("currentPid");
                    Class<?> aClass = Class.forName("com.landatro.mobilemrb.rn.ReactNativeActivity");
                    VisitRecord visitRecord = visitRecords.get(position);
                    // The record is serialized to a JSON object so extra keys can sit beside its
                    // own fields. Any put below replaces a field with the same name.
                    JSONObject parse = JSON.parseObject(JSON.toJSONString(visitRecord));

                    if (StringUtils.isEmpty(visitRecord.getHospitalNo())) {
                        // Falls back to the app's hospital number only when the record has none.
                        parse.put("hospitalNo",CommonUtils.getHospitalNo());
                    }
                    parse.put("sourceModule", "2");
                    parse.put("pid", pid);
                    parse.put("objectName", "Mocire:VisitMsg");
                    parse.put("furthConsultOrderId", getIntent().getStringExtra("furthConsultOrderId"));

                    Intent intent = new Intent(context, aClass);
                    CommonParams.sharedParam = "PatientCounseling_MedicalBrowse";
                    parse.put("tokenStr", token);
                    // The payload travels through the preference key; the intent started below
                    // carries no extras.
                    PreferenceUtils.getInstance().put("consult_message_to_rn", parse.toJSONString());
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });

        docAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String token = PreferenceUtils.getInstance().getString("TOKEN");

                try {
                    String pid = PreferenceUtils.getInstance().getString("currentPid");
                    Class<?> aClass = Class.forName("com.landatro.mobilemrb.rn.ReactNativeActivity");
                    // Report entries are serialized with Gson, while visit records above use
                    // fastjson.
                    JSONObject parse = JSON.parseObject(new Gson().toJson(docIndexes.get(position)));
                    if (StringUtils.isEmpty(docIndexes.get(position).getHospitalNo())) {
                        parse.put("hospitalNo",CommonUtils.getHospitalNo());
                    }
                    parse.put("sourceModule", "2");
                    parse.put("pid", pid);
                    // Only the object name differs from the visit branch: "Mocire:ReportMsg" here,
                    // "Mocire:VisitMsg" there.
                    parse.put("objectName", "Mocire:ReportMsg");
                    parse.put("furthConsultOrderId", getIntent().getStringExtra("furthConsultOrderId"));
                    Intent intent = new Intent(context, aClass);
                    CommonParams.sharedParam = "PatientCounseling_MedicalBrowse";
                    parse.put("tokenStr", token);
                    PreferenceUtils.getInstance().put("consult_message_to_rn", parse.toJSONString());
                    context.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
