/*
 * Connects the Tencent IM UI kit's message events to the app. registerIMListener forwards each
 * incoming and outgoing message to one optional MessageEventListener. For incoming messages, it
 * also posts a local notification when the user is not on a conversation screen. sendCustomMessage
 * sends a JSON custom message to a group and, on success, hands the result to the caller, the
 * listener and EventBus. The listener is a single static slot shared by both paths, so setting a
 * new one replaces the old one.
 */
package com.landatro.mobilemrb.qcloud.status;

import android.text.TextUtils;

import com.landatro.mobilemrb.qcloud.BaseConversationActivity;
import com.landatro.mobilemrb.qcloud.listener.MessageEventListener;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IMEventListener;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.tencent.qcloud.tim.uikit.eventbus.MessageEvent;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageBean;
import com.tencent.qcloud.tim.uikit.modules.chat.base.OfflineMessageContainerBean;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.dorredor.baseframe.BaseApplication;
import com.dorredor.baseframe.utils.StringUtils;

public class ImMessageHelper {

    /**
     * Only one receiver at a time; set it to null to stop forwarding.
     */
    private static MessageEventListener popupListener;

    public static String checkInSuccessText = "用户已成功报到";
    public static void registerIMListener() {
        TUIKit.addIMEventListener(new IMEventListener() {
            @Override
            public void onNewMessage(V2TIMMessage v2TIMMessage) {
                // Messages the kit cannot convert come back null and are dropped before reaching
                // any listener or notification.
                final MessageInfo message_info = MessageInfoUtil.createMessageInfo(v2TIMMessage);
                if (message_info == null) {
                    return;
                }
                // The listener sees every incoming message, including those for the open chat
                // screen, before the notification filter below.
                if (popupListener != null) {
                    popupListener.onTipsMessage(message_info);
                }

                String content = message_info.getContent();

                // The notification text is chosen in this order: the message content, then the
                // string form of the extra object, then a fixed unread-message text.
                if (StringUtils.isEmpty(content) && message_info.getExtra() != null) {
                    content = message_info.getExtra().toString();
                }
                if (StringUtils.isEmpty(content)) {
                    content = "您有一条未读消息";
                }

                //会话界面不显示通知
                if (BaseApplication.currentActivity == null ||
                        BaseApplication.currentActivity instanceof BaseConversationActivity
                        || MessageInfoUtil.isOnlineIgnoredDialing(v2TIMMessage)
                        || message_info.isSelf()) {
                    // Besides conversation screens, the notification is also skipped when no
                    // activity is current, for messages flagged by isOnlineIgnoredDialing, and for
                    // the user's own messages.
                    return;
                }
                //显示通知
                String displayName = "";
                // displayName starts empty, so the sender nickname is always tried first; a null
                // or empty nickname, or one starting with "user<", falls back to the default
                // title.
                if (TextUtils.isEmpty(displayName) && message_info.getTimMessage().getNickName() != null) {
                    displayName = message_info.getTimMessage().getNickName();
                }
                if (TextUtils.isEmpty(displayName)) {
                    displayName = "医生";
                }
                if (!TextUtils.isEmpty(displayName) && displayName.startsWith("user<")) {
                    displayName = "医生";
                }
                NotificationHelper.showNotification(BaseApplication.currentActivity, displayName, content, "localNotify", "");
            }

            @Override
            public void onSendMessage(V2TIMMessage v2TIMMessage) {
                super.onSendMessage(v2TIMMessage);
                if (popupListener != null) {
                    // Outgoing messages go to onChatMessage, while incoming ones go to
                    // onTipsMessage above.
                    MessageInfo message_info = MessageInfoUtil.createMessageInfo(v2TIMMessage);
                    popupListener.onChatMessage(message_info);
                }
            }
        });
    }

    public static void setPopupListener(MessageEventListener listener) {
        popupListener = listener;
    }


    public static V2TIMOfflinePushInfo buildOfflinePushInfo(String content) {

        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.content = content;
        // The sender is the currently logged-in IM user; the nickname and face URL come from the
        // kit's general config.
        entity.sender = TIMManager.getInstance().getLoginUser();
        entity.nickname = TUIKitConfigs.getConfigs().getGeneralConfig().getUserNickname();
        entity.faceUrl = TUIKitConfigs.getConfigs().getGeneralConfig().getUserFaceUrl();
        containerBean.entity = entity;

        V2TIMOfflinePushInfo v2TIMOfflinePushInfo = new V2TIMOfflinePushInfo();
        // The container is serialized to JSON with Gson and stored as bytes in the push extension,
        // using the platform default charset.
        v2TIMOfflinePushInfo.setExt(new Gson().toJson(containerBean).getBytes());
        return v2TIMOfflinePushInfo;
    }

    /**
     * 发送自定义消息
     *
     * @param data           发送的消息json（type:  类型，tips:文本）
     * @param conversationId 会话Id
     */
    public static void sendCustomMessage(String data, String conversationId, V2TIMSendCallback<V2TIMMessage> sendCallback) {
        // The data string becomes the custom message payload, for example the JSON built by
        // CustomMessageBuilder.buildMessageJson.
        V2TIMMessage message = MessageInfoUtil.buildGroupCustomMessage(data);
        // Sent with no receiver user, the conversation id as the group id, default priority 0, not
        // limited to online users, and an offline push with empty content.
        V2TIMManager.getMessageManager().sendMessage(message, null, conversationId, 0, false, buildOfflinePushInfo(""), new V2TIMSendCallback() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(Object o) {
                V2TIMMessage messageInfo = (V2TIMMessage) o;
                if (sendCallback != null) {
                    sendCallback.onSuccess(messageInfo);
                }
                //通知会话界面插入信息
                if (popupListener != null) {
                    MessageInfo message_info = MessageInfoUtil.createMessageInfo(messageInfo);
                    popupListener.onChatMessage(message_info);
                }
                // Also posted on the default EventBus as "AddMessageInfo", so subscribers other
                // than the single listener receive it.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessageEvent("AddMessageInfo", messageInfo));
            }

            @Override
            public void onError(int i, String s) {
                // Failures reach only the caller's callback; the listener and EventBus get
                // nothing.
                if (sendCallback != null) {
                    sendCallback.onError(i, s);
                }
            }
        });
    }
}
