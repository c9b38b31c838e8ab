// Stand-in for TUIKit's ChatManagerKit: the IM side of the open chat (ChatLayout). It sends the user's text
// through the IM SDK to the chat's group (or user), shows it at once as sending and then as sent or failed,
// and tells the kit's listeners of a sent message (TUIKit.notifySendMessage, IMEventListener.onSendMessage).
// It adds to the list the messages that the IM SDK receives for this chat, and the messages the app sends
// itself (addMessage). Under Robolectric the SDK's native library does not load: with no one logged in,
// the SDK answers a send with its error 6014 and the message stays as failed.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.List;

public class ChatManagerKit extends IMEventListener {
    private final AbsChatLayout layout;
    private ChatInfo chatInfo;

    public ChatManagerKit(AbsChatLayout layout) {
        this.layout = layout;
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    /** Shows a message of this chat that the app has sent (or received) through the IM SDK. */
    public void addMessage(V2TIMMessage message) {
        MessageInfo info = MessageInfoUtil.createMessageInfo(message);
        if (info != null) {
            layout.appendMessage(info);
        }
    }

    @Override
    public void onNewMessage(V2TIMMessage message) {
        if (chatInfo == null || chatInfo.getId() == null) {
            return;
        }
        boolean ours = chatInfo.getType() == ChatInfo.TYPE_GROUP ? chatInfo.getId().equals(message.getGroupID())
                : message.getGroupID() == null && chatInfo.getId().equals(message.getUserID());
        if (ours) {
            addMessage(message);
        }
    }

    public void sendText(String text, List<String> atUserIds) {
        V2TIMMessage message = atUserIds.isEmpty() ? V2TIMManager.getMessageManager().createTextMessage(text)
                : V2TIMManager.getMessageManager().createTextAtMessage(text, atUserIds);
        final MessageInfo info = new MessageInfo();
        info.setTimMessage(message);
        info.setSelf(true);
        info.setFromUser(chatInfo.getdUserId());
        info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
        info.setContent(text);
        info.setExtra(text);
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SENDING);
        layout.appendMessage(info);
        boolean group = chatInfo.getType() == ChatInfo.TYPE_GROUP;
        V2TIMManager.getMessageManager().sendMessage(message, group ? null : chatInfo.getId(), group ? chatInfo.getId() : null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null, new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        info.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC);
                        layout.refreshMessage(info);
                        TUIKit.notifySendMessage(sent);
                    }

                    @Override
                    public void onError(int code, String desc) {
                        info.setStatus(V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL);
                        layout.refreshMessage(info);
                        ToastUtil.toastShortMessage("发送失败(" + code + ")");
                    }
                });
    }
}
