// Stand-in for TUIKit's modules.chat.ChatLayout: the chat panel (AbsChatLayout) of one conversation, tied to
// the IM SDK by its ChatManagerKit: initDefault hands the input's text to it to send, setChatInfo names the
// conversation and starts listening for its new messages, exitChat stops.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;

public class ChatLayout extends AbsChatLayout {
    private final ChatManagerKit chatManager = new ChatManagerKit(this);

    public ChatLayout(Context context) {
        super(context);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initDefault() {
        getInputLayout().setMessageHandler(chatManager::sendText);
    }

    public void setChatInfo(ChatInfo chatInfo) {
        chatManager.setChatInfo(chatInfo);
        TUIKit.addIMEventListener(chatManager);
    }

    public ChatManagerKit getChatManager() {
        return chatManager;
    }

    @Override
    public void exitChat() {
        super.exitChat();
        TUIKit.removeIMEventListener(chatManager);
    }
}
