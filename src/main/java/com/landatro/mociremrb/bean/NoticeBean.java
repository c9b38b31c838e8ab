package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * A hospital notice of the notice list: its title and date as the list shows them, and its text
 * (HTML), which the notice's own page shows. fastjson fills it through its setters.
 */
public class NoticeBean implements Serializable {

    private String title;
    private String date;
    private String content;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
