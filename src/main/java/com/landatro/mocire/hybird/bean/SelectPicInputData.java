package com.landatro.mocire.hybird.bean;

import java.util.List;

/**
 * The options of the H5 page's chooseImage call: the sources it offers ("album", "camera") and how
 * many pictures may be picked.
 */
public class SelectPicInputData {
    private List<String> sourceType;
    private String count;

    public List<String> getSourceType() {
        return sourceType;
    }

    public void setSourceType(List<String> sourceType) {
        this.sourceType = sourceType;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
