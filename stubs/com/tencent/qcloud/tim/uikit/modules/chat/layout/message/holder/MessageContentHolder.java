// Stand-in for TUIKit's MessageContentHolder: one row of the chat's message list (MessageListAdapter). The
// row (rootView, a RelativeLayout: chat_message_item) shows the time, the sender of a received message, the
// content frame (msgContentFrame) on the sender's side in a bubble, and the send status of the user's own
// message; a subclass inflates its content (getVariableLayout) into the frame once and fills it for each
// message (layoutVariableViews).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class MessageContentHolder extends RecyclerView.ViewHolder {
    protected View rootView;
    protected FrameLayout msgContentFrame;
    protected TextView timeView;
    protected TextView senderView;
    protected TextView statusView;

    public MessageContentHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        msgContentFrame = itemView.findViewById(R.id.msg_content_frame);
        timeView = itemView.findViewById(R.id.chat_msg_time);
        senderView = itemView.findViewById(R.id.chat_msg_sender);
        statusView = itemView.findViewById(R.id.chat_msg_status);
        LayoutInflater.from(itemView.getContext()).inflate(getVariableLayout(), msgContentFrame, true);
        initVariableViews();
    }

    public abstract int getVariableLayout();

    public abstract void initVariableViews();

    public abstract void layoutVariableViews(MessageInfo msg, int position);

    public void layoutViews(MessageInfo msg, int position) {
        timeView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(msg.getMsgTime() * 1000)));
        boolean self = msg.isSelf();
        senderView.setVisibility(self ? View.GONE : View.VISIBLE);
        senderView.setText(TextUtils.isEmpty(msg.getGroupNameCard()) ? msg.getFromUser() : msg.getGroupNameCard());
        alignToSender(senderView, self);
        alignToSender(msgContentFrame, self);
        msgContentFrame.setBackgroundResource(self ? R.drawable.chat_ic_bubble_define_right : R.drawable.chat_ic_bubble_left);
        if (self && msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SENDING) {
            statusView.setText(R.string.chat_message_sending);
            statusView.setVisibility(View.VISIBLE);
        } else if (self && msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
            statusView.setText(R.string.chat_message_send_failed);
            statusView.setVisibility(View.VISIBLE);
        } else {
            statusView.setVisibility(View.GONE);
        }
        layoutVariableViews(msg, position);
    }

    /**
     * The user's own messages stand on the right, the others' on the left; a tip stands in the middle.
     */
    protected static void alignToSender(View view, Boolean self) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.removeRule(RelativeLayout.ALIGN_PARENT_START);
        params.removeRule(RelativeLayout.ALIGN_PARENT_END);
        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(self == null ? RelativeLayout.CENTER_HORIZONTAL
                : self ? RelativeLayout.ALIGN_PARENT_END : RelativeLayout.ALIGN_PARENT_START);
        view.setLayoutParams(params);
    }
}
