package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * The answer to a dynamic record's status update: the record and the status it now has.
 */
public class DynamicHr implements Serializable {

    private String dynamicId;
    private String status;

    public String getDynamicId() {
        return dynamicId;
    }

    public String getStatus() {
        return status;
    }
}
