package com.landatro.mobilemrb.qcloud.event;

/**
 * Asks the open conversation screen, through EventBus, to open an H5 page: the page's URL, and its
 * type (1 for the pages of message cards).
 */
public class WebPageEvent {
    private String url;
    private int type;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
