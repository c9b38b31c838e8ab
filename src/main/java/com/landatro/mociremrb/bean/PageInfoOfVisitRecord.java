package com.landatro.mociremrb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of visit records (the EMR visit list), with the page count and total of all pages.
 */
public class PageInfoOfVisitRecord implements Serializable {

    private List<VisitRecord> list;
    private int pages;
    private int total;

    public List<VisitRecord> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}
