/*
 * Describes one DICOM series: its id, first-image key, image count, order number and the files in
 * it. The only constructor takes the first four values, so the file list starts null, and
 * getDcmFileInfos returns a new empty list until setDcmFileInfos is called.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 专门用于APP与服务器通信，注意对象中的各个属性，如果值为null，请改为空字符串""，确保程序不会出错
 */
public class DcmGroupInfo implements Serializable {
    public DcmGroupInfo(String serialId, String thumbnailRowkey, int count, String orderNo) {
        this.serialId = serialId;
        this.thumbnailRowkey = thumbnailRowkey;
        this.count = count;
        this.orderNo = orderNo;
    }

    /**
     * Dicom序列ID
     */
    private String serialId;
    /**
     * Dicom序列首图URL
     */
    private String thumbnailRowkey;
    /**
     * 序列图片数量
     */
    private int count;
    /**
     * 医嘱号
     */
    private String orderNo;
    private List<DcmFileInfo> dcmFileInfos;

    public String getSerialId() {
        return serialId == null ? "" : serialId;
    }

    public void setSerialId(String t) {
        serialId = t;
    }

    public String getThumbnailRowkey() {
        return thumbnailRowkey == null ? "" : thumbnailRowkey;
    }

    public void setThumbnailRowkey(String t) {
        thumbnailRowkey = t;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int t) {
        count = t;
    }

    /**
     * orderNo is returned as stored, possibly null, unlike serialId and thumbnailRowkey.
     */
    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String t) {
        orderNo = t;
    }

    /**
     * Returns a fresh empty list on each call while the field is null; anything added to that list
     * is lost, so attach files with setDcmFileInfos.
     */
    public List<DcmFileInfo> getDcmFileInfos() {
        return dcmFileInfos == null ? new ArrayList<>() : dcmFileInfos;
    }

    public void setDcmFileInfos(List<DcmFileInfo> t) {
        dcmFileInfos = t;
    }
}
