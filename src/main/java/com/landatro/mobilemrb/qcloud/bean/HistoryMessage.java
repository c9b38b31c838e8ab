package com.landatro.mobilemrb.qcloud.bean;

import java.io.Serializable;

/**
 * One message of a consultation's history as the server keeps it: the kind of message (objectName,
 * such as "RC:TxtMsg" or "Mocire:TipsMsg"), its content as JSON text, its sender, and its time in
 * milliseconds as text.
 */
public class HistoryMessage implements Serializable {

    private String messageHistoryId;
    private String objectName;
    private String content;
    private String fromUserId;
    private String msgTimestamp;

    public String getMessageHistoryId() {
        return messageHistoryId;
    }

    public void setMessageHistoryId(String messageHistoryId) {
        this.messageHistoryId = messageHistoryId;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(String msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }
}
