/*
 * Holds process-wide session state in static fields and sets up the global OkGo HTTP client when
 * the app starts. The user and patient getters fall back to DataCache when memory is empty, and
 * then to a new empty object, so they do not return null. setPatients writes through to DataCache,
 * while setCurrentUser only changes memory. initHttpClient runs from onCreate; it applies
 * certificate-based TLS settings only in online mode and adds body logging only in debuggable
 * builds.
 */
package com.landatro.mociremrb;

import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.session.DataCache;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.https.HttpsUtils;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.lzy.okgo.model.HttpHeaders;
import com.dorredor.baseframe.BaseApplication;
import com.dorredor.baseframe.utils.AesUtil;

import android.content.pm.ApplicationInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

/**
 * Application that configures the shared OkGo HTTP client at startup and keeps session state
 * (user, business URL, environment suffix, patients, theme colour) in static fields for the whole
 * process.
 */
public class BusinessApplication extends BaseApplication {

    static User currentUser;
    static String businessUrl;
    static String environmentSuffix;
    static String outsideUrl;
    static List<Patient> patients=new ArrayList<>();
    static int themeColor;

    public static boolean isInForeground = true;
    public static boolean isOffline = false;

    @Override
    public void onCreate() {
        super.onCreate();
        initHttpClient();
    }

    public static void setBusinessUrl(String businessUrl) {
        BusinessApplication.businessUrl = businessUrl;
    }

    /**
     * Points the outside hosts that the code names (hospital notices, WeChat sign-in) at another
     * server; null, the default, keeps the addresses as the code gives them.
     */
    public static void setOutsideUrl(String outsideUrl) {
        BusinessApplication.outsideUrl = outsideUrl;
    }

    /** The address with its scheme and host replaced by the outside URL, when one is set. */
    public static String outsideUrl(String url) {
        return outsideUrl == null ? url : outsideUrl + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    public static void setEnvironmentSuffix(String environmentSuffix) {
        BusinessApplication.environmentSuffix = environmentSuffix;
    }

    public static String getEnvironmentSuffix() {
        return environmentSuffix;
    }

    public static String getBusinessUrl() {
        return businessUrl;
    }

    public static User getCurrentUser() {
        // Loaded lazily from DataCache. When the cache has no user, a new empty User is stored in
        // the field, and later calls return it instead of checking the cache again until
        // setCurrentUser replaces it.
        if (currentUser == null) {
            currentUser = DataCache.getInstance().getUser();
        }
        if(currentUser == null){
            currentUser = new User();
        }
        return currentUser;
    }

    public static void setCurrentUser(User user) {
        BusinessApplication.currentUser = user;
    }


    public static List<Patient> getPatients() {
        // An empty list counts as not loaded, so an account with no patients rereads DataCache on
        // every call and gets a new empty list each time.
        if(CommonUtils.isListEmpty(patients)) {
            patients = DataCache.getInstance().getPatients();
            if(CommonUtils.isListEmpty(patients)){
                patients = new ArrayList<>();
            }
        }
        return patients;
    }

    public static void setPatients(List<Patient> patients) {
        // Keeps the caller's list in the field and persists that same list, so later changes the
        // caller makes to it show up here too.
        BusinessApplication.patients = patients;
        DataCache.getInstance().savePatients( BusinessApplication.patients);
    }

    public static void setThemeColor(int color) {
        themeColor = color;
    }

    public static int getThemeColor() {
        return themeColor;
    }

    private void initHttpClient() {
        HttpHeaders headers = new HttpHeaders();
        // Added through addCommonHeaders below, so this header goes with every OkGo request.
        headers.put("api-version", "2.0.0");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (SignedRequestParams.isOnline()) {
            HttpsUtils.SSLParams sslParams = null;
            try {
                // If loading the certificate throws, sslParams stays null and the builder keeps
                // OkHttp's default TLS settings.
                sslParams = HttpsUtils.getSslSocketFactory(AesUtil.getCertificate(this));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (sslParams != null) {
                builder.sslSocketFactory(sslParams.sSLSocketFactory, sslParams.trustManager);
            }
        }
        // 普通的log
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("OkGo");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.setColorLevel(Level.INFO);
        // Request and response bodies are logged only when the app is built with FLAG_DEBUGGABLE
        // set.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            builder.addInterceptor(loggingInterceptor);
        }

        //超时时间设置
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //自定义OkHttpClient
        OkGo.getInstance()
                .init(this)
                .setOkHttpClient(builder.build())
                .setRetryCount(3)                               //全局统一超时重连次数
                .addCommonHeaders(headers);                //全局公共头
    }

    public void onAppReady() {
    }


}
