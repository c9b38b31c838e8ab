/*
 * Lets the user rate a consultation with whole stars, four preset tag checkboxes and free text, or
 * view a rating already given. onCreate resolves the service's role name, then initView binds the
 * widgets and uses that name, and only then does initData read the order from the intent, the
 * ticket and the service code and call loadVote. Both server calls report back through onResult.
 * For "getVoteByServer", a parsed review goes to fillVote for read-only display, otherwise
 * enableEditing turns on input and the submit text. submitVote checks the input, builds the
 * content string and posts it through saveVote, and a successful save returns result 102.
 */
package com.landatro.mobilemrb.qcloud.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldeza.jxsryy.R;
import com.landatro.mobilemrb.qcloud.bean.ConsultOrder;
import com.landatro.mobilemrb.qcloud.bean.ConsultVote;
import com.landatro.mobilemrb.qcloud.listener2.ConsultCallback;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mobilemrb.qcloud.module.consult.ConsultApi;
import com.landatro.mobilemrb.qcloud.net.http.HttpConfig;
import com.landatro.mobilemrb.qcloud.status.DoctorTitleUtil;
import com.landatro.mobilemrb.qcloud.status.StatusUtil;
import com.landatro.mobilemrb.qcloud.view.RatingBar;
import com.landatro.mobilemrb.qcloud.view.TitleBarView;
import com.landatro.mocire.baserxmvp.app.base.BaseCmActivity;
import com.landatro.mociremrb.session.DataCache;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 评价界面
 */
public class HealthConsultVoteActivity extends BaseCmActivity implements View.OnClickListener, ConsultCallback {

    private Context context;
    private TitleBarView titleBar;
    private RatingBar ratingBar;
    private CheckBox attitudeCheck, experienceCheck, communicationCheck, skillCheck;
    private EditText commentEdit;
    /**
     * Whole-star rating written by the rating listener; it stays 0 until the user picks a star,
     * and submitVote rejects 0.
     */
    private int score;
    /**
     * Order taken from the intent extra "myConsult"; loadVote and submitVote both read its bill
     * id, and submitVote also reads its user and doctor fields.
     */
    private ConsultOrder consultOrder;
    private String userId;
    private String serviceCode;
    private String ticket;
    /**
     * Review parsed from the getVote reply; a non-null value switches the screen into read-only
     * mode.
     */
    private ConsultVote consultVote;
    private TextView evaluateTip;
    private String serviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getApplication().getApplicationContext();
        userId = DataCache.getInstance().getUser().getUserId();
        // Computed before initView because initView puts this name into the tip text and the
        // comment hint.
        serviceName = DoctorTitleUtil.getRoleName(ConsultSession.publicParameters.getServiceCode());
        initView();
        initData();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_consult_vote;
    }

    @Override
    public void initView() {
        evaluateTip = findViewById(R.id.tv_say_evalut);
        evaluateTip.setText("说出你对" + serviceName + "本次服务的评价吧");

        titleBar = findViewById(R.id.title_bar);
        ratingBar = findViewById(R.id.ratingBar);
        attitudeCheck = findViewById(R.id.id_cb1);
        experienceCheck = findViewById(R.id.id_cb2);
        communicationCheck = findViewById(R.id.id_cb3);
        skillCheck = findViewById(R.id.id_cb4);
        commentEdit = findViewById(R.id.id_edit);
        commentEdit.setHint("更多想对" + serviceName + "说的话");

        // Starts at zero stars with full-step input, so the listener only ever sees whole values,
        // e.g. a 4.0 rating becomes score 4.
        ratingBar.setClickable(true);
        ratingBar.setStar(0.0f);
        ratingBar.setStepSize(RatingBar.StepSize.Full);
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(float RatingCount) {
                score = Math.round(RatingCount);
            }
        });
    }

    @Override
    public void initData() {
        titleBar.setTitleText("评价");
        titleBar.setBtnLeft(R.drawable.back);
        // The back button and the right-hand title text share this activity as click listener;
        // onClick tells them apart by view id.
        titleBar.getBtnLeft().setOnClickListener(this);
        // The right-hand text stays empty until enableEditing sets it, so the submit label only
        // appears when no earlier review came back.
        titleBar.setRightText("");
        titleBar.setTextRightOnclickListener(this);

        consultOrder = (ConsultOrder) getIntent().getSerializableExtra("myConsult");
        // Ticket read from preferences, falling back to an empty string when none is stored; it is
        // sent with both the load and the save request.
        ticket = PreferenceUtils.getInstance().getString("ticket", "");
        serviceCode = ConsultSession.publicParameters.getServiceCode();
        // Runs last so the ticket, service code and order it sends are already set.
        loadVote();
    }

    private void loadVote() {
        // The reply is not returned here; ConsultApi calls onResult on this activity with action
        // "getVoteByServer".
        ConsultApi.getVote(this, ticket,
                consultOrder.getConsultBillId(), serviceCode, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_btn_left) {
            finish();
        } else if (id == R.id.title_tv_right) {
            // Submission goes ahead only when StatusUtil.isClickAllowed() returns true; otherwise
            // the tap is dropped.
            if (StatusUtil.isClickAllowed()) {
                submitVote();
            }
        }
    }

    /**
     * Locks every input and replays a stored review: the score string is parsed into whole stars,
     * and contentAttach is split on the full-width comma, checking the box of each known tag label
     * and ignoring unknown parts.
     */
    private void fillVote() {
        ratingBar.setClickable(false);
        attitudeCheck.setClickable(false);
        experienceCheck.setClickable(false);
        communicationCheck.setClickable(false);
        skillCheck.setClickable(false);
        commentEdit.setClickable(false);
        // Clearing focusability as well as clickability keeps the keyboard from opening on the
        // read-only comment box.
        commentEdit.setFocusable(false);

        if (consultVote.getScore() != null) {
            ratingBar.setStar(Integer.parseInt(consultVote.getScore()));
        }
        // The comment box is only filled inside this block, so a review with an empty
        // contentAttach leaves the box showing its default hint.
        if (!TextUtils.isEmpty(consultVote.getContentAttach())) {
            String scoreContent = consultVote.getContentAttach();
            String[] noteStr = scoreContent.split("，");
            for (int i = 0; i < noteStr.length; i++) {
                if (!TextUtils.isEmpty(noteStr[i])) {
                    if (noteStr[i].equals("态度好")) {
                        attitudeCheck.setChecked(true);
                    } else if (noteStr[i].equals("经验丰富")) {
                        experienceCheck.setChecked(true);
                    } else if (noteStr[i].equals("沟通耐心")) {
                        communicationCheck.setChecked(true);
                    } else if (noteStr[i].equals("水平高")) {
                        skillCheck.setChecked(true);
                    }
                }
            }
            String commentcontent = consultVote.getContent();
            // When content equals the tag string there was no free text, and the hint is cleared
            // so no placeholder shows on a finished review.
            if (commentcontent.equals(scoreContent)) {
                commentEdit.setText("");
                commentEdit.setHint("");
            } else {
                // submitVote stores content as tags, a full-width comma, then the free text, so
                // removing that prefix recovers the text; e.g. tags "态度好，水平高" and content
                // "态度好，水平高，谢谢" leave "谢谢".
                String otherContent = commentcontent.replace(scoreContent + "，", "");
                commentEdit.setText(otherContent);
                if (TextUtils.isEmpty(otherContent)) {
                    commentEdit.setText("");
                    commentEdit.setHint("");
                } else {
                    commentEdit.setText(otherContent);
                }
            }
        }
    }

    /**
     * Reached when the server returns no review; it makes the inputs clickable and shows "提交" as
     * the right-hand title text that triggers submitVote.
     */
    private void enableEditing() {
        ratingBar.setClickable(true);
        attitudeCheck.setClickable(true);
        experienceCheck.setClickable(true);
        communicationCheck.setClickable(true);
        skillCheck.setClickable(true);
        commentEdit.setClickable(true);
        titleBar.setRightText("提交");
    }

    /**
     * Checks run in this order: at least one tag, then a non-zero score; each failure shows a
     * toast and returns without a request.
     */
    private void submitVote() {
        String contentStr = "";
        String somplete = "";
        StringBuilder builder = null;
        ArrayList<String> scoreContent = new ArrayList<>();
        if (!attitudeCheck.isChecked() && !experienceCheck.isChecked()
                && !communicationCheck.isChecked() && !skillCheck.isChecked()) {
            ToastUtil.show("请选择标签");
            return;
        }
        if (score == 0) {
            ToastUtil.show("评价不能为空");
            return;
        }
        if (!TextUtils.isEmpty(commentEdit.getText())
                && !commentEdit.getText().equals("更多想对医生说的话")) {
            contentStr = commentEdit.getText().toString();
        }
        // Tag labels are gathered in fixed checkbox order, matching the labels fillVote looks for
        // when it splits them back.
        if (attitudeCheck.isChecked()) {
            scoreContent.add("态度好");
        }
        if (experienceCheck.isChecked()) {
            scoreContent.add("经验丰富");
        }
        if (communicationCheck.isChecked()) {
            scoreContent.add("沟通耐心");
        }
        if (skillCheck.isChecked()) {
            scoreContent.add("水平高");
        }
        // Joins the labels with full-width commas and no trailing separator; e.g. the attitude and
        // skill boxes give "态度好，水平高", and one box gives just its label.
        if (scoreContent.size() > 0) {
            builder = new StringBuilder();
            if (scoreContent.size() == 1) {
                builder.append(scoreContent.get(0));
                somplete = builder.toString();
            } else {
                for (int i = 0; i < scoreContent.size(); i++) {
                    if (i == scoreContent.size() - 1) {
                        builder.append(scoreContent.get(i));
                    } else {
                        builder.append(scoreContent.get(i) + "，");
                    }
                }
                somplete = builder.toString();
            }
            if (!TextUtils.isEmpty(commentEdit.getText())
                    && !commentEdit.getText().equals("更多想对医生说的话")) {
                // builder still holds the joined tags, so this appends the free text after one
                // more comma, e.g. "态度好，水平高，谢谢", while somplete keeps only the tags.
                contentStr = builder.append("，" + commentEdit.getText().toString()).toString();
            } else {
                contentStr = somplete;
            }
        } else {
            if (TextUtils.isEmpty(commentEdit.getText())
                    || commentEdit.getText().equals("更多想对医生说的话")) {
                ToastUtil.show("评价不能为空");
                return;
            }
        }
        // The same review fields go into a JSON body and a parallel map; type codes "1" and "2"
        // mark the reviewer and the reviewed doctor, and both URL fields and reply are sent empty.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("content", contentStr);
        jsonObject.put("contentAttach", somplete);
        jsonObject.put("hospitalNo", consultOrder.getHospitalNo());
        jsonObject.put("remarkObjId", consultOrder.getConsultBillId());
        jsonObject.put("remarkPersonId", consultOrder.getUserId());
        jsonObject.put("remarkPersonName", consultOrder.getPatientName());
        jsonObject.put("remarkPersonType", "1");
        jsonObject.put("remarkPersonUrl", "");
        jsonObject.put("remarkedPersonId", consultOrder.getDoctorUserId());
        jsonObject.put("remarkedPersonName", consultOrder.getDoctorUserName());
        jsonObject.put("remarkedPersonType", "2");
        jsonObject.put("remarkedPersonUrl", "");
        jsonObject.put("reply", "");
        jsonObject.put("score", score);
        jsonObject.put("serviceCode", serviceCode);
        jsonObject.put("userId", consultOrder.getUserId());
        jsonObject.put("ticket", ticket);
        // The JSON text is wrapped with the content type from HttpConfig; the entity is built
        // here, so later puts into jsonObject do not reach it.
        StringEntity stringEntity = new StringEntity(jsonObject.toString(), HttpConfig.contentType);
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("content", contentStr);
        paramMap.put("contentAttach", somplete);
        paramMap.put("hospitalNo", consultOrder.getHospitalNo());
        paramMap.put("remarkObjId", consultOrder.getConsultBillId());
        paramMap.put("remarkPersonId", consultOrder.getUserId());
        paramMap.put("remarkPersonName", consultOrder.getPatientName());
        paramMap.put("remarkPersonType", "1");
        paramMap.put("remarkPersonUrl", "");
        paramMap.put("remarkedPersonId", consultOrder.getDoctorUserId());
        paramMap.put("remarkedPersonName", consultOrder.getDoctorUserName());
        paramMap.put("remarkedPersonType", "2");
        paramMap.put("remarkedPersonUrl", "");
        paramMap.put("reply", "");
        paramMap.put("score", score);
        paramMap.put("serviceCode", serviceCode);
        paramMap.put("userId", consultOrder.getUserId());
        jsonObject.put("ticket", ticket);
        saveVote(stringEntity, paramMap);
    }

    private void saveVote(StringEntity entity, HashMap<String, Object> paramMap) {
        // ConsultApi reports the outcome to onResult with action "saveVoteRToServer" and the
        // result code in extra1.
        ConsultApi.saveVote(this, ticket, serviceCode, entity, paramMap, this);
    }

    @Override
    public void onResult(String action, String extra1, Object extra2) {
        // extra2 carries the raw reply body as a string; it is parsed only for the load action.
        switch (action) {
            case "getVoteByServer":
                try {
                    consultVote = JSON.parseObject((String) extra2, ConsultVote.class);
                    // A null parse result means no review exists yet, so the screen switches to
                    // input mode instead of display mode.
                    if (consultVote != null) {
                        fillVote();
                    } else {
                        enableEditing();
                    }
                } catch (Exception e) {
                }
                break;
            case "saveVoteRToServer":
                // Result code 102 tells the caller that a review was saved; a failed save keeps
                // the screen open.
                if ("0".equals(extra1)) {
                    setResult(102);
                    finish();
                }
                break;
        }
    }
}
