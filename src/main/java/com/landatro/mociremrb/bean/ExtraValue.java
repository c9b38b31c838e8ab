/*
 * Holds the four extension attributes named in the class comment, each as a string whose getter
 * returns the empty string when unset, so an attribute never set reads as "" rather than null.
 */
package com.landatro.mociremrb.bean;

/**
 * Description:扩展属性json
 * <p>
 * 格式{"manufacturerFlag":"...","performedDoctorName":"...","branchAlias":"...","orderingDept":"..."}
 */
public class ExtraValue {

    private String branchAlias;
    private String performedDoctorName;
    private String manufacturerFlag;
    private String orderingDept;

    public String getBranchAlias() {
        if (null == branchAlias)
            return "";
        return branchAlias;
    }

    public void setBranchAlias(String branchAlias) {
        this.branchAlias = branchAlias;
    }

    public String getPerformedDoctorName() {
        if (null == performedDoctorName)
            return "";
        return performedDoctorName;
    }

    public void setPerformedDoctorName(String performedDoctorName) {
        this.performedDoctorName = performedDoctorName;
    }

    /**
     * manufacturerFlag is kept as text; no value is checked here, and an unset flag reads as "".
     */
    public String getManufacturerFlag() {
        if (null == manufacturerFlag)
            return "";
        return manufacturerFlag;
    }

    public void setManufacturerFlag(String manufacturerFlag) {
        this.manufacturerFlag = manufacturerFlag;
    }

    public String getOrderingDept() {
        if (null == orderingDept)
            return "";
        return orderingDept;
    }

    /**
     * Setters keep the value as given; null is only mapped on read.
     */
    public void setOrderingDept(String orderingDept) {
        this.orderingDept = orderingDept;
    }
}
