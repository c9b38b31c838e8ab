package com.landatro.mobilemrb.ui.main.shijitan.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's discharge follow-ups; the page count comes as text.
 */
public class PageInfoOfpatientFollowsVo implements Serializable {

    private List<PatientFollowsVo> list;
    private String pages;

    public List<PatientFollowsVo> getList() {
        return list;
    }

    public String getPages() {
        return pages;
    }
}
