/*
 * Serializable holder for two ints, surplus notices and wait count, that the consult-count request
 * converts its reply data into.
 */
package com.landatro.mobilemrb.qcloud.module.bean;

import java.io.Serializable;

public class FurthConsult implements Serializable {
    /**
     * Only this count is forwarded by getFurthConsult; waitCount is not passed on there.
     */
    private int surplusNotices;
    private int waitCount;

    public FurthConsult() {
    }

    public FurthConsult(int surplusNotices, int waitCount) {
        this.surplusNotices = surplusNotices;
        this.waitCount = waitCount;
    }

    public int getSurplusNotices() {
        return surplusNotices;
    }

    public void setSurplusNotices(int surplusNotices) {
        this.surplusNotices = surplusNotices;
    }

    public int getWaitCount() {
        return waitCount;
    }

    public void setWaitCount(int waitCount) {
        this.waitCount = waitCount;
    }
}
