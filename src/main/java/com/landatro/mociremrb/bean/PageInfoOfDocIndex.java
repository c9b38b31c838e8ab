package com.landatro.mociremrb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of report indexes (the EMR report list), with the page count and total of all pages.
 */
public class PageInfoOfDocIndex implements Serializable {

    private List<DocIndex> list;
    private int pages;
    private int total;

    public List<DocIndex> getList() {
        return list;
    }

    public int getPages() {
        return pages;
    }

    public int getTotal() {
        return total;
    }
}
