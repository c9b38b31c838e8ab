/*
 * Holds one payment order number and its order item type as plain strings; both getters return
 * null until set, with no empty-string fallback.
 */
package com.landatro.mociremrb.bean;

public class SplitPaySingle {

    private String orderNo;//支付单号
    private String orderItemType;//支付单号类型


    public String getOrderItemType() {
        return orderItemType;
    }

    public void setOrderItemType(String orderItemType) {
        this.orderItemType = orderItemType;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
