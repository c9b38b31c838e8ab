package com.landatro.mobilemrb.ui.main.home.member.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the hospitals that offer a service; the page count comes as text.
 */
public class PageInfoOfpatientHospital implements Serializable {

    private List<HospitalInfoVo> list;
    private String pages;

    public List<HospitalInfoVo> getList() {
        return list;
    }

    public String getPages() {
        return pages;
    }
}
