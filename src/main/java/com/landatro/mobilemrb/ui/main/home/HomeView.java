/*
 * Declares the callbacks through which the home screen receives data and results. They cover one
 * list per home feed, empty and error signals for the record feeds, payment order and status
 * results that carry a WxPayInfo, and single-string messages and a token.
 */
package com.landatro.mobilemrb.ui.main.home;

import com.landatro.mobilemrb.ui.main.home.member.bean.HospitalInfoVo;
import com.landatro.mociremrb.bean.Advert;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.AisNotice;
import com.landatro.mociremrb.bean.DynamicRecord;
import com.landatro.mociremrb.bean.IndexMsgVo;
import com.landatro.mociremrb.bean.NoticeBean;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.VisitRecordL;
import com.landatro.mociremrb.bean.WxPayInfo;

import java.util.List;

/**
 * Callbacks of the home screen: the home feeds and their empty and error states, and the payment
 * orders and status updates.
 */
public interface HomeView {

    void showEmptyVisitRecords();

    void showVisitRecordError();

    void showDynamicRecordError();

    /**
     * These four status-updated callbacks take no arguments. An implementation can tell them apart
     * only by which one is called.
     */
    void showPayStatusUpdated();

    void showPayStatusUpdatedAndRefresh();

    void showPayStatusUpdatedV2();

    void showPayStatusUpdatedByMap();

    /**
     * All seven order and pay-info callbacks from here down to showFetchedPayInfo take the same
     * WxPayInfo type, including the Alipay one.
     */
    void showWxPayInfo(WxPayInfo payInfo);

    void showWxPayOrder(WxPayInfo payInfo);

    void showAlipayOrder(WxPayInfo payInfo);

    void showPrepayOrder(WxPayInfo payInfo);

    void showPrepayOrderAlt(WxPayInfo payInfo);

    void showPayInfo(WxPayInfo payInfo);

    void showFetchedPayInfo(WxPayInfo payInfo);

    /**
     * Each of these message callbacks receives only a string, so any formatting is left to the
     * caller.
     */
    void showPayMessage(String message);

    void showUnpaidMessage(String message);

    void showPaidMessage(String message);

    void setToken(String token);

    /**
     * 广告
     */
    void showAdverts(List<Advert> list);

    void showNotices(List<AisNotice> list);

    void showVisitRecords(List<VisitRecordL> list);

    void showDynamicRecords(List<DynamicRecord> list);

    void showIndexMessages(List<IndexMsgVo> list);

    void showNoticeBeans(List<NoticeBean> list);

    void showPatients(List<Patient> patientList);

    void showPatientHospitals(List<HospitalInfoVo> hospitalInfoList);

    void showMainServices(List<AisAppPubService> businessList);
}
