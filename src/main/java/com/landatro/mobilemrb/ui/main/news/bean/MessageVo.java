package com.landatro.mobilemrb.ui.main.news.bean;

import java.io.Serializable;

/**
 * A message of the user, or, in the list of message titles, one title with its count of unread
 * messages. serviceCode tells what a tap opens and extraParams is the JSON that the opened page
 * needs. selectDelete and showDetail are the list's own state.
 */
public class MessageVo implements Serializable {

    private String messageId;
    private String serviceCode;
    private String messageTitle;
    private String messageContent;
    private String messageTime;
    private String isRead;
    private String extraParams;
    private String newCount;
    private transient boolean selectDelete;
    private transient boolean showDetail;

    public String getMessageId() {
        return messageId;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getExtraParams() {
        return extraParams;
    }

    public String getNewCount() {
        return newCount;
    }

    public boolean isSelectDelete() {
        return selectDelete;
    }

    public void setSelectDelete(boolean selectDelete) {
        this.selectDelete = selectDelete;
    }

    public boolean isShowDetail() {
        return showDetail;
    }

    public void setShowDetail(boolean showDetail) {
        this.showDetail = showDetail;
    }
}
