/*
 * Asks a server whether a newer app version exists, then reconfigures OkGo's HTTPS client.
 * checkUpdate first gives the shared OkGo client a socket factory built on the platform's default
 * trust. It then posts the JSON params with an api-version header. The converter reads the body as
 * text, and RxJava runs the request on an IO thread and delivers results on the main thread. If
 * the response's data.version is newer than the installed versionName, the data text goes to the
 * callback. After any parsed response, a new SSL configuration built from assets or from a
 * certificate replaces the client. A loading dialog spans the request.
 */
package com.dorredor.baseframe.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.ProgressBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.Converter;
import com.lzy.okrx2.adapter.ObservableBody;
import com.version.check.VersionHelper;
import com.dorredor.baseframe.BaseApplication;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.InputStream;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateChecker {
    /**
     * Created on the first getInstance call and reused afterwards, so the callback and dialog
     * fields persist across checks.
     */
    private static UpdateChecker instance;
    /**
     * Replaced on each subscription; the handlers dismiss only the most recent dialog.
     */
    private CommonDialog loadingDialog;

    public static UpdateChecker getInstance() {
        if (instance == null) {
            instance = new UpdateChecker();
        }
        return instance;
    }

    /**
     * handleResponse reads this field when the response arrives, so a setCallback made while a
     * request is pending still takes effect.
     */
    private UpdateCallback callback;

    public void setCallback(UpdateCallback callback) {
        this.callback = callback;
    }

    public interface UpdateCallback {
        void onUpdateData(String versionInfo);
    }

    /**
     * sslCertAsset is opened as the first stream passed to getSslSocketFactory, and sslKeyAsset as
     * the second. Both must name real assets when useLocalCert is true. Otherwise the open throws,
     * and no new factory is installed.
     */
    public static String sslCertAsset = "";
    public static String sslKeyAsset = "";

    public void checkUpdate(final boolean useLocalCert, final Context context, String url, String apiVersion, JSONObject params) {
        final PackageInfo packageInfo;
        try {
            // Reading the installed version comes first, so a NameNotFoundException ends the
            // method before any request is sent.
            packageInfo = BaseApplication.getAppContext().getPackageManager().getPackageInfo(BaseApplication.getAppContext().getPackageName(), 0);
            // This replaces the shared OkGo client for every later request in the app, not just
            // this one.
            OkGo.getInstance().init((Application) BaseApplication.getAppContext())
                    .setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                            .sslSocketFactory(createSslSocketFactory())
                            .build());
            OkGo.<String>post(url)
                    .headers("api-version", apiVersion)
                    .upJson(params)
                    .converter(new Converter<String>() {
                        @Override
                        public String convertResponse(Response response) throws Throwable {
                            return parseBody(response);
                        }

                        // Lines are joined without separators. A missing body returns null.
                        public String parseBody(Response response) throws Throwable {
                            ResponseBody body = response.body();
                            if (body == null) return null;
                            //读取原始数据
                            BufferedReader bufferReader = new BufferedReader(body.charStream());
                            String s = "";
                            while (true) {
                                String r = bufferReader.readLine();
                                if (r != null) {
                                    s += r;
                                } else {
                                    break;
                                }
                            }
                            return s;
                        }
                    })
                    .adapt(new ObservableBody<String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {
                            // Shown when subscription starts, before the request runs, so context
                            // must be able to host a dialog at that point.
                            loadingDialog = CommonDialog.showCustomDialog(context, 4, new ProgressBar(context));
                        }

                        @Override
                        public void onNext(String s) {
                            handleResponse(s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors only dismiss the dialog; the callback is not called.
                            dismissDialog(loadingDialog, context);
                        }

                        @Override
                        public void onComplete() {
                            dismissDialog(loadingDialog, context);
                        }

                        public void handleResponse(String s) {
                            if (s != null) {
                                try {
                                    JSONObject responseJson = new JSONObject(s);
                                    // getString throws JSONException if data is absent, which
                                    // lands in the catch that dismisses the dialog. The data text
                                    // is parsed again as its own object.
                                    String data = responseJson.getString("data");
                                    if (data != null) {
                                        JSONObject versionJson = new JSONObject(data);
                                        String version = versionJson.getString("version");
                                        //对比版本号
                                        boolean newVersion = VersionHelper.getInstance().hasNewVersion(context, packageInfo.versionName, version);
                                        //回调
                                        if (newVersion && callback != null) {
                                            // The callback receives the whole data JSON text, not
                                            // just the version.
                                            callback.onUpdateData(data);
                                        }
                                        // The SSL rebuild runs after every parsed response,
                                        // whether or not an update was found.
                                        com.lzy.okgo.https.HttpsUtils.SSLParams factory = null;
                                        try {
                                            // True uses the two asset streams; false uses the
                                            // certificate from AesUtil.getCertificate. An
                                            // exception on either path leaves factory null and the
                                            // current client unchanged.
                                            if (useLocalCert) {
                                                //证书
                                                InputStream bksFileStream = context.getAssets().open(sslCertAsset);
                                                InputStream cerStream = context.getAssets().open(sslKeyAsset);
                                                //创建ssl安全连接工厂类
                                                factory = com.lzy.okgo.https.HttpsUtils.getSslSocketFactory(bksFileStream,
                                                        cerStream);
                                            } else {
                                                factory = com.lzy.okgo.https.HttpsUtils.getSslSocketFactory(AesUtil.getCertificate(BaseApplication.getAppContext()));
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // Installs the new factory and its trust manager as the
                                        // shared OkGo client for all later requests.
                                        if (factory != null) {
                                            //生成新的OkhttpClient对象
                                            OkGo.getInstance().init((BaseApplication) BaseApplication.getAppContext())
                                                    .setOkHttpClient(OkGo.getInstance().getOkHttpClient().newBuilder()
                                                            .sslSocketFactory(factory.sSLSocketFactory, factory.trustManager)
                                                            .build());
                                        }
                                    }
                                    dismissDialog(loadingDialog, context);
                                } catch (JSONException e) {
                                    dismissDialog(loadingDialog, context);
                                    e.printStackTrace();
                                }
                            }
                            // Also runs for a null response. dismissDialog skips the call once the
                            // activity is finishing.
                            dismissDialog(loadingDialog, context);
                            Log.e("appVersion---", s);
                        }
                    });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    //https按系统默认的证书校验
    public static SSLSocketFactory createSslSocketFactory() {
        try {
            // With null key and trust managers, the context uses the installed providers'
            // defaults, so certificates are checked against the system's trusted set.
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            // Rethrown unchecked; in checkUpdate it is outside the NameNotFoundException handler,
            // so it reaches the caller.
            throw new RuntimeException(e);
        }
    }

    public static void dismissDialog(Dialog dialog, Context context) {
        // Only a non-finishing Activity counts as alive, so a dialog shown with any other kind of
        // context is never dismissed here.
        if (dialog != null && isActivityAlive(context)) {
            dialog.dismiss();
        }
    }

    public static boolean isActivityAlive(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            boolean isFinish = activity.isFinishing();
            if (isFinish) return false;
            return true;
        }
        return false;
    }
}
