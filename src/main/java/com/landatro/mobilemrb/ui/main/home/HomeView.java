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
 * Callbacks for the home screen. Loading and paying each have start, finish and failure hooks, and
 * paying also has a cancel hook.
 */
public interface HomeView {

    void onLoadStarted();

    void onLoadFinished();

    void onLoadFailed();

    void onPayStarted();

    void onPayFinished();

    void onPayFailed();

    void onPayCancelled();

    /**
     * These six methods all take WxPayInfo and differ only by name. An implementation must handle
     * each one separately.
     */
    void onWxPayInfoLoaded(WxPayInfo payInfo);

    void onWxPayInfoCreated(WxPayInfo payInfo);

    void onWxPayInfoFetched(WxPayInfo payInfo);

    void onWxPayInfoReceived(WxPayInfo payInfo);

    void onWxPayInfoPrepared(WxPayInfo payInfo);

    void onWxPayInfoUpdated(WxPayInfo payInfo);

    void onWxPayInfoConfirmed(WxPayInfo payInfo);

    /**
     * These text variants take plain strings rather than the typed lists the show methods below
     * receive.
     */
    void showVisitRecordsText(String visitRecords);

    void showDynamicRecordsText(String dynamicRecords);

    void showPayInfoText(String payInfo);

    void showFetchedPayInfoText(String fetchedPayInfo);

    /**
     * 广告
     */
    void showAdverts(List<Advert> list);

    void showAisNotices(List<AisNotice> list);

    void showVisitRecords(List<VisitRecordL> list);

    void showDynamicRecords(List<DynamicRecord> list);

    void showIndexMessages(List<IndexMsgVo> list);

    void showNoticeBeans(List<NoticeBean> list);

    void showPatients(List<Patient> patientList);

    void showHospitalInfoList(List<HospitalInfoVo> hospitalInfoList);

    void showBusinessList(List<AisAppPubService> businessList);
}
