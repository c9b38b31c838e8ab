/*
 * Process-wide singleton that sets up the IM UI kit and SDK and signs the user in. init stores the
 * context and app code, builds the kit configuration, attaches the user status and connection
 * listeners and calls ImMessageHelper.registerIMListener. login posts a signed request for a user
 * signature, caches it in preferences and passes it to loginTim, which logs into the kit. On
 * success loginTim enables offline push and calls the caller's callback; on some errors it fetches
 * a fresh signature, at most three times per reset of the retry count.
 */
package com.landatro.mobilemrb.qcloud.session;

import android.content.Context;
import android.os.Environment;

import com.landatro.mobilemrb.qcloud.bean.PublicParameters;
import com.landatro.mobilemrb.qcloud.listener2.ImConnectionListener;
import com.landatro.mobilemrb.qcloud.listener2.ImUserStatusListener;
import com.landatro.mobilemrb.qcloud.net.ApiEndpoints;
import com.landatro.mobilemrb.qcloud.status.ImMessageHelper;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okgo.OkGo;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.GeneralConfig;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import push.OfflinePushManager;

public class ConsultSession {
    /**
     * Created lazily by the synchronized getInstance; the constructor sets nothing, so init must
     * run before login or buildTUIKitConfigs.
     */
    private static ConsultSession instance;
    private Context context;
    /**
     * Static count of signature refetches triggered by loginTim errors; only login with reload
     * true resets it to 0.
     */
    private static int loginRetryCount = 0;
    public static PublicParameters publicParameters;
    private String appCode;
    public static synchronized ConsultSession getInstance() {
        if (instance == null) {
            instance = new ConsultSession();
        }
        return instance;
    }


    /**
     * Ends the session's open conversation (its consult bill and follow-up order) when a conversation
     * screen is left; the app's and the user's parameters stay for the hand-off to the H5 consult
     * pages that the screen makes next.
     */
    public static void clear() {
        if (publicParameters != null) {
            publicParameters.setConsultBillId(null);
            publicParameters.setFurthConsultOrderId(null);
        }
    }

    public void init(Context context,int sdkAppId,String appCode) {
        this.context = context;
        this.appCode = appCode;
        // context and appCode are stored first because buildTUIKitConfigs, evaluated as an
        // argument here, reads context.
        TUIKit.init(context, sdkAppId, buildTUIKitConfigs());

        TIMUserConfig userConfig = new TIMUserConfig().setUserStatusListener(new ImUserStatusListener())
                .setConnectionListener(new ImConnectionListener());
        userConfig.disableAutoReport(true);

        //将user config设置到TIMManager里
        TIMManager.getInstance().setUserConfig(userConfig);

        List<String> customInfoList = new ArrayList<>();
        customInfoList.add("Tag_Profile_Custom_State");

        ImMessageHelper.registerIMListener();
    }

    /**
     * 配置全部选项
     */
    public TUIKitConfigs buildTUIKitConfigs() {
        GeneralConfig generalConfig = new GeneralConfig();
        //关闭显示已读
        generalConfig.setShowRead(false);
        //文件消息等存放路径
        generalConfig.setAppCacheDir(context.getFilesDir().getPath());
        // The mere existence of a logs/tim directory on external storage switches the kit to its
        // test environment; otherwise the default is kept.
        File file = new File(Environment.getExternalStorageDirectory() + "/logs/tim");
        if (file.exists()) {
            generalConfig.setTestEnv(true);
        }

        //设置通用选项
        TUIKit.getConfigs().setGeneralConfig(generalConfig);
        // 关闭群直播入口
        TUIKit.getConfigs().setEnableGroupLiveEntry(false);
        return TUIKit.getConfigs();
    }

    /**
     * reload true restores the full retry budget, and reload must be non-null since it is unboxed.
     * An empty user returns at once and the callback is never called.
     */
    public void login(String user, Boolean reload, final TIMCallBack callback) {
        if (reload){
            loginRetryCount = 0;
        }

        if (StringUtils.isEmpty(user)) {
            LogUtil.verbose("tim login : pwuser is not login");
            return;
        }

        // The body holds appCode from init and the user id, signed by SignedRequestParams;
        // tencentUserSigApi supplies the path at index 0 and the api-version header value at index
        // 1.
        HashMap<String,Object> params = new HashMap<>();
        params.put("appCode", appCode);
        params.put("userId", user);
        Observable<BaseModel<String>> call;
        call = OkGo.<BaseModel<String>>post(ApiPaths.buildUrl(ApiEndpoints.tencentUserSigApi[0]))
                .headers("api-version", ApiEndpoints.tencentUserSigApi[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<String>>() {})
                .adapt(new ObservableBody<BaseModel<String>>() {});
        // The request runs on an IO thread and the result is observed on the main thread, so
        // handleResponse and loginTim start there.
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver(context){
                    @Override
                    public void onNext(Object t) {
                        handleResponse((BaseModel<String>) t);
                    }

                    public void handleResponse(BaseModel<String> model) {
                        String userSig = model.getData();
                        // An empty signature ends the flow silently: nothing is cached and
                        // callback is not called.
                        if (StringUtils.isEmpty(userSig)){
                            return;
                        }
                        // Cached under the raw user id; loginTim overwrites it with an empty
                        // string on signature errors.
                        PreferenceUtils.getInstance().put(user, userSig);
                        loginTim(user, userSig,callback);
                    }
                });
    }

    /**
     * 调用登录
     *
     * @param userSig
     */
    private void loginTim(final String userId, final String userSig, final TIMCallBack callback) {

        TUIKit.login(userId, userSig, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {

                TIMOfflinePushSettings offlinePushSettings = new TIMOfflinePushSettings();
                // 注册离线推送
                offlinePushSettings.setEnabled(true);
                offlinePushSettings.setC2cMsgRemindSound(null);
                offlinePushSettings.setGroupMsgRemindSound(null);

                // The token stored under pushDeviceToken is handed over before reportToken so the
                // report carries it; callback.onSuccess fires only after push is set up.
                OfflinePushManager.getInstance().setPushToken(PreferenceUtils.getInstance().getString("pushDeviceToken"));
                TIMManager.getInstance().setOfflinePushSettings(offlinePushSettings);
                OfflinePushManager.getInstance().reportToken();
                callback.onSuccess();

            }

            @Override
            public void onError(String module, int errCode, String errMsg) {

                LogUtil.warn("tim loginTim fail: errorCode = %d", errCode);
                // 6015, 7501 and 7502 are dropped without calling callback. 6206, 70001 and 70052
                // clear the cached signature and fetch a new one through login with reload false
                // while the count is below 3. Starting from 0, refetches run at counts 0, 1 and 2,
                // and a fourth such error ends without a callback. 6208 calls loginTim again with
                // the same signature. Any other code initialises local storage for the user and
                // reports the error.
                switch (errCode) {
                    case 6015:
                    case 7501:
                    case 7502:
                        break;
                    case 6206://票据过期
                    case 70001:
                    case 70052:
                        PreferenceUtils.getInstance().put(userId, "");
                        if (loginRetryCount < 3){
                            loginRetryCount++;
                            login(userId,false,callback);
                        }
                        break;
                    case 6208:
                        loginTim(userId, userSig, callback);
                        break;
                    default:
                        // The storage result is only logged; callback.onError below runs right
                        // away without waiting for it.
                        TIMManager.getInstance().initStorage( "" + userId, new TIMCallBack() {
                            @Override
                            public void onError(int code, String desc) {
                                LogUtil.error("timcloud tim init storage onError: %d, %s", code, desc);
                            }

                            @Override
                            public void onSuccess() {
                                LogUtil.debug("timcloud tim init storage success");
                            }
                        });
                        callback.onError(errCode,errMsg);
                        break;
                }
            }
        });
    }
}
