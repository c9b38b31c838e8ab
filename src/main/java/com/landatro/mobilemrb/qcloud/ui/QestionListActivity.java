/*
 * Shows a questionnaire list taken from the static questionList, which a caller must assign before
 * this activity starts, because initList reads it in onCreate. Tapping an entry looks up the HTML
 * screen class by name and opens that question's URL in it, marked as coming from "CheckForm".
 */
package com.landatro.mobilemrb.qcloud.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peldeza.jxsryy.R;
import com.landatro.mobilemrb.qcloud.adapter.QuestionAdapter;
import com.landatro.mobilemrb.qcloud.bean.Question;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class QestionListActivity extends AppCompatActivity {

    private QuestionAdapter questionAdapter;
    private Context context;
    RecyclerView recyclerView;
    ToolbarHelper titleBar; // 标题
    /**
     * Shared through a static field rather than the intent. The adapter receives it once at
     * creation, while the click handler reads the field again at click time.
     */
    public static List<Question> questionList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the visit-list layout, which is expected to contain the recyclerView.
        super.setContentView(R.layout.activity_visit_list);
        context = this;
        initTitleBar();
        initList();
    }

    public void initTitleBar() {
        titleBar = new ToolbarHelper(this);
        titleBar.setTitle("问卷");
        recyclerView = findViewById(R.id.recyclerView);
    }

    public void initList() {
        questionAdapter = new QuestionAdapter(context, R.layout.item_qestion);
        questionAdapter.setNewData(questionList);
        recyclerView.setAdapter(questionAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        questionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // Launches from the top activity in ActivityStack rather than from this one.
                    // Because the target class is loaded by name, a missing class only prints a
                    // stack trace and nothing opens.
                    Activity topActivity = ActivityStack.getInstance().getTopActivity();
                    Class<?> aClass = Class.forName("com.landatro.mobilemrb.ui.HtmlActivity");
                    Intent intent = new Intent(topActivity, aClass);
                    intent.putExtra("webUrl", questionList.get(position).getQuestionUrl());
                    intent.putExtra("from", "CheckForm");
                    topActivity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });


    }
}
