/*
 * Holds a notice's title, content, id and sort value. Every getter except getSort replaces null
 * with "", so only sort may come back null.
 */
package com.landatro.mociremrb.bean;

/**
 * 专门用于APP与服务器通信，注意对象中的各个属性，如果值为null，请改为空字符串""，确保程序不会出错
 */
public class AisNotice {

    private String content;
    private String noticeId;
    private String sort;
    private String title;


    public String getContent() {
        return content == null ? "" : content;
    }

    public void setContent(String t) {
        content = t;
    }

    public String getNoticeId() {
        return noticeId == null ? "" : noticeId;
    }

    public void setNoticeId(String t) {
        noticeId = t;
    }

    /**
     * Callers reading sort must handle null themselves.
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String t) {
        sort = t;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setTitle(String t) {
        title = t;
    }
}
