/*
 * Carries four payment-order strings in one serializable object, filled either all at once through
 * the four-argument constructor or one by one through the setters. The getters return the fields
 * as stored, so any of them can be null.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;

public class WxPayInfo implements Serializable {
    private String requestOrderId;
    private String payOrderChannelId;
    private String orderInfo;
    private String payId;

    public WxPayInfo() {

    }

    /**
     * Arguments are assigned in declaration order; passing them in another order silently swaps
     * the values, because all four parameters are Strings.
     */
    public WxPayInfo(String requestOrderId, String payOrderChannelId, String orderInfo, String payId) {
        this.requestOrderId = requestOrderId;
        this.payOrderChannelId = payOrderChannelId;
        this.orderInfo = orderInfo;
        this.payId = payId;
    }

    public String getRequestOrderId() {
        return requestOrderId;
    }

    public void setRequestOrderId(String requestOrderId) {
        this.requestOrderId = requestOrderId;
    }

    public String getPayOrderChannelId() {
        return payOrderChannelId;
    }

    public void setPayOrderChannelId(String payOrderChannelId) {
        this.payOrderChannelId = payOrderChannelId;
    }

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }
}
