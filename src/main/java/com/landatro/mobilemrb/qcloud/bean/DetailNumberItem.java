package com.landatro.mobilemrb.qcloud.bean;

/**
 * A cell of the order detail's grid: a kind of attachment (type "1" pictures, "2" questionnaires,
 * "3" reports, "4" medical records), its title and how many there are.
 */
public class DetailNumberItem {

    private String titleName;
    private String count;
    private String type;

    public String getTitleName() {
        return titleName;
    }

    public void setTitleName(String titleName) {
        this.titleName = titleName;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
