package com.landatro.mobilemrb.common.pay;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.landatro.mobilemrb.common.AppUpdateHelper;
import com.landatro.mociremrb.bean.AppVersion;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dorredor.baseframe.utils.CurrentActivityUtils;
import com.dorredor.baseframe.utils.UpdateChecker;

import io.reactivex.functions.Consumer;

import java.util.HashMap;

/**
 * Checks for a newer app version and offers the update. checkVersion first registers a callback on
 * the shared UpdateChecker, then sends a signed request built from fixed app, version and platform
 * values. A non-null response is parsed with fastjson into an AppVersion and passed to
 * handleUpdate. handleUpdate requests write permission for external storage and shows the update
 * dialog only when it is granted.
 */
public class SslErrorHandler {
    private static SslErrorHandler instance;

    public static SslErrorHandler getInstance() {
        if (instance == null) {
            instance = new SslErrorHandler();
        }
        return instance;
    }

    public void checkVersion(Activity activity) {
        // 提示升级
        UpdateChecker.getInstance().setCallback(new UpdateChecker.UpdateCallback() {
            @Override
            public void onUpdateData(String data) {
                if (null != data) {
                    com.landatro.mociremrb.bean.AppVersion appVersion = JSON.parseObject(data, com.landatro.mociremrb.bean.AppVersion.class);
                    // The foreground activity is read again when the response arrives and cast to
                    // FragmentActivity, so the activity on screen at that moment must be one.
                    handleUpdate((FragmentActivity) CurrentActivityUtils.getCurrentActivity(), appVersion, false);
                }
            }
        });
        HashMap<String, Object> params = createParams();
        UpdateChecker.getInstance().checkUpdate(false, CurrentActivityUtils.getCurrentActivity(),
                ApiPaths.buildUrl(ApiPaths.CURRENT_VERSION[0]),
                ApiPaths.CURRENT_VERSION[1],
                SignedRequestParams.buildParams(params));
    }



    /**
     * A refused permission ends silently. The activity is cast to RxAppCompatActivity for
     * AppUpdateHelper, so it must be that type.
     */
    public static void handleUpdate(FragmentActivity activity, AppVersion appVersion, boolean showToast) {
        RxPermissions rxPermissions=new RxPermissions(activity);
        rxPermissions.request(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            new AppUpdateHelper((RxAppCompatActivity) activity).showUpdateDialog(appVersion);
                        }
                    }
                });


    }

    /**
     * Fixed values sent with every version check. appVersion is a literal string here, not read
     * from the installed package.
     */
    private HashMap<String, Object> createParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("app", "49219005-7_1");
        params.put("appVersion", "1.0.2");
        params.put("plat", "AD");
        return params;
    }
}
