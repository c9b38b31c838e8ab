// Stand-in (see MessageContentHolder): a tip of the conversation (a custom message with "tips"), a line in
// the middle of the list with no sender and no bubble. The tip that asks for a rating
// (MessageInfo.TIPS_TYPE_VOTE) opens the rating through the app's card click (HistoryMessageClickImpl).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.iminterface.HistoryMessageClickImpl;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageTipsHolder extends MessageContentHolder {
    private TextView textView;
    private HistoryMessageClickImpl historyMessageClick;

    public MessageTipsHolder(View itemView) {
        super(itemView);
    }

    public void setHistoryMessageClick(HistoryMessageClickImpl historyMessageClick) {
        this.historyMessageClick = historyMessageClick;
    }

    @Override
    public int getVariableLayout() {
        return R.layout.chat_message_text;
    }

    @Override
    public void initVariableViews() {
        textView = rootView.findViewById(R.id.chat_msg_text);
    }

    @Override
    public void layoutViews(MessageInfo msg, int position) {
        super.layoutViews(msg, position);
        senderView.setVisibility(View.GONE);
        statusView.setVisibility(View.GONE);
        alignToSender(msgContentFrame, null);
    }

    @Override
    public void layoutVariableViews(MessageInfo msg, int position) {
        msgContentFrame.setBackgroundResource(R.drawable.chat_tips_background);
        textView.setTextColor(Color.parseColor("#666666"));
        textView.setText(msg.getExtra() == null ? "" : msg.getExtra().toString());
        if (msg.getTipsType() == MessageInfo.TIPS_TYPE_VOTE) {
            msgContentFrame.setOnClickListener(v -> {
                if (historyMessageClick != null) {
                    historyMessageClick.openComment();
                }
            });
        } else {
            msgContentFrame.setOnClickListener(null);
            msgContentFrame.setClickable(false);
        }
    }
}
