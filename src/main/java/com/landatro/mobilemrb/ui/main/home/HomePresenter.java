/*
 * Drives the home screen: each public method starts one request, mostly through the HomeModel from
 * getModel(), and routes the result to one HomeView method. Every observer's onNext casts its raw
 * Object to the response type expected from that call and passes it to a typed handle, which
 * checks the body (a valid list, non-null data, or errCode "0") before touching the view, and
 * otherwise toasts or does nothing. loadNoticeBeans and loadToken build their OkGo requests here
 * instead. State shared across calls lives in the static lastRequestTime throttle, DataCache's
 * hospital list, PayFlowManager's pay state and the stored token. Requests are independent, so
 * their results may arrive in any order.
 */
package com.landatro.mobilemrb.ui.main.home;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.pay.PayFlowManager;
import com.landatro.mobilemrb.ui.main.home.member.bean.PageInfoOfpatientHospital;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.Advert;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.AisNotice;
import com.landatro.mociremrb.bean.DynamicHr;
import com.landatro.mociremrb.bean.DynamicRecord;
import com.landatro.mociremrb.bean.IndexMsgVo;
import com.landatro.mociremrb.bean.NoticeBean;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.TokenVo;
import com.landatro.mociremrb.bean.VisitRecordL;
import com.landatro.mociremrb.bean.WxPayInfo;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 首页展示页面P
 */

public class HomePresenter extends BasePresenter {
    /**
     * Both createModel overloads hand the host to the matching createApi, so the model type is
     * decided in one place for each kind of host.
     */
    @Override
    public RxHelper createModel(BaseMvpActivity context) {
        return createApi(context);
    }

    @Override
    public RxHelper createModel(RxFragment fragment) {
        return createApi(fragment);
    }

    /**
     * Only a fragment-hosted constructor exists here, and the fragment is passed to BasePresenter
     * as given.
     */
    public HomePresenter(RxFragment fragment) {
        super(fragment);
    }

    public HomeModel createApi(BaseMvpActivity context) {
        return null;
    }

    /**
     * Fragment hosts get a HomeModel bound to that fragment. Every request method casts getModel()
     * to HomeModel, so whatever getModel() returns must be a HomeModel or the cast throws
     * ClassCastException.
     */
    public HomeModel createApi(RxFragment fragment) {
        return new HomeModel(fragment);
    }

    /**
     * 加载ADs
     */
    public void loadAdvertise() {
        ((HomeModel) getModel())
                .fetchAdverts(BusinessConfig.cacheModeFor("advertise"))
                .subscribe(new RxContextObserver(context) {
                    // The observer type is raw, so onNext gets Object. The unchecked cast expects
                    // fetchAdverts to emit the OkGo Response wrapper rather than a bare BaseModel,
                    // unlike the record loaders below.
                    @Override
                    public void onNext(Object o) {
                        handle((Response<BaseModel<List<Advert>>>) o);
                    }

                    // handle is reachable only through onNext in this anonymous class; splitting
                    // it out gives the response a real generic type after the cast.
                    public void handle(Response<BaseModel<List<Advert>>> response) {
                        // The base observer sees the whole Response first, and only then is the
                        // parsed body inspected.
                        super.onNext(response);
                        BaseModel<List<Advert>> responseBody = response.body();
                        // Only a body accepted by isListDataValid reaches showAdverts; otherwise
                        // the view keeps whatever it showed before.
                        if (CommonUtils.isListDataValid(responseBody)) {
                            ((HomeView) getView()).showAdverts(responseBody.getData());
                        }
                    }
                });
    }

    /**
     * 加载主要服务功能
     */
    public void loadMainService() {
        ((HomeModel) getModel())
                .fetchAppPubServices(BusinessConfig.cacheModeFor("main_service"))
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((Response<BaseModel<List<AisAppPubService>>>) o);
                    }

                    // Unlike loadAdvertise, this handler does not pass the response to
                    // super.onNext.
                    public void handle(Response<BaseModel<List<AisAppPubService>>> response) {
                        BaseModel<List<AisAppPubService>> responseBody = response.body();
                        if (CommonUtils.isListDataValid(responseBody)) {
                            // The list is cached before sorting, and the onError path below reads
                            // this cache back as its fallback.
                            DataCache.getInstance().saveHospitals(responseBody.getData());    //出来fetchAppPubServices外,还要保存数据
                            List<AisAppPubService> data = responseBody.getData();
                            // ServiceSortComparator orders by the numeric sort field, largest
                            // first. Collections.sort is stable, so services with equal sort
                            // values keep their server order.
                            Collections.sort(data, new ServiceSortComparator());
                            ((HomeView) getView()).showMainServices(data);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // On a failed request the cached service list is shown, without the sort
                        // applied above, and only when it has at least one entry; with an empty
                        // cache the view is left as it was.
                        List<AisAppPubService> hospitals = DataCache.getInstance().getHospitals();
                        if (hospitals.size() > 0) ((HomeView) getView()).showMainServices(hospitals);
                    }
                });
    }

    /**
     * 加载通知
     */
    public void loadNotice() {
        ((HomeModel) getModel())
                .fetchNotices(BusinessConfig.cacheModeFor("notice"))
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((Response<BaseModel<List<AisNotice>>>) o);
                    }

                    // Notices are passed on as received, with no sorting and no super.onNext call.
                    public void handle(Response<BaseModel<List<AisNotice>>> response) {
                        BaseModel<List<AisNotice>> responseBody = response.body();
                        if (CommonUtils.isListDataValid(responseBody)) {
                            ((HomeView) getView()).showNotices(responseBody.getData());
                        }
                    }
                });
    }

    /**
     * 加载就诊记录
     */
    public void loadVisitRecords(String hospital) {

        // A null or empty hospital returns before any request, so neither the record list nor its
        // error view is updated.
        if (TextUtils.isEmpty(hospital)) {
            return;
        }

        ((HomeModel) getModel())
                .fetchLatestVisitRecords(hospital)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        // The record loaders' model methods emit a bare BaseModel, not a Response
                        // wrapper, so this cast differs from the one in loadAdvertise.
                        handle((BaseModel<List<VisitRecordL>>) o);
                    }

                    public void handle(BaseModel<List<VisitRecordL>> response) {
                        super.onNext(response);
                        // A body failing isDataRight shows nothing. An empty or null list picks
                        // showEmptyVisitRecords, and a non-empty one picks showVisitRecords.
                        if (response.isDataRight()) {
                            if (CommonUtils.isListEmpty(response.getData()))
                                ((HomeView) getView()).showEmptyVisitRecords();
                            else ((HomeView) getView()).showVisitRecords(response.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Transport or parse failures get their own error view, separate from the
                        // empty-list state.
                        super.onError(t);
                        ((HomeView) getView()).showVisitRecordError();
                    }
                });
    }

    /**
     * 加载动态记录
     */
    public void loadDynamicRecords(String hospital) {

        // Same guard as loadVisitRecords: with no hospital, no request is sent.
        if (TextUtils.isEmpty(hospital)) {
            return;
        }

        ((HomeModel) getModel())
                .fetchDynamicRecords(hospital)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<List<DynamicRecord>>) o);
                    }

                    public void handle(BaseModel<List<DynamicRecord>> response) {
                        super.onNext(response);
                        if (response.isDataRight()) {
                            // An empty list is reported as null, so showDynamicRecords must treat
                            // null as the empty state; there is no separate empty callback here.
                            if (CommonUtils.isListEmpty(response.getData())) {
                                ((HomeView) getView()).showDynamicRecords(null);
                            } else {
                                ((HomeView) getView()).showDynamicRecords(response.getData());
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors go to showDynamicRecordError, which is distinct from the null
                        // passed for an empty list.
                        super.onError(t);
                        ((HomeView) getView()).showDynamicRecordError();
                    }
                });
    }

    /**
     * Fetches notice beans outside HomeModel with a plain OkGo GET. The path goes through
     * BusinessApplication.outsideUrl first, and the body is parsed here with fastjson.
     */
    public void loadNoticeBeans() {
        String url = BusinessApplication.outsideUrl("https://service.example/weobt/YOUR_APP_ID/spider");
        OkGo.<String>get(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Any parse or view exception is swallowed, so malformed text leaves the notice
                // view unchanged. No error callback is overridden either, so network failures are
                // not shown.
                try {
                    List<NoticeBean> objListNoticeBean;
                    String s = response.body();
                    // parseArray expects a JSON array whose objects map onto NoticeBean fields.
                    objListNoticeBean = JSON.parseArray(s, NoticeBean.class);
                    ((HomeView) getView()).showNoticeBeans(objListNoticeBean);
                } catch (Exception ignore) {
                }
            }
        });
    }

    /**
     * Uses ProgressObserver instead of RxContextObserver. showPatients receives either the list or
     * null, so the view must handle null as "no patients".
     */
    public void loadPatients() {
        ((HomeModel) getModel()).fetchPatientList()
                .subscribe(new ProgressObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<List<Patient>>) o);
                    }

                    public void handle(BaseModel<List<Patient>> response) {
                        super.onNext(response);
                        if (CommonUtils.isListDataValid(response)) {
                            ((HomeView) getView()).showPatients(response.getData());
                        } else {
                            ((HomeView) getView()).showPatients(null);
                        }
                    }
                });
    }

    /**
     * Submits the order map through submitWxPayA. Success needs errCode "0" and non-null data, and
     * the same showWxPayInfo callback is also used by createPayOrderWithParams.
     */
    public void createPayOrder(HashMap<String, Object> map) {
        ((HomeModel) getModel()).submitWxPayA(map)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        // Any other errCode, or a "0" with no data, ends in a fixed toast; the
                        // server's errMsg is not shown here.
                        if (response.getErrCode().equals("0") && response.getData() != null) {
                            WxPayInfo baseModel = response.getData();
                            ((HomeView) getView()).showWxPayInfo(baseModel);
                        } else {
                            ToastUtil.show("获取支付失败");

                        }
                    }


                });
    }

    /**
     * Static, so the throttle window is shared by every HomePresenter in the process, not kept per
     * screen. It starts at 0, so the first call passes.
     */
    public static long lastRequestTime = 0;

    public void createPayOrderThrottled(HashMap<String, Object> map, String payType) {
        long currentTime = System.currentTimeMillis();
        // A call at 10000 ms sets the stamp. One at 12000 ms (gap 2000) is dropped with no
        // feedback, and one at 13501 ms (gap 3501) goes through. A gap of exactly 3500 is also
        // dropped because the test is strict.
        if (currentTime - lastRequestTime > 3500) {
            // The stamp is taken before the request, so a request that later fails still blocks
            // retries for the rest of the window.
            lastRequestTime = currentTime;
            // 执行请求操作
            ((HomeModel) getModel()).submitWxPayB(map)
                    .subscribe(new RxContextObserver(context) {
                        @Override
                        public void onNext(Object o) {
                            handle((BaseModel<WxPayInfo>) o);
                        }

                        public void handle(BaseModel<WxPayInfo> response) {
                            super.onNext(response);
                            if (response.getErrCode().equals("0") && response.getData() != null) {
                                WxPayInfo baseModel = response.getData();
                                // Only the exact, case-sensitive payType "wxpay" picks
                                // showWxPayOrder; every other value goes to showAlipayOrder.
                                if (payType.equals("wxpay")) {
                                    ((HomeView) getView()).showWxPayOrder(baseModel);
                                } else {
                                    ((HomeView) getView()).showAlipayOrder(baseModel);
                                }
                            } else if (response.getErrCode().equals("2173")) {
                                ((HomeView) getView()).showPayMessage(response.getErrMsg());
                            } else {
                                // Besides "0" and the "2173" case handed to showPayMessage, any
                                // other code toasts the server's own errMsg, unlike the fixed text
                                // in the other pay handlers.
                                ToastUtil.show(response.getErrMsg());
                            }

                        }


                    });
        }

    }

    /**
     * Not throttled, unlike createPayOrderThrottled, so repeated calls each send a request.
     * Success needs errCode "0" plus data.
     */
    public void createPrepayOrder(HashMap<String, Object> map) {
        ((HomeModel) getModel()).submitWxPayC(map)
                .subscribe(new RxContextObserver(context) {

                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0") && response.getData() != null) {
                            WxPayInfo baseModel = response.getData();
                            ((HomeView) getView()).showPrepayOrder(baseModel);
                        } else {
                            ToastUtil.show("获取支付失败");

                        }

                    }


                });
    }

    /**
     * Twin of createPrepayOrder against submitWxPayD. It reports through showPrepayOrderAlt, so
     * the view can tell the two flows apart.
     */
    public void createPrepayOrderAlt(HashMap<String, Object> map) {
        ((HomeModel) getModel()).submitWxPayD(map)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0") && response.getData() != null) {
                            WxPayInfo baseModel = response.getData();
                            ((HomeView) getView()).showPrepayOrderAlt(baseModel);
                        } else {
                            ToastUtil.show("获取支付失败");

                        }

                    }


                });

    }

    /**
     * Queries by enTradeId through payWeChatOrder. It shares showPayInfo with queryPayInfoById, so
     * the view cannot tell which query answered.
     */
    public void queryPayInfo(String enTradeId) {
        ((HomeModel) getModel()).payWeChatOrder(enTradeId)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0") && response.getData() != null) {
                            WxPayInfo baseModel = response.getData();
                            ((HomeView) getView()).showPayInfo(baseModel);
                        } else {
                            ToastUtil.show("获取支付失败");

                        }

                    }

                });

    }

    /**
     * Sends a raw params string instead of a map. The result is still read as a WxPayInfo and
     * shown through showFetchedPayInfo.
     */
    public void fetchPayInfo(String params) {
        ((HomeModel) getModel()).payAlipayOrder(params)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0") && response.getData() != null) {
                            WxPayInfo baseModel = response.getData();
                            ((HomeView) getView()).showFetchedPayInfo(baseModel);
                        } else {
                            ToastUtil.show("获取支付失败");

                        }

                    }

                });
    }

    /**
     * Same handling as createPayOrder but through submitWxPayE. Both end in showWxPayInfo, so that
     * view method must fit the data from either request.
     */
    public void createPayOrderWithParams(HashMap<String, Object> map) {

        ((HomeModel) getModel()).submitWxPayE(map)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0") && response.getData() != null) {
                            WxPayInfo baseModel = response.getData();
                            ((HomeView) getView()).showWxPayInfo(baseModel);
                        } else {
                            ToastUtil.show("获取支付失败");

                        }

                    }

                });
    }

    /**
     * Counterpart of queryPayInfo through payWeChatOrderByChannel. A failure gives the same fixed
     * toast, so the user cannot tell the two apart.
     */
    public void queryPayInfoById(String enTradeId) {
        ((HomeModel) getModel()).payWeChatOrderByChannel(enTradeId)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0") && response.getData() != null) {
                            WxPayInfo baseModel = response.getData();
                            ((HomeView) getView()).showPayInfo(baseModel);
                        } else {
                            ToastUtil.show("获取支付失败");

                        }

                    }

                });

    }

    /**
     * Status updates succeed on errCode "0" alone. The payload is not checked, and
     * showPayStatusUpdated receives no data.
     */
    public void updatePayStatus(HashMap<String, Object> map) {
        ((HomeModel) getModel()).submitWxPayF(map)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0")) {
                            ToastUtil.show("更新支付状态成功");
                            ((HomeView) getView()).showPayStatusUpdated();
                        } else {
                            // The shared pay state is reset on failure only when BusinessConfig
                            // asks for it.
                            if (BusinessConfig.getInstance().shouldResetPayState()) {
                                PayFlowManager.getInstance().resetPayState();
                            }
                            // The toast appears whether or not the reset ran.
                            ToastUtil.show("获取支付失败");

                        }

                    }

                });
    }

    public void updatePayStatusAndRefresh(HashMap<String, Object> map) {
        ((HomeModel) getModel()).submitWxPayG(map)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0")) {
                            ToastUtil.show("更新支付状态成功");
                            ((HomeView) getView()).showPayStatusUpdatedAndRefresh();
                        } else {
                            // Here the reset is gated on PayFlowManager still holding pay info,
                            // not on BusinessConfig, so resetPayState runs only while pay info is
                            // present.
                            if (PayFlowManager.getInstance().getPayInfo() != null)
                                PayFlowManager.getInstance().resetPayState();
                            ToastUtil.show("获取支付失败");

                        }

                    }

                });
    }

    /**
     * A failure here leaves PayFlowManager untouched, unlike the two status updaters above; only
     * the toast reports it.
     */
    public void updatePayStatusV2(HashMap<String, Object> map) {
        ((HomeModel) getModel()).submitWxPayH(map)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0")) {
                            ToastUtil.show("更新支付状态成功");
                            ((HomeView) getView()).showPayStatusUpdatedV2();
                        } else {
                            ToastUtil.show("获取支付失败");

                        }

                    }

                });

    }

    /**
     * Same outcome rules as updatePayStatusV2, with its own endpoint and view callback.
     */
    public void updatePayStatusByMap(HashMap<String, Object> map) {
        ((HomeModel) getModel()).submitWxPayI(map)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0")) {
                            ToastUtil.show("更新支付状态成功");
                            ((HomeView) getView()).showPayStatusUpdatedByMap();
                        } else {
                            ToastUtil.show("获取支付失败");

                        }

                    }

                });
    }

    /**
     * Shares showPayStatusUpdated with updatePayStatus but reports failures differently. A non-"0"
     * code asks the user to check the payment, while a transport error toasts a separate message.
     */
    public void confirmPayStatus(HashMap<String, Object> body) {
        ((HomeModel) getModel()).submitWxPayJ(body)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<WxPayInfo>) o);
                    }

                    public void handle(BaseModel<WxPayInfo> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0")) {
                            ((HomeView) getView()).showPayStatusUpdated();
                        } else {
                            ToastUtil.show("更新支付失败,请确认是否支付成功");

                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        // Whatever the base observer does with the error still runs before the
                        // toast.
                        super.onError(t);
                        ToastUtil.show("支付异常,请联系管理员");

                    }

                });
    }

    /**
     * errCode is not checked here. Any response with a non-null page object passes its list to
     * showPatientHospitals, and that list may itself be null.
     */
    public void loadPatientHospitals(String patient) {
        ((HomeModel) getModel()).fetchServicePage(patient)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<PageInfoOfpatientHospital>) o);
                    }

                    public void handle(BaseModel<PageInfoOfpatientHospital> response) {
                        super.onNext(response);
                        PageInfoOfpatientHospital pageInfoOfpatientHospital = response.getData();
                        if (pageInfoOfpatientHospital != null) {
                            ((HomeView) getView()).showPatientHospitals(pageInfoOfpatientHospital.getList());
                        }
                    }
                });
    }

    public void loadIndexMessages(String patient) {
        ((HomeModel) getModel()).fetchIndexMessages(patient)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<List<IndexMsgVo>>) o);
                    }

                    public void handle(BaseModel<List<IndexMsgVo>> response) {
                        super.onNext(response);
                        List<IndexMsgVo> indexMsgVos = response.getData();
                        // A null or empty message list becomes null for the view, so
                        // showIndexMessages(null) is the empty state.
                        if (indexMsgVos != null && indexMsgVos.size() > 0) {
                            ((HomeView) getView()).showIndexMessages(indexMsgVos);
                        } else {
                            ((HomeView) getView()).showIndexMessages(null);
                        }
                    }


                });
    }

    /**
     * The status flag for the partner arrives as a string, not a boolean.
     */
    public void checkFlag(String partner) {

        ((HomeModel) getModel()).fetchUserStatus(partner)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<String>) o);
                    }

                    public void handle(BaseModel<String> response) {
                        super.onNext(response);
                        if (response.getErrCode().equals("0")) {
                            // Only the exact text "false" counts as unpaid; "true", "False" or any
                            // other text goes to showPaidMessage. Both branches pass errMsg to the
                            // view, even on success.
                            if (response.getData().equals("false")) {
                                ((HomeView) getView()).showUnpaidMessage(response.getErrMsg());
                            } else {
                                ((HomeView) getView()).showPaidMessage(response.getErrMsg());
                            }
                        } else {
                            ToastUtil.show(response.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors stop at the base observer, with no view or toast reaction added.
                        super.onError(t);

                    }

                });

    }

    /**
     * Builds the token request directly with OkGo instead of HomeModel. The Context parameter
     * shadows the presenter's own context field and is what the observer receives.
     */
    public void loadToken(Context context) {
        // app, plat and partner are sent both in the query string and as headers, so changing one
        // place without the other sends conflicting values. The converter parses the body into
        // BaseModel<TokenVo>.
        Observable<BaseModel<TokenVo>> tokenVoObservable = OkGo.<BaseModel<TokenVo>>get(ApiPaths.buildUrl(ApiPaths.TOKEN[0] + "?app=YOUR_APP_ID&plat=AD&partner=YOUR_PARTNER_ID"))
                .headers("app", "YOUR_APP_ID")
                .headers("plat", "AD")
                .headers("partner", "YOUR_PARTNER_ID")
                .headers("format", "json")
                .converter(new BaseModelConverter<BaseModel<TokenVo>>() {
                })
                .adapt(new ObservableBody<BaseModel<TokenVo>>());
        // subscribeOn runs the request on the IO scheduler, and observeOn brings the result back
        // to the Android main thread, where the preference write and the view call run.
        tokenVoObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<TokenVo>) o);
                    }

                    public void handle(BaseModel<TokenVo> response) {
                        super.onNext(response);
                        if (response.getData() != null) {
                            // The token is persisted under the key "token" before the view gets
                            // it. A response with null data changes neither.
                            PreferenceUtils.getInstance().put("token", response.getData().getToken());
                            ((HomeView) getView()).setToken(response.getData().getToken());
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);

                    }

                });

    }


    /**
     * On success this call produces no view update. Only a non-"0" errCode surfaces, as the
     * server's errMsg in a toast.
     */
    public void syncDynamicHr(String partner) {

        ((HomeModel) getModel()).fetchDynamicDetail(partner)
                .subscribe(new RxContextObserver(context) {
                    @Override
                    public void onNext(Object o) {
                        handle((BaseModel<DynamicHr>) o);
                    }

                    public void handle(BaseModel<DynamicHr> response) {
                        super.onNext(response);
                        if (!response.getErrCode().equals("0")) {
                            ToastUtil.show(response.getErrMsg());

                        }

                    }

                    // Failures go no further than the base observer.
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }

                });

    }


    // 实现Comparator接口
    static class ServiceSortComparator implements Comparator {

        /**
         * The Comparator is raw, so elements are cast here. A list holding anything other than
         * AisAppPubService throws ClassCastException during sorting.
         */
        @Override
        public int compare(Object o1, Object o2) {
            AisAppPubService sortService1 = (AisAppPubService) o1;
            AisAppPubService sortService2 = (AisAppPubService) o2;

            // 比较逻辑 这边是从大大小排序
            return compareBySort(sortService1, sortService2);
        }

        // 由于我们的sort本事是String类型，我们可以稍稍转换一下Integer.pareseInt();字符转Int
        public int compareBySort(AisAppPubService service1, AisAppPubService service2) {
            // Null or empty sort strings keep the default 0, so they sort alongside an explicit
            // "0".
            int sort1 = 0;
            int sort2 = 0;
            // One unparsable value, such as "a1", makes the whole pair compare as equal. The log
            // records only the class name, not the failing text.
            try {
                if (!TextUtils.isEmpty(service1.getSort())) {
                    sort1 = Integer.parseInt(service1.getSort());
                }
                if (!TextUtils.isEmpty(service2.getSort())) {
                    sort2 = Integer.parseInt(service2.getSort());
                }
            } catch (Exception e) {
                LogUtil.error(this.getClass().getSimpleName());
                return 0;
            }
            // The arguments are swapped to give descending order. With sorts "3" and "10",
            // compare(10, 3) is positive, so the "10" service comes first. Integer.compare avoids
            // the overflow that subtracting two large ints could cause.
            return Integer.compare(sort2, sort1);

        }
    }


}
