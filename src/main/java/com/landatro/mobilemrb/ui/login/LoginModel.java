/*
 * Sends the two requests behind the login screen as signed JSON posts through OkGo: a password or
 * code login, and a verification-code request. Each call returns an Observable that subscribes on
 * the IO scheduler, delivers on the Android main thread and is tied to the owning activity's
 * lifecycle through lifecycleTransformer. login builds its body in buildLoginParams, which mixes
 * the caller's values with device data, a push token kept in preferences and an optional cached
 * map location. sendVerifyCode signs and posts the caller's map as it is.
 */
package com.landatro.mobilemrb.ui.login;

import android.text.TextUtils;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.amap.MapLocation;
import com.landatro.mobilemrb.common.Md5Util;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mociremrb.bean.SendReMsg;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.LocalStore;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.OkGo;
import com.dorredor.baseframe.utils.DeviceUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginModel extends RxHelper {

    public LoginModel(BaseMvpActivity mContext) {
        super(mContext);
    }

    public Observable<BaseModel<User>> login(String userName, String password,
                                             String loginType, String verifyCode) {

        String apiVersion = ApiPaths.LOGIN[1];
        // The api-version header is 2.0.3 when BusinessUtil.isHospital matches any of the three
        // hospital keys, and 2.0.1 otherwise.
        apiVersion = BusinessUtil.isHospital("beizhong") || BusinessUtil.isHospital("shijitan") ||
                BusinessUtil.isHospital("chaoyang") ? "2.0.3" : "2.0.1";

        // ApiPaths.LOGIN[0] gives the path, and SignedRequestParams wraps the params before they
        // go out as the JSON body. BaseModelConverter parses the response, which is then adapted
        // to an Observable of the body.
        return ((Observable<BaseModel<User>>) OkGo.<BaseModel<User>>post(ApiPaths.buildUrl(ApiPaths.LOGIN[0]))
                .headers("api-version", apiVersion)
                .upJson(SignedRequestParams.buildSignedParams(buildLoginParams(userName, password, loginType, verifyCode)))
                .converter(new BaseModelConverter<BaseModel<User>>() {
                })
                .adapt(new com.lzy.okrx2.adapter.ObservableBody()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.lifecycleTransformer());
    }


    /**
     * Uses the same pipeline as login, but the header comes straight from ApiPaths.SEND_CODE[1]
     * and no device fields are added to the caller's map.
     */
    public Observable<BaseModel<SendReMsg>> sendVerifyCode(Map<String, Object> params) {
        return ((Observable<BaseModel<SendReMsg>>) OkGo.<BaseModel<SendReMsg>>post(ApiPaths.buildUrl(ApiPaths.SEND_CODE[0]))
                .headers("api-version", ApiPaths.SEND_CODE[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<SendReMsg>>() {
                })
                .adapt(new com.lzy.okrx2.adapter.ObservableBody()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.lifecycleTransformer());
    }

    /**
     * Collects the login body. When the stored pushDeviceToken is empty or missing, the device
     * code is sent in its place, so pushDeviceToken is always filled.
     */
    private Map<String, Object> buildLoginParams(String mobile, String password, String loginType, String verifyCode) {
        String deviceCode = DeviceUtils.getDeviceCode(MainApplication.getAppContext());
        String token = PreferenceUtils.getInstance().getString("pushDeviceToken");
        token = TextUtils.isEmpty(token) ? deviceCode : token;
        MapLocation location = LocalStore.getInstance().get("amapLocation", MapLocation.class);
        Map<String, Object> params = new HashMap<>();
        params.put("loginType", loginType);
        params.put("app", "49219005-7_1");
        params.put("version", "1.0.2");
        params.put("pushPlatType", CommonUtils.getRomType());
        params.put("mobile", mobile);
        params.put("sysVersion", DeviceUtils.getSystemVersion());
        // The password is never sent as typed; the field holds the digest from Md5Util.md5.
        params.put("password", Md5Util.md5(password));
        params.put("deviceId", CommonUtils.getDeviceUuid());
        params.put("deviceModel", CommonUtils.getUserLabel());
        params.put("deviceCode", deviceCode);
        params.put("pushDeviceToken", token);
        params.put("plat", "AD");
        // validCode is added only for loginType "3"; for any other type verifyCode is ignored.
        // loginType must not be null here, or equals throws.
        if (loginType.equals("3")) {
            params.put("validCode", verifyCode);
        }
        //定位
        if (location != null) {
            // City, province and coordinates are added only when a cached amapLocation exists;
            // without one, the request has no location fields.
            params.put("city", location.getCity());
            params.put("province", location.getProvince());
            params.put("longitude", location.getLongitude());
            params.put("latitude", location.getLatitude());
        }
        return params;
    }
}
