// Stand-in for TUIKit's modules.message.MessageInfo: one message as the chat shows it, made from an IM SDK
// message (MessageInfoUtil) or from the server's history. msgType is the chat's type of the message (1 text,
// 2 image, 3 voice, 15 tip, 21 call, or the card type a custom message names); tipsType is the type of a
// tip message, 0 for every other message. The app's cards (DesignMessage) have the kit's own type numbers
// (MSG_TYPE_PRESCRIBE and on): the server's card messages carry them in their "type".
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

public class MessageInfo {
    public static final int MSG_TYPE_TEXT = 1;
    public static final int MSG_TYPE_IMAGE = 2;
    public static final int MSG_TYPE_AUDIO = 3;
    public static final int MSG_TYPE_TIPS = 15;
    public static final int MSG_TYPE_CALL = 21;
    public static final int MSG_TYPE_PRESCRIBE = 101;
    public static final int MSG_TYPE_REPORT = 102;
    public static final int MSG_TYPE_SURVEY_REPORT = 103;
    public static final int MSG_TYPE_WMEDICAL = 104;
    public static final int MSG_TYPE_VISIT = 105;
    /** The tip that asks the user to rate the consultation; tapping it opens the rating. */
    public static final int TIPS_TYPE_VOTE = 744;

    private String id;
    private boolean self;
    private long msgTime;
    private String fromUser;
    private String groupNameCard;
    private String faceUrl;
    private int status;
    private int msgType;
    private int tipsType;
    private String content;
    private Object extra;
    private String dataPath;
    private int imgWidth;
    private int imgHeight;
    private V2TIMMessage timMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelf() {
        return self;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getGroupNameCard() {
        return groupNameCard;
    }

    public void setGroupNameCard(String groupNameCard) {
        this.groupNameCard = groupNameCard;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /**
     * V2TIMMessage's send status (sending, sent, failed) of a message the user sends from the chat.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getTipsType() {
        return tipsType;
    }

    public void setTipsType(int tipsType) {
        this.tipsType = tipsType;
    }

    /**
     * The text of a text or tip message; null for other messages.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * What the chat shows of the message: its text, a word for a picture or voice, or a card's JSON.
     */
    public Object getExtra() {
        return extra;
    }

    public void setExtra(Object extra) {
        this.extra = extra;
    }

    /**
     * Where the picture or voice is: a file path or a URL.
     */
    public String getDataPath() {
        return dataPath;
    }

    public void setDataPath(String dataPath) {
        this.dataPath = dataPath;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public void setTimMessage(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }
}
