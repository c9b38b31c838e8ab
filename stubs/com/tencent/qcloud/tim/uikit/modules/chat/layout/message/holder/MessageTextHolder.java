// Stand-in (see MessageContentHolder): the row of a text message, and of the messages the chat shows as a
// line of text: a call's end ("通话时长..."), a voice message ("[语音]", a tap plays it), or a message whose
// type the kit doesn't draw.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class MessageTextHolder extends MessageContentHolder {
    private TextView textView;

    public MessageTextHolder(View itemView) {
        super(itemView);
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
    public void layoutVariableViews(final MessageInfo msg, int position) {
        textView.setText(msg.getExtra() == null ? "" : msg.getExtra().toString());
        textView.setTextColor(msg.isSelf() ? Color.WHITE : Color.parseColor("#333333"));
        if (msg.getMsgType() == MessageInfo.MSG_TYPE_AUDIO) {
            msgContentFrame.setOnClickListener(v -> AudioPlayer.getInstance().startPlay(msg.getDataPath()));
        } else {
            msgContentFrame.setOnClickListener(null);
            msgContentFrame.setClickable(false);
        }
    }
}
