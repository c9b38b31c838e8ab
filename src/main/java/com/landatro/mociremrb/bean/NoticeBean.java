package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * A hospital notice of the notice list: its title and date as the list shows them.
 */
public class NoticeBean implements Serializable {

    private String title;
    private String date;

    public String getTitle() {
        return title;
    }

    public String getDate() {
        return date;
    }
}
