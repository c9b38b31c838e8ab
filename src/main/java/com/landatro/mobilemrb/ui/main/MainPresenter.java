/*
 * Drives the main screen's start-up: it reads a stored ticket, logs in with it, then loads
 * hospital data, and it can also fetch a user's default patient. Requests go through the MainModel
 * that buildModel creates for an activity. Results reach the MainView cast of getView and the
 * shared stores PreferenceUtils, DataCache and LocalStore, plus EventBus updateHomePage messages.
 * Hospital data is requested from inside the login result handler, so it follows only a successful
 * login.
 */
package com.landatro.mobilemrb.ui.main;

import android.text.TextUtils;
import android.util.Log;

import com.landatro.mobilemrb.amap.MapLocation;
import com.landatro.mobilemrb.common.pay.SslErrorHandler;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.HospitalData;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mociremrb.session.LocalStore;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.DeviceUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

public class MainPresenter extends BasePresenter {

    public MainPresenter(BaseMvpActivity context) {
        super(context);
    }

    @Override
    public RxHelper createModel(BaseMvpActivity activity) {
        return buildModel(activity);
    }

    @Override
    public RxHelper createModel(RxFragment fragment) {
        return buildModel(fragment);
    }

    /**
     * Each request method casts getModel back to MainModel, which holds because createModel for an
     * activity returns this instance.
     */
    public MainModel buildModel(BaseMvpActivity activity) {
        return new MainModel(activity);
    }

    public void verifyUserLoginInfo() {
        Log.e("测试------------", "verifyUserLoginInfo");
        String ticket = PreferenceUtils.getInstance().getString("ticket");
        // An empty or missing ticket skips the network and reports a login error with a null
        // message.
        if (!TextUtils.isEmpty(ticket)) {
            login(ticket);
        } else {
            ((MainView) getView()).showLoginError(null);
        }
    }


    public void login(String ticket) {
        ((MainModel) getModel()).requestLogin(buildLoginParams(ticket))
            .subscribe(new ProgressObserver(context) {
                @Override public void onNext(Object o) {
                    onLoginResult((BaseModel<User>) o);
                }

                public void onLoginResult(BaseModel<User> result) {
                    // The base observer's onNext runs first. The user is saved and shown only when
                    // the answer is marked right and carries data, so a rejected ticket leaves the
                    // stored ticket and cached user unchanged and loads nothing further.
                    super.onNext(result);
                    User user = result.getData();
                    if (result.isDataRight() && user != null) {
                        // The ticket returned by the server replaces the stored one, so the next
                        // verifyUserLoginInfo logs in with it.
                        PreferenceUtils.getInstance().put("ticket", user.getTicket());
                        PreferenceUtils.getInstance().put("patientCount", user.getPatientCount());
                        ((MainView) MainPresenter.this.getView()).showUser(user);
                        DataCache.getInstance().saveUser(user);
                        // The hospital request is asynchronous, so onLoginComplete below runs
                        // before its result arrives.
                        MainPresenter.this.loadHospitalData();
                        ((MainView) MainPresenter.this.getView()).onLoginComplete();
                    }
                }

                @Override public void onError(Throwable e) {
                    super.onError(e);
                    // An SSL handshake failure makes SslErrorHandler check the app version, with
                    // the view cast to BaseMvpActivity. Every error then posts updateHomePage, so
                    // the home page refreshes even without a login.
                    if (e instanceof SSLHandshakeException) {
                        SslErrorHandler.getInstance().checkVersion((BaseMvpActivity) MainPresenter.this.getView());
                    }
                    EventBus.getDefault().post(new MessageEvent("updateHomePage", true));
                }
            });
    }

    public void loadHospitalData() {
        ((MainModel) getModel()).requestHospitalData(buildHospitalParams())
            .subscribe(new RxContextObserver(context) {
                @Override public void onNext(Object o) {
                    onHospitalResult((Response<BaseModel<HospitalData>>) o);
                }

                public void onHospitalResult(Response<BaseModel<HospitalData>> response) {
                    super.onNext(response);
                    // Only when the inherited hasSingleResult check passes is the body checked and
                    // stored under hospitalData. updateHomePage is posted even when the body is
                    // not valid.
                    if (hasSingleResult()) {
                        BaseModel<HospitalData> result = response.body();
                        if (CommonUtils.isDataValid(result)) {
                            LocalStore.getInstance().put("hospitalData", result.getData());
                        }
                        EventBus.getDefault().post(new MessageEvent("updateHomePage", true));
                    }
                }

                @Override public void onError(Throwable e) {
                    super.onError(e);
                }
            });
    }

    private Map<String, Object> buildLoginParams(String ticket) {
        // The device code falls back first to the generated device uuid, then to a fixed code, so
        // deviceCode is not empty. deviceId, by contrast, is always sent as the uuid.
        String deviceId = DeviceUtils.getDeviceCode(context);
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = CommonUtils.getDeviceUuid();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = "A000002CBD64E7";
        }
        String deviceToken = PreferenceUtils.getInstance().getString("pushDeviceToken");
        MapLocation mapLocation = LocalStore.getInstance().get("amapLocation", MapLocation.class);
        Map<String, Object> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("app", "49219005-7_1");
        params.put("version", "1.0.2");
        params.put("pushPlatType", CommonUtils.getRomType());
        params.put("sysVersion", DeviceUtils.getSystemVersion());
        params.put("deviceId", CommonUtils.getDeviceUuid());
        params.put("deviceModel", CommonUtils.getUserLabel());
        params.put("deviceCode", deviceId);
        params.put("pushDeviceToken", deviceToken);
        params.put("plat", "AD");
        // Location fields are added only when a location was stored under amapLocation; otherwise
        // the request has no city, province or coordinates.
        if (mapLocation != null) {
            params.put("city", mapLocation.getCity());
            params.put("province", mapLocation.getProvince());
            params.put("longitude", mapLocation.getLongitude());
            params.put("latitude", mapLocation.getLatitude());
        }
        return params;
    }

    private Map<String, Object> buildHospitalParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        // Asks for the first page of 20 entries. Every call sends the same parameters under the
        // fixed cache key, so one cached page is reused.
        params.put("pageNum", 1);
        params.put("pageSize", 20);
        return params;
    }

    /**
     * Fetches the default patient for hospitalNo and userId and attaches it to the current user.
     * Nothing is reported to the view.
     */
    public void loadPatient(String hospitalNo, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("hospitalNo", hospitalNo);
        params.put("appCode", "49219005-7_1");
        params.put("userId", userId);
        ((MainModel) getModel()).requestPatient(params)
            .subscribe(new RxContextObserver(context) {
                @Override public void onNext(Object o) {
                    onPatientResult((BaseModel<Patient>) o);
                }

                public void onPatientResult(BaseModel<Patient> patient) {
                    super.onNext(patient);
                    // The patient becomes the default only when errCode is "0", data is present
                    // and a current user exists. The updated user is then saved back to DataCache.
                    if (patient.getErrCode().equals("0") && patient.getData() != null && BusinessApplication.getCurrentUser() != null) {
                        User user = BusinessApplication.getCurrentUser();
                        user.setDefaultPatient(patient.getData());
                        DataCache.getInstance().saveUser(user);
                    }
                }
            });
    }

    public MainModel buildModel(RxFragment fragment) {
        return null;
    }

}
