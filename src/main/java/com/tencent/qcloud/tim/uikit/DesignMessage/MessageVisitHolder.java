/*
 * Renders a chat message as a visit card. layoutViews keeps the message and position, then hands
 * them to the superclass. layoutVariableViews picks a left or right bubble by whether the message
 * is the user's own, parses the message extra as JSON into a VisitMessageContent, and writes time,
 * type, office, diagnosis and operate text into the card. A tap on the operate row passes the
 * parsed content to the HistoryMessageClickImpl given through setHistoryMessageClick, when set.
 * The ICustomMessageViewGroup methods hide the root's children and show a caller-supplied view,
 * rebinding first from the stored message and position.
 */
package com.tencent.qcloud.tim.uikit.DesignMessage;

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
 * 复诊卡片
 */
public class MessageVisitHolder extends MessageContentHolder implements ICustomMessageViewGroup{
    private TextView tvVisitTime;
    private TextView tvVisitType;
    private TextView tvVisitOffice;
    private TextView tvVisitDiagnose;
    private View dividedLine;
    private TextView tvOperateDes;
    private ImageView ivArrow;
    private LinearLayout llRootView;
    /**
     * Stored by layoutViews for addMessageContentView, whose only argument is the view.
     */
    private MessageInfo mMessageInfo;
    private int mPosition;
    private LinearLayout llOperate;
    /**
     * Null until setHistoryMessageClick is called; the listener reads this field when tapped, so
     * setting it after binding still takes effect.
     */
    private HistoryMessageClickImpl historyMessageClickImpl;
    public void setHistoryMessageClick(HistoryMessageClickImpl historyMessageClickImpl){
        this.historyMessageClickImpl = historyMessageClickImpl;
    }
    public MessageVisitHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.item_imkit_visit_message;
    }

    @Override
    public void initVariableViews() {
        llRootView = rootView.findViewById(R.id.ll_rootView);
        llOperate = rootView.findViewById(R.id.ll_operate);
        tvVisitTime = rootView.findViewById(R.id.tv_visitTime);
        tvVisitType = rootView.findViewById(R.id.tv_visitType);
        tvVisitOffice = rootView.findViewById(R.id.tv_visitOffice);
        tvVisitDiagnose = rootView.findViewById(R.id.tv_visitDiagnose);
        dividedLine = rootView.findViewById(R.id.dividedLine);
        tvOperateDes = rootView.findViewById(R.id.tv_operateDes);
        ivArrow = rootView.findViewById(R.id.iv_arrow);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        mMessageInfo = msg;
        mPosition = position;
        super.layoutViews(msg, position);
    }

    @Override
    public void layoutVariableViews(MessageInfo msgInfo, int position) {
        // Resource id 0 drops the frame's own background; the bubble drawable goes on llRootView
        // instead.
        msgContentFrame.setBackgroundResource(0);
        // Own messages (isSelf) get the right-side bubble drawable, received ones the left; both
        // branches set it, so a recycled holder never keeps the other side's bubble.
        if (msgInfo.isSelf()){
            llRootView.setBackgroundResource(R.drawable.rc_ic_bubble_define_right);
        }
        else{
            llRootView.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        // The listener set below captures this parsed object, so a tap passes the content from the
        // latest bind.
        final VisitMessageContent visitMessageContent = JSON.parseObject(msgInfo.getExtra().toString(),VisitMessageContent.class);
        // Once any setter fails, all fields are cleared and the click listener is removed, so a
        // recycled holder does not keep what it showed before.
        try {
            tvVisitTime.setText(visitMessageContent.getVisitTime());
            tvVisitType.setText(visitMessageContent.getVisitType());
            tvVisitOffice.setText(visitMessageContent.getVisitOffice());
            tvVisitDiagnose.setText(visitMessageContent.getDiagnose());
            tvOperateDes.setText(visitMessageContent.getOperateDes());
            llOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (historyMessageClickImpl != null){
                        historyMessageClickImpl.openVisit(visitMessageContent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            tvVisitTime.setText("");
            tvVisitType.setText("");
            tvVisitOffice.setText("");
            tvVisitDiagnose.setText("");
            tvOperateDes.setText("");
            llOperate.setOnClickListener(null);
        }

    }

    private void hideAll(){
        // The casts require rootView to be a RelativeLayout; all direct children, the card
        // included, become GONE.
        for (int i = 0; i < ((RelativeLayout) rootView).getChildCount(); i++) {
            ((RelativeLayout) rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void addMessageItemView(View view) {
        hideAll();
        // Removing before adding keeps addView from failing when the view is already a child of
        // this root; the view becomes the last child.
        if (view != null) {
            ((RelativeLayout) rootView).removeView(view);
            ((RelativeLayout) rootView).addView(view);
        }
    }

    @Override
    public void addMessageContentView(View view) {
        hideAll();
        // Rebinds from the fields stored by layoutViews after hideAll, so layoutViews must have
        // run before this is called.
        super.layoutViews(mMessageInfo, mPosition);
        if (view != null) {
            // Every existing frame child is hidden, leaving only the supplied view visible.
            for (int i = 0; i < msgContentFrame.getChildCount(); i++) {
                msgContentFrame.getChildAt(i).setVisibility(View.GONE);
            }
            msgContentFrame.removeView(view);
            msgContentFrame.addView(view);
        }
    }
}
