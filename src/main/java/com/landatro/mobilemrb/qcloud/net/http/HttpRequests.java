/*
 * Sends each request through a fresh AsyncHttpClient after checking that the device reports a
 * network type. Before sending, the entry methods record the URL, request kind and body on the
 * ApiResponseHandler so it can re-send after a token refresh. A ##version## marker inside the URL
 * is cut out by splitVersion and sent as the api-version header instead.
 */
package com.landatro.mobilemrb.qcloud.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.peldeza.jxsryy.R;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;
import com.dorredor.baseframe.BaseApplication;
import com.dorredor.baseframe.utils.ToastUtil;

import cz.msebera.android.httpclient.HttpEntity;

public class HttpRequests {

    public static void get(final String url, final ApiResponseHandler handler) {
        // With no network the handler is never called, so no onStart, onFailure or onFinish
        // reaches a callback.
        if (!checkNetwork())
            return;
        // A URL not starting with http is dropped without notice.
        if (url.startsWith("http") || url.startsWith("https")) {
            final String[] ss = splitVersion(url);
            // The stored URL keeps its ## marker, so a re-send after a token refresh goes through
            // splitVersion again.
            handler.setUrl(url);
            Logger.d("===request-url: " + UrlBuilder.maskCredentials(ss[0]) + " versionCode: " + ss[1]);
            handler.setRequestType("GET");
            newClient(ss[1]).get(ss[0], handler);
        }
    }

    public static void getWithoutLog(final String url, final ApiResponseHandler handler) {
        if (!checkNetwork())
            return;
        // Sets no url or requestType on the handler, so the handler keeps the original request's
        // values for the re-send once the token arrives.
        String[] ss = splitVersion(url);
        newClient(ss[1]).get(ss[0], handler);
    }

    public static void post(final String url, final RequestParams params, final ApiResponseHandler handler) {
        // Logged before the network check, so the URL appears in the log even when nothing is
        // sent.
        Logger.d("===request-url: " + UrlBuilder.maskCredentials(url));
        if (!checkNetwork())
            return;
        if (url.startsWith("http") || url.startsWith("https")) {
            final String[] ss = splitVersion(url);
            handler.setRequestType("POST1");
            handler.setUrl(url);
            handler.setParams(params);
            newClient(ss[1]).post(ss[0], params, handler);
        }
    }

    public static void postEntity(final Context context, final String url, final HttpEntity entity, final String contentType,
                                  final ApiResponseHandler handler) {
        if (!checkNetwork())
            return;
        if (url.startsWith("http") || url.startsWith("https")) {
            handler.setRequestType("POST2");
            handler.setContext(context);
            handler.setUrl(url);
            handler.setEntity(entity);
            handler.setContentType(contentType);
            final String[] ss = splitVersion(url);
            newClient(ss[1]).post(context, ss[0], entity, contentType, handler);
        }
    }

    public  static boolean checkNetwork() {
        // An empty network type from NetworkUtils counts as offline.
        if (TextUtils.isEmpty(NetworkUtils.getNetworkType(BaseApplication.getAppContext()))) {
            ToastUtil.showShortRes(R.string.tip_no_internet);
            return false;
        } else {
            return true;
        }
    }
    //取出版本号字符串url前后以##包裹
    public static String[] splitVersion(String url) {
        String[] ss = new String[]{"", ""};
        int start = url.indexOf("##");
        if (start == -1) {
            ss[0] = url;
            return ss;
        }
        int end = url.indexOf("##", start+2) + 2;
        String versionCode = url.substring(start, end);
        // replace removes every occurrence of the marker text, not just the first.
        ss[0] = url.replace(versionCode, "");
        versionCode = versionCode.replaceAll("##", "");
        if (!TextUtils.isEmpty(versionCode))
            Logger.d("================versionCode: " + versionCode);
        ss[1] = versionCode;
        return ss;
    }

    public static AsyncHttpClient newClient(String versionCode) {
        AsyncHttpClient client = new AsyncHttpClient();
        // The 300000 ms response timeout is separate from the 5000 ms connect timeout.
        client.setTimeout(300000);//最大请求时间，5分钟
        client.setConnectTimeout(5000);
        client.addHeader("api-version", versionCode);
        SignedRequestParams.isOnline();
        return client;
    }
}
