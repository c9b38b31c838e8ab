/*
 * Binds a chat row for a prescription message. layoutVariableViews parses the message extra as
 * JSON into PrescribeMessageContent, picks colors and bubble by sender, and truncates and shows or
 * hides the drug lines. A tap on the operate area passes the message id and parsed content to the
 * click listener. layoutViews stores the message and position, so addMessageContentView can rerun
 * the base layout before it puts in a replacement view.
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

/**
 * 处方信息 自定义消息
 */
public class MessagePrescribeHolder extends MessageContentHolder implements ICustomMessageViewGroup {
    /**
     * Saved by layoutViews for addMessageContentView, which is null-safe only after a first bind.
     */
    private MessageInfo mMessageInfo;
    private int mPosition;
    private LinearLayout llRootView;
    private TextView tvPresDiagnosis;
    private LinearLayout llOperate;
    private TextView previewMedicine;
    private TextView tvDrugname1;
    private TextView tvDruguse1;
    private TextView tvDrugname2;
    private TextView tvDruguse2;
    private TextView tvDrugDes;
    /**
     * Read when a tap happens, so a listener set after binding still works; while null, taps do
     * nothing.
     */
    private HistoryMessageClickImpl historyMessageClickImpl;

    public void setHistoryMessageClick(HistoryMessageClickImpl historyMessageClickImpl) {
        this.historyMessageClickImpl = historyMessageClickImpl;
    }

    private View dividedLine;
    private ImageView ivArrow;

    public MessagePrescribeHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_imkit_prescribe_message;
    }

    @Override
    public void initVariableViews() {
        llRootView=rootView.findViewById(R.id.ll_rootView);
         llOperate = rootView.findViewById(R.id.ll_operate);
         tvPresDiagnosis=rootView.findViewById(R.id.tv_pres_diagnosis);
         previewMedicine = rootView.findViewById(R.id.preview_medicine);
         tvDrugname1=rootView.findViewById(R.id.tv_drugname1);
         tvDruguse1=rootView.findViewById(R.id.tv_druguse1);
         tvDrugname2=rootView.findViewById(R.id.tv_drugname2);
         tvDruguse2=rootView.findViewById(R.id.tv_druguse2);
         tvDrugDes=rootView.findViewById(R.id.tv_drug_des);
         dividedLine = rootView.findViewById(R.id.dividedLine);
         ivArrow=rootView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        this.mMessageInfo = msg;
        this.mPosition = position;
        super.layoutViews(msg, position);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        final  MessageInfo message=msg;
        // Clears the frame background so only the bubble drawable on llRootView shows.
        msgContentFrame.setBackgroundResource(0);
        if (msg.isSelf()) {
            llRootView.setBackgroundResource(R.drawable.chat_ic_bubble_define_right);
            tvPresDiagnosis.setTextColor(Color.parseColor("#EBECEF"));
            tvDrugname1.setTextColor(Color.parseColor("#EBECEF"));
            tvDruguse1.setTextColor(Color.parseColor("#EBECEF"));
            tvDrugname2.setTextColor(Color.parseColor("#EBECEF"));
            tvDruguse2.setTextColor(Color.parseColor("#EBECEF"));
            previewMedicine.setTextColor(Color.parseColor("#CCD2DE"));
            dividedLine.setBackgroundColor(Color.parseColor("#7D89A0"));
            ivArrow.setImageResource(R.drawable.arrow_right);
        } else {
            llRootView.setBackgroundResource(R.drawable.chat_ic_bubble_left);
            tvPresDiagnosis.setTextColor(Color.parseColor("#333333"));
            tvDrugname1.setTextColor(Color.parseColor("#333333"));
            tvDruguse1.setTextColor(Color.parseColor("#333333"));
            tvDrugname2.setTextColor(Color.parseColor("#333333"));
            tvDruguse2.setTextColor(Color.parseColor("#333333"));
            previewMedicine.setTextColor(Color.parseColor("#999999"));
            dividedLine.setBackgroundColor(Color.parseColor("#f0f0f0"));
            ivArrow.setImageResource(R.drawable.arrow_right);
        }
        // A null extra throws here, and the whole JSON string is parsed on every bind.
        final PrescribeMessageContent reportMessageContent = JSON.parseObject(msg.getExtra().toString(), PrescribeMessageContent.class);
        // A null diagnosis leaves the text after the prefix blank.
        String text="临床诊断："+(reportMessageContent.getPresDiagnosis()==null?"":reportMessageContent.getPresDiagnosis());
        // Texts longer than 11 characters keep 11 characters (5 of prefix, 6 of diagnosis) plus
        // an ellipsis.
        tvPresDiagnosis.setText(ifLengthTooLong(text));
        tvDrugDes.setText(reportMessageContent.getDrugType());
        // Each branch sets visibility explicitly because a recycled holder may still have a row
        // hidden from an earlier message; an empty or null value hides the row.
        if (!TextUtils.isEmpty(reportMessageContent.getDrugName1())){
            String text1=ifLengthTooLong(reportMessageContent.getDrugName1());
            tvDrugname1.setText(text1);
            tvDrugname1.setVisibility(View.VISIBLE);
        }else {
            tvDrugname1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(reportMessageContent.getDrugUsage1())){
            String text2=ifLengthTooLong(reportMessageContent.getDrugUsage1());
            tvDruguse1.setText(text2);
            tvDruguse1.setVisibility(View.VISIBLE);
        }else {
            tvDruguse1.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(reportMessageContent.getDrugName2())){
            String text3=ifLengthTooLong(reportMessageContent.getDrugName2());
            tvDrugname2.setText(text3);
            tvDrugname2.setVisibility(View.VISIBLE);
        }else {
            tvDrugname2.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(reportMessageContent.getDrugUsage2())){
            String text4=ifLengthTooLong(reportMessageContent.getDrugUsage2());
            tvDruguse2.setText(text4);
            tvDruguse2.setVisibility(View.VISIBLE);
        }else {
            tvDruguse2.setVisibility(View.GONE);
        }
        String buttonInfo =  reportMessageContent.getButtonInfo();
        // A null or empty label falls back to the default button text.
        if (TextUtils.isEmpty(buttonInfo)) {
            buttonInfo="查看处方";
        }
        previewMedicine.setText(buttonInfo);
        // Replaced on every bind, so it captures the id and content of the message currently
        // shown.
        llOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyMessageClickImpl != null) {
                    String id = message.getId();
                    historyMessageClickImpl.openPrescribe(id,reportMessageContent);
                }
            }
        });
    }
    /**
     * Strings of 12 or more characters become the first 11 characters plus an ellipsis; for
     * example, 15 characters yield 14. Null input throws.
     */
    private String ifLengthTooLong(String str){
        String one;
        if (str.length()>11){
            one = str.substring(0,11)+"...";
        }else {
            one=str;
        }
        return one;
    }
    /**
     * Assumes rootView is a RelativeLayout; any other type throws ClassCastException.
     */
    private void hideAll() {
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }


    @Override
    public void addMessageItemView(View view) {
        this.hideAll();
        // The view is removed before it is added, so a view already in rootView moves to the end
        // instead of making addView throw for having a parent.
        if(view!=null) {
            ((RelativeLayout)this.rootView).removeView(view);
            ((RelativeLayout)this.rootView).addView(view);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        this.hideAll();
        // Reruns the base layout with the stored message and position before replacing the
        // content.
        super.layoutViews(mMessageInfo, mPosition);
        if(view!=null) {
            // Hides the existing content so only the supplied view shows.
            for(int i = 0; i < this.msgContentFrame.getChildCount(); ++i) {
                View child = this.msgContentFrame.getChildAt(i);
                child.setVisibility(View.GONE);
            }

            this.msgContentFrame.removeView(view);
            this.msgContentFrame.addView(view);
        }

    }
}
