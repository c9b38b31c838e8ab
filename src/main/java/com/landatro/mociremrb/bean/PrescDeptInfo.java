/*
 * Holds one prescribing-department record, and through deptArray a nested list of records of the
 * same type, so departments can form a tree. The four String getters turn a null field into an
 * empty string, so callers can concatenate or compare without null checks. deptArray and
 * prescStatus are returned as stored: the list may be null, and the status is 0 until set.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;
import java.util.List;

public class PrescDeptInfo implements Serializable{
    private String prescDeptCode;
    private String prescTime;
    private String prescDesc;
    private String prescDeptName;
    /**
     * Children are of this same type, so nesting can go to any depth; unlike the String fields,
     * this list gets no null fallback.
     */
    private List<PrescDeptInfo> deptArray;
    private int prescStatus;

    public List<PrescDeptInfo> getDeptArray() {
        return deptArray;
    }

    public void setDeptArray(List<PrescDeptInfo> deptArray) {
        this.deptArray = deptArray;
    }

    public int getPrescStatus() {
        return prescStatus;
    }

    public void setPrescStatus(int prescStatus) {
        this.prescStatus = prescStatus;
    }

    public String getPrescDeptCode() {
        if (prescDeptCode == null) return "";
        return prescDeptCode;
    }

    public void setPrescDeptCode(String prescDeptCode) {
        this.prescDeptCode = prescDeptCode;
    }

    public String getPrescTime() {
        if (prescTime == null) return "";
        return prescTime;
    }

    public void setPrescTime(String prescTime) {
        this.prescTime = prescTime;
    }

    public String getPrescDesc() {
        if (prescDesc == null) return "";
        return prescDesc;
    }

    public void setPrescDesc(String prescDesc) {
        this.prescDesc = prescDesc;
    }

    public String getPrescDeptName() {
        if (prescDeptName == null) return "";
        return prescDeptName;
    }

    public void setPrescDeptName(String prescDeptName) {
        this.prescDeptName = prescDeptName;
    }

}
