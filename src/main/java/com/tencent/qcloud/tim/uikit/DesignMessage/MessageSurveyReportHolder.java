/*
 * Renders a chat message as a card with a title, a parameter line and status text. layoutViews
 * stores the message and position before passing them to the superclass. layoutVariableViews
 * parses the message extra as JSON into a SurveyReportMessageContent and fills the three text
 * views. A tap on the card row hands the message id and parsed content to the
 * HistoryMessageClickImpl set through setHistoryMessageClick, if one is set. The
 * ICustomMessageViewGroup methods hide the root's children and show a caller's view instead,
 * rebinding first with the stored message and position.
 */
package com.tencent.qcloud.tim.uikit.DesignMessage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.iminterface.HistoryMessageClickImpl;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.MessageContentHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageSurveyReportHolder extends MessageContentHolder implements ICustomMessageViewGroup{


    private TextView tvSurveyRequest;
    private TextView tvSurveyItem;
    private TextView tvSurveyDetail;
    private LinearLayout llSuvery;
    /**
     * Kept by layoutViews so that addMessageContentView, which receives only a view, can call
     * super.layoutViews again with the same message and position.
     */
    private MessageInfo mMessageInfo;
    private int mPosition;

    /**
     * Stays null until setHistoryMessageClick runs; the listener reads it at tap time, so a tap
     * before then does nothing.
     */
    private HistoryMessageClickImpl historyMessageClickImpl;
    public void setHistoryMessageClick(HistoryMessageClickImpl historyMessageClickImpl){
        this.historyMessageClickImpl = historyMessageClickImpl;
    }

    public MessageSurveyReportHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_imkit_surveyreport_message;
    }

    @Override
    public void initVariableViews() {
        tvSurveyRequest = rootView.findViewById(R.id.tv_survey_request);
        tvSurveyItem = rootView.findViewById(R.id.tv_survey_item);
        tvSurveyDetail = rootView.findViewById(R.id.tv_survey_detail);
        llSuvery = rootView.findViewById(R.id.ll_suvery);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        mMessageInfo = msg;
        mPosition = position;
        super.layoutViews(msg, position);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, int position) {
        // Resource id 0 removes the frame's own background drawable.
        msgContentFrame.setBackgroundResource(0);
        final SurveyReportMessageContent responseData = JSON.parseObject(msg.getExtra().toString(), SurveyReportMessageContent.class);
        final String examParm = responseData.getExamParm();
        tvSurveyRequest.setText(responseData.getExamTitle());
        String text = examParm;
        // Parameter text longer than 18 characters keeps 18 and gets "..." appended: 25 characters
        // show as 21, while 18 or fewer show unchanged.
        if (examParm.length() > 18){
            text = examParm.substring(0,18)+"...";
        }
        tvSurveyItem.setText(text);
        tvSurveyDetail.setText(responseData.getStatusName());
        llSuvery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyMessageClickImpl != null){
                    historyMessageClickImpl.openSurveyReport(msg.getId(),responseData);
                }
            }
        });
    }

    private void hideAll(){
        // The casts require rootView to be a RelativeLayout; every direct child, the card
        // included, becomes GONE.
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void addMessageItemView(View view) {
        hideAll();
        // The view is removed first so addView does not fail on a view that is already a child of
        // this root; it ends up as the last child.
        if (view != null) {
            ((RelativeLayout) rootView).removeView(view);
            ((RelativeLayout) rootView).addView(view);
        }

    }

    @Override
    public void addMessageContentView(View view) {
        hideAll();
        // Rebinds with the values stored by layoutViews after hideAll has hidden the root's
        // children, so layoutViews must have run once before this.
        super.layoutViews(mMessageInfo, mPosition);
        if (view != null) {
            // Hides whatever the frame already holds, so only the supplied view stays visible.
            for (int i = 0; i < msgContentFrame.getChildCount(); i++) {
                msgContentFrame.getChildAt(i).setVisibility(View.GONE);
            }
            msgContentFrame.removeView(view);
            msgContentFrame.addView(view);
        }
    }
}
