// Stand-in for TUIKit's modules.message.MessageInfoUtil: turns IM SDK messages into the chat's MessageInfo
// and builds the app's custom messages (see MessageInfo for the types). A custom message carries the app's
// JSON: a tip has "tips" and its "type"; a card has its "type" and its own fields.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.nio.charset.StandardCharsets;

public class MessageInfoUtil {
    private static final int MSG_TYPE_TEXT = 1;
    private static final int MSG_TYPE_IMAGE = 2;
    private static final int MSG_TYPE_AUDIO = 3;
    private static final int MSG_TYPE_TIPS = 15;

    /**
     * Returns null for a message that the chat does not show (none, or one without content).
     */
    public static MessageInfo createMessageInfo(V2TIMMessage timMessage) {
        if (timMessage == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(timMessage);
        info.setId(timMessage.getMsgID());
        info.setSelf(timMessage.isSelf());
        info.setFromUser(timMessage.getSender());
        info.setGroupNameCard(timMessage.getNameCard());
        info.setFaceUrl(timMessage.getFaceUrl());
        info.setMsgTime(timMessage.getTimestamp());
        info.setStatus(timMessage.getStatus());
        switch (timMessage.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MSG_TYPE_TEXT);
                info.setContent(timMessage.getTextElem().getText());
                info.setExtra(info.getContent());
                return info;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MSG_TYPE_IMAGE);
                info.setExtra("[图片]");
                return info;
            case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                info.setMsgType(MSG_TYPE_AUDIO);
                info.setExtra("[语音]");
                return info;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                return fillCustom(info, timMessage.getCustomElem().getData());
            default:
                return null;
        }
    }

    private static MessageInfo fillCustom(MessageInfo info, byte[] data) {
        if (data == null) {
            return null;
        }
        String json = new String(data, StandardCharsets.UTF_8);
        JSONObject object;
        try {
            object = JSON.parseObject(json);
        } catch (Exception e) {
            return null;
        }
        if (object == null) {
            return null;
        }
        Integer type = object.getInteger("type");
        if (object.containsKey("tips")) {
            info.setMsgType(MSG_TYPE_TIPS);
            info.setTipsType(type == null ? 0 : type);
            info.setContent(object.getString("tips"));
            info.setExtra(info.getContent());
        } else {
            info.setMsgType(type == null ? 0 : type);
            info.setExtra(json);
        }
        return info;
    }

    /**
     * Whether the message is a call's dialing signal, which the chat does not show. The kit's call
     * module (TRTC) is not part of this build, so no message is one.
     */
    public static boolean isOnlineIgnoredDialing(V2TIMMessage timMessage) {
        return false;
    }

    public static V2TIMMessage buildGroupCustomMessage(String data) {
        return V2TIMManager.getMessageManager().createCustomMessage(data.getBytes(StandardCharsets.UTF_8));
    }
}
