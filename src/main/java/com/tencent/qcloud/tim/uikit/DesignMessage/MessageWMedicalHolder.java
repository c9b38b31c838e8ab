/*
 * Renders a chat message as a card showing a diagnosis, a type line, a suggestion and a button
 * label. layoutViews keeps the message and position before passing them to the superclass.
 * layoutVariableViews styles the bubble, text colours and divider for the sender's side, then
 * parses the message extra as JSON into a WMedicalReMsgContent and fills the views. Tapping the
 * operate row sends the message id and parsed content to the HistoryMessageClickImpl given through
 * setHistoryMessageClick, if any. The ICustomMessageViewGroup methods replace what the root or
 * content frame shows with a caller's view, rebinding first from the stored message and position.
 */
package com.tencent.qcloud.tim.uikit.DesignMessage;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.iminterface.HistoryMessageClickImpl;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageWMedicalHolder extends MessageContentHolder implements ICustomMessageViewGroup{
    private TextView tvPresDiagnosis;
    private TextView tvMrDes;
    private TextView tvMrSuggess;
    private TextView previewMedicineReport;
    private View dividedLine;
    private ImageView ivArrow;
    private LinearLayout llRootView;
    private LinearLayout llOperate;
    /**
     * Stored by layoutViews so addMessageContentView can rebind, since it receives only a view.
     */
    private MessageInfo mMessageInfo;
    private int mPosition;

    /**
     * Null until setHistoryMessageClick; checked on each tap, so taps before it is set do nothing.
     */
    private HistoryMessageClickImpl historyMessageClickImpl;

    public void setHistoryMessageClick(HistoryMessageClickImpl historyMessageClickImpl) {
        this.historyMessageClickImpl = historyMessageClickImpl;
    }

    public MessageWMedicalHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_imkit_creatmedicialre_message;
    }

    @Override
    public void initVariableViews() {
        llRootView = rootView.findViewById(R.id.ll_rootView);
        llOperate = rootView.findViewById(R.id.ll_operate);
        previewMedicineReport = rootView.findViewById(R.id.preview_medicinereport);
        tvMrSuggess = rootView.findViewById(R.id.tv_mr_suggess);
        tvPresDiagnosis = rootView.findViewById(R.id.tv_pres_diagnosis);
        tvMrDes = rootView.findViewById(R.id.tv_mr_des);
        dividedLine = rootView.findViewById(R.id.dividedLine);
        ivArrow = rootView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        mMessageInfo = msg;
        mPosition = position;
        super.layoutViews(msg, position);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, int position) {
        // Resource id 0 removes the frame's background; the bubble is drawn on llRootView.
        msgContentFrame.setBackgroundResource(0);
        // Both branches set the bubble, all three text colours, the button colour, the divider and
        // the arrow. A recycled holder therefore never keeps styling from a message of the other
        // side: own messages use the right bubble with lighter text, received ones the left bubble
        // with darker text.
        if (msg.isSelf()) {
            llRootView.setBackgroundResource(R.drawable.chat_ic_bubble_define_right);
            tvPresDiagnosis.setTextColor(Color.parseColor("#EBECEF"));
            tvMrDes.setTextColor(Color.parseColor("#EBECEF"));
            tvMrSuggess.setTextColor(Color.parseColor("#EBECEF"));
            previewMedicineReport.setTextColor(Color.parseColor("#CCD2DE"));
            dividedLine.setBackgroundColor(Color.parseColor("#7D89A0"));
            ivArrow.setImageResource(R.drawable.arrow_right);
        } else {
            llRootView.setBackgroundResource(R.drawable.chat_ic_bubble_left);
            tvPresDiagnosis.setTextColor(Color.parseColor("#333333"));
            tvMrDes.setTextColor(Color.parseColor("#333333"));
            tvMrSuggess.setTextColor(Color.parseColor("#333333"));
            previewMedicineReport.setTextColor(Color.parseColor("#999999"));
            dividedLine.setBackgroundColor(Color.parseColor("#f0f0f0"));
            ivArrow.setImageResource(R.drawable.arrow_right);
        }
        final WMedicalReMsgContent reportMessageContent = JSON.parseObject(msg.getExtra().toString(), WMedicalReMsgContent.class);
        String presDiagnosis = reportMessageContent.getDiagnosis();
        String btnTitle = reportMessageContent.getBtnTitle();
        // TextUtils.isEmpty is true for null as well as "", so a missing or empty btnTitle falls
        // back to the default label.
        btnTitle = TextUtils.isEmpty(btnTitle) ? "查看详情" : btnTitle;
        previewMedicineReport.setText(btnTitle);
        // Values longer than 11 characters keep 11 and get "...": a 15-character value shows as 11
        // characters plus "..."; one of 11 or fewer is shown whole.
        presDiagnosis = presDiagnosis.length() > 11 ? presDiagnosis.substring(0, 11) + "..." : presDiagnosis;
        tvPresDiagnosis.setText(presDiagnosis);
        // getType fills the tvMrDes line and getSuggest fills the tvMrSuggess line; neither is
        // shortened, unlike the diagnosis.
        String mrDes = reportMessageContent.getType();
        tvMrDes.setText(mrDes);
        String mrSuggess = reportMessageContent.getSuggest();
        tvMrSuggess.setText(mrSuggess);
        // Each bind replaces the previous listener, which captures this message's id and parsed
        // content.
        llOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyMessageClickImpl != null) {
                    historyMessageClickImpl.openWMedical(msg.getId(), reportMessageContent);
                }
            }
        });

    }

    private void hideAll() {
        // The casts require rootView to be a RelativeLayout; every direct child, the card
        // included, is set GONE.
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void addMessageItemView(View view) {
        hideAll();
        // Removing first keeps addView from failing if the view is already a child here; it is
        // re-added as the last child.
        if (view != null) {
            ((RelativeLayout) rootView).removeView(view);
            ((RelativeLayout) rootView).addView(view);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        hideAll();
        // Rebinds with the message and position kept by layoutViews, so layoutViews must have run
        // first.
        super.layoutViews(mMessageInfo, mPosition);
        if (view != null) {
            // Hides the frame's current children so only the supplied view is visible.
            for (int i = 0; i < msgContentFrame.getChildCount(); i++) {
                msgContentFrame.getChildAt(i).setVisibility(View.GONE);
            }
            msgContentFrame.removeView(view);
            msgContentFrame.addView(view);
        }
    }
}
