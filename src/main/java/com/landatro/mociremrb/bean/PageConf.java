/*
 * Holds one keyword and value page setting. Both getters turn a null field into "", so callers
 * never receive null from them.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * 页面配置
 */
public class PageConf implements Serializable {
    private String keyWord;
    private String value;

    public String getKeyWord () {
        return keyWord == null ? "" : keyWord;
    }

    public void setKeyWord (String keyWord) {
        this.keyWord = keyWord;
    }

    public String getValue () {
        return value == null ? "" : value;
    }

    public void setValue (String value) {
        this.value = value;
    }
}
