/*
 * Holds three string fields for one message record: its id, a code that tells its state apart, and
 * a timestamp. Getters and setters read and write the fields directly, and each getter returns
 * null until its setter has run.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

public class Messages implements Serializable {
    /**
     * 消息id
     **/
    private String messageHistoryId;
    /**
     * 消息编码（区分状态）
     **/
    private String msgUid;
    /**
     * 时间戳
     **/
    private String msgTimestamp;

    public String getMessageHistoryId() {
        return messageHistoryId;
    }

    public void setMessageHistoryId(String messageHistoryId) {
        this.messageHistoryId = messageHistoryId;
    }

    public String getMsgUid() {
        return msgUid;
    }

    public void setMsgUid(String msgUid) {
        this.msgUid = msgUid;
    }

    public String getMsgTimestamp() {
        return msgTimestamp;
    }

    public void setMsgTimestamp(String msgTimestamp) {
        this.msgTimestamp = msgTimestamp;
    }
}
