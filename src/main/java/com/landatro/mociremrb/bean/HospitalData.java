/*
 * Wraps hospital data as a flag for multiple hospitals plus a PageInfoOfHospitalInfo page. Both
 * getters return the fields as stored, so pageInfo is null and the flag false until set.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * Description:获取医院信息的数据
 */
public class HospitalData implements Serializable {
    private boolean multipleHospitalFlag;
    private PageInfoOfHospitalInfo pageInfo;

    public boolean isMultipleHospitalFlag() {
        return multipleHospitalFlag;
    }

    public void setMultipleHospitalFlag(boolean multipleHospitalFlag) {
        this.multipleHospitalFlag = multipleHospitalFlag;
    }

    public PageInfoOfHospitalInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoOfHospitalInfo pageInfo) {
        this.pageInfo = pageInfo;
    }


}
