package com.landatro.mobilemrb.ui.main.news.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's messages; the page count comes as text.
 */
public class PageInfoOfpatientNews implements Serializable {

    private List<MessageVo> list;
    private String pages;

    public List<MessageVo> getList() {
        return list;
    }

    public String getPages() {
        return pages;
    }
}
