/*
 * Binds a chat row for an examination request message. layoutVariableViews colors the bubble and
 * text by sender and parses the message extra as ReportMessageContent for the three text fields.
 * It parses the extra a second time as VisitMessageContent, and a tap on the operate area hands
 * that object to the click listener. layoutViews stores the message and position for
 * addMessageContentView.
 */
package com.tencent.qcloud.tim.uikit.DesignMessage;

import android.graphics.Color;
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
 * 检查申请单 自定义消息
 */
public class MessageReportHolder extends MessageContentHolder implements ICustomMessageViewGroup {
    /**
     * Saved by layoutViews; addMessageContentView reuses them, so it needs a prior bind.
     */
    private MessageInfo mMessageInfo;
    private int mPosition;
    private LinearLayout llRootView;
    private View dividedLine;
    private ImageView ivArrow;
    private LinearLayout llOperate;
    private TextView tvReportType;
    private TextView tvClassName;
    private TextView tvReportName;
    /**
     * Checked when a tap happens; while it is null, taps do nothing.
     */
    private HistoryMessageClickImpl historyMessageClickImpl;

    public void setHistoryMessageClick(HistoryMessageClickImpl historyMessageClickImpl) {
        this.historyMessageClickImpl = historyMessageClickImpl;
    }


    public MessageReportHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_imkit_report_message;
    }

    @Override
    public void initVariableViews() {
        llRootView=rootView.findViewById(R.id.ll_rootView);
        llOperate = rootView.findViewById(R.id.ll_operate);
        dividedLine = rootView.findViewById(R.id.dividedLine);
        ivArrow=rootView.findViewById(R.id.iv_arrow);
        tvReportType=rootView.findViewById(R.id.tv_reportType);
        tvClassName=rootView.findViewById(R.id.tv_className);
        tvReportName=rootView.findViewById(R.id.tv_reportName);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        this.mMessageInfo = msg;
        this.mPosition = position;
        super.layoutViews(msg, position);
    }

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        // Clears the frame background so only the llRootView bubble shows.
        msgContentFrame.setBackgroundResource(0);
        if (msg.isSelf()) {
            llRootView.setBackgroundResource(R.drawable.rc_ic_bubble_define_right);
            tvReportType.setTextColor(Color.WHITE);
            tvClassName.setTextColor(Color.parseColor("#D1D7E3"));
            tvReportName.setTextColor(Color.parseColor("#D1D7E3"));
            dividedLine.setBackgroundColor(Color.parseColor("#7D89A0"));
            ivArrow.setImageResource(R.drawable.arrow_right);
        } else {
            llRootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            tvReportType.setTextColor(Color.parseColor("#333333"));
            tvClassName.setTextColor(Color.parseColor("#999999"));
            tvReportName.setTextColor(Color.parseColor("#999999"));
            dividedLine.setBackgroundColor(Color.parseColor("#f0f0f0"));
            ivArrow.setImageResource(R.drawable.arrow_right);
        }
        // The three fields are shown as they are, with no truncation or hiding; a null extra
        // throws.
        ReportMessageContent reportMessageContent=JSON.parseObject(msg.getExtra().toString(),ReportMessageContent.class);
        tvReportType.setText(reportMessageContent.getReportType());
        tvClassName.setText(reportMessageContent.getReportClass());
        tvReportName.setText(reportMessageContent.getReportName());
        // The same JSON is read into a second type, and only this object reaches openReport.
        final VisitMessageContent visitTextMessageContent=JSON.parseObject(msg.getExtra().toString(),VisitMessageContent.class);
        // Replaced on every bind, so it holds the content of the message currently shown.
        llOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (historyMessageClickImpl != null) {
                    historyMessageClickImpl.openReport(visitTextMessageContent);
                }
            }
        });
    }

    /**
     * Hides every child of rootView, which must be a RelativeLayout or the cast throws.
     */
    private void hideAll() {
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }


    @Override
    public void addMessageItemView(View view) {
        this.hideAll();
        // Removing first moves an already attached view to the end instead of making addView
        // throw.
        if(view!=null) {
            ((RelativeLayout)this.rootView).removeView(view);
            ((RelativeLayout)this.rootView).addView(view);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        this.hideAll();
        // Redoes the base layout with the stored message before the new content view goes in.
        super.layoutViews(mMessageInfo, mPosition);
        if(view!=null) {
            // Hides the current content so only the supplied view is visible.
            for(int i = 0; i < this.msgContentFrame.getChildCount(); ++i) {
                View child = this.msgContentFrame.getChildAt(i);
                child.setVisibility(View.GONE);
            }

            this.msgContentFrame.removeView(view);
            this.msgContentFrame.addView(view);
        }

    }
}
