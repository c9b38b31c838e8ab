/*
 * Holds one image's key and its position in a series. Both are Strings returned unchanged, so
 * either may be null and positions compare as text.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

public class DcmImg implements Serializable {
    /**
     * 图片URL
     */
    private String imgRowkey;
    /**
     * 图片在序列中的顺序
     */
    private String orderNo;


    public String getImgRowkey() {
        return imgRowkey;
    }

    public void setImgRowkey(String t) {
        imgRowkey = t;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String t) {
        orderNo = t;
    }
}
