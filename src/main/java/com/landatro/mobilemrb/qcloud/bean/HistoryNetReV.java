/*
 * Carries a reply state, a value named second, and a list of HistoryMessage entries as a
 * Serializable bean with direct getters and setters.
 */
package com.landatro.mobilemrb.qcloud.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HistoryNetReV implements Serializable {

    private String replyState;
    private String second;
    /**
     * The getter and setter hand over this same list reference, so changes a caller makes to the
     * list show up in this object. Serializing a non-empty list also needs HistoryMessage to be
     * Serializable.
     */
    private ArrayList<HistoryMessage> rongcloudMessageHistoryVos;

    public String getReplyState() {
        return replyState;
    }

    public void setReplyState(String replyState) {
        this.replyState = replyState;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public ArrayList<HistoryMessage> getRongcloudMessageHistoryVos() {
        return rongcloudMessageHistoryVos;
    }


    public void setRongcloudMessageHistoryVos(ArrayList<HistoryMessage> rongcloudMessageHistoryVos) {
        this.rongcloudMessageHistoryVos = rongcloudMessageHistoryVos;
    }
}
