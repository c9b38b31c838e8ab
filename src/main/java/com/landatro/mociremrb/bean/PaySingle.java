/*
 * Collects the parameters of one payment request: what is paid (selected cart items, order ids,
 * amount, business type), how it is paid (hospital, payment channel, scan or password-free mode,
 * client source, trade type), and, for medicine orders, pickup, delivery and decoction choices.
 * Accessors store and return values directly, with no defaults, checks or conversions. Any field a
 * caller leaves unset stays null, except needDeliveryInsured, an int that starts at 0. The field
 * comments record the codes each string expects; the class itself does not enforce them.
 */
package com.landatro.mociremrb.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization succeeds only if the SplitPaySingle elements in selectedItem are serializable too.
 */
public class PaySingle implements Serializable {
    /**
     * 是否使用第三方配送
     */
    private String needThirdService;
    /**
     * 是否需要作保
     */
    private int needDeliveryInsured;
    /**
     * 添加购物车id集合
     */
    private List<SplitPaySingle> selectedItem;
    /**
     * 购物车ID:多个问号分隔
     */
    private String furthConsultOrderId;
    /**
     * 待支付的金额
     */
    private String toBePaidAmount;
    /**
     * 类型:1.复诊，2.购药 3.开药
     */
    private String type;

    /**
     * 医院编码
     */
    private String hospitalNo;
    /**
     * 支付方式
     * 2:微信
     * 8:支付宝
     */
    private String payway;
    /**
     * 在HIS系统中的就诊号
     */
    private String hisRegNo;
    /**
     * 就诊ID
     */
    private String patientId;
    /**
     * 0扫码支付,1免密支付
     */
    private String paymentType;

    //--------------------加药相关的数据字段-------------------------

    /**
     * 与创建订单返回字段furthMedicineOrderId一致
     */
    private String pUserId;
    /**
     * 取药方法；1-自取 2-送货
     */
    private String getDrugWay;
    /**
     * 邮寄类型(1、顺丰 2、邮宝 3、同城配送)
     */
    private String deliveryType;
    /**
     * 患者收货地址id
     */
    private String receiveAddressId;

    /**
     *  客户端来源：<br>
     公众号支付：pub
     网页、公众号内支付：wap
     微信内H5支付（拉起微信支付控件）：pub_native
     APP支付：phone
     */
    private String payOrigin;
    /**
     * （非必传）公众号支付传公众号appId，apk支付需传正式环境appId，app支持无需传递
     */
    private String payAppid;
    /**
     * （非必传）公众号及以上其他微信支付类型传对应类型，微信内h5支付传递mweb或jsapi，
     pc传递native，app传递app，拉起微信控件传递jsapi
     */
    private String wechatTradeType;//JSAPI或NATIVE或APP
    /**
     * 用户的ip地址，可传空字符串
     */
    private String spbillCreateIp;
    /**
     * h5请求来源(微信H5支付时必传,其他支付方式必传空)
     */
    private String qrtype;

    /**
     * 是否需要替煎标识:1.需要，0.不需要
     */
    private String tisane;

    public String getTisane() {
        return tisane;
    }

    public void setTisane(String tisane) {
        this.tisane = tisane;
    }

    /**
     * The only int field, so an object whose setter was never called reports 0 here, while the
     * other getters would report null.
     */
    public int getNeedDeliveryInsured() {
        return needDeliveryInsured;
    }

    public void setNeedDeliveryInsured(int needDeliveryInsured) {
        this.needDeliveryInsured = needDeliveryInsured;
    }

    public String getNeedThirdService() {
        return needThirdService;
    }

    public void setNeedThirdService(String needThirdService) {
        this.needThirdService = needThirdService;
    }

    /**
     * The field's note names "0" and "1"; anything else, null included, is passed through
     * unchanged.
     */
    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getHisRegNo() {
        return hisRegNo;
    }

    public void setHisRegNo(String hisRegNo) {
        this.hisRegNo = hisRegNo;
    }

    /**
     * Returns the joined string as stored; splitting it into separate ids is left to the caller.
     */
    public String getFurthConsultOrderId() {
        return furthConsultOrderId;
    }

    public void setFurthConsultOrderId(String furthConsultOrderId) {
        this.furthConsultOrderId = furthConsultOrderId;
    }

    public String getHospitalNo() {
        return hospitalNo;
    }

    public void setHospitalNo(String hospitalNo) {
        this.hospitalNo = hospitalNo;
    }

    /**
     * The lowercase p in getpUserId and setpUserId keeps the JavaBeans property name equal to the
     * field name pUserId instead of PUserId.
     */
    public String getpUserId() {
        return pUserId;
    }

    public void setpUserId(String pUserId) {
        this.pUserId = pUserId;
    }

    public String getGetDrugWay() {
        return getDrugWay;
    }

    public void setGetDrugWay(String getDrugWay) {
        this.getDrugWay = getDrugWay;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getReceiveAddressId() {
        return receiveAddressId;
    }

    public void setReceiveAddressId(String receiveAddressId) {
        this.receiveAddressId = receiveAddressId;
    }

    public String getPayOrigin() {
        return payOrigin;
    }

    public void setPayOrigin(String payOrigin) {
        this.payOrigin = payOrigin;
    }

    public String getPayAppid() {
        return payAppid;
    }

    public void setPayAppid(String payAppid) {
        this.payAppid = payAppid;
    }

    /**
     * Stored exactly as set. The field's notes list both upper-case and lower-case forms, and no
     * case folding happens here.
     */
    public String getWechatTradeType() {
        return wechatTradeType;
    }

    public void setWechatTradeType(String wechatTradeType) {
        this.wechatTradeType = wechatTradeType;
    }

    public String getSpbillCreateIp() {
        return spbillCreateIp;
    }

    public void setSpbillCreateIp(String spbillCreateIp) {
        this.spbillCreateIp = spbillCreateIp;
    }

    public String getQrtype() {
        return qrtype;
    }

    public void setQrtype(String qrtype) {
        this.qrtype = qrtype;
    }

    /**
     * Only "2" and "8" are named by the field's note; the getter does not check for them.
     */
    public String getPayway() {
        return payway;
    }

    public void setPayway(String payway) {
        this.payway = payway;
    }

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Amount kept as text, so callers that compute with it must parse it and handle null
     * themselves.
     */
    public String getToBePaidAmount() {
        return toBePaidAmount;
    }

    public void setToBePaidAmount(String toBePaidAmount) {
        this.toBePaidAmount = toBePaidAmount;
    }

    /**
     * Returns the stored list reference, so adding or removing items through it changes this
     * request.
     */
    public List<SplitPaySingle> getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(List<SplitPaySingle> selectedItem) {
        this.selectedItem = selectedItem;
    }
}
