/*
 * Carries only the hospitals of one page, with no page count or total.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A page of hospitals (HospitalData.pageInfo).
 */
public class PageInfoOfHospitalInfo implements Serializable {

    private List<HospitalInfo> list;

    public List<HospitalInfo> getList() {
        return list;
    }
}
