/*
 * Collects build and connectivity facts for the descriptor built in m. a() gives an encoded
 * platform string, a(Context) tells whether the active network is Wi-Fi, and b(Context) maps the
 * active network to a small numeric code. Both network checks first confirm ACCESS_NETWORK_STATE
 * through c(). They fall back to false or the default code when it is not granted or anything
 * throws. a(Context, String) is a separate permission test.
 */
package com.baidu.speech.c;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

public final class n {

    private static ConnectivityManager g;
    private static int a;
    /**
     * Codes returned by b(Context) as assigned here: c for a connected network of an unlisted
     * mobile subtype, d for the listed older subtypes, e for LTE and f for Wi-Fi. b stays at the
     * int default 0 and is used when there is no context, no permission or no connection.
     */
    private static int c = 1;
    private static int d = 2;
    private static int e = 3;
    private static int f = 4;
    private static int b;

    /**
     * Produces "Android&model&release&sdk". Model and release are URL-encoded so spaces or
     * ampersands in them cannot break the split on '&'. For example, model "Pixel 5", release "13"
     * and SDK 33 give "Android&Pixel+5&13&33".
     */
    static String a() {
        StringBuilder sb = new StringBuilder();
        sb.append("Android");
        sb.append('&');
        try{
            sb.append(URLEncoder.encode(android.os.Build.MODEL,"utf-8"));
            sb.append('&');
            sb.append(URLEncoder.encode(android.os.Build.VERSION.RELEASE,"utf-8"));
        } catch(UnsupportedEncodingException e){
            e.printStackTrace();
        }
        sb.append('&');
        sb.append(android.os.Build.VERSION.SDK_INT);
        return sb.toString();
    }

    /**
     * True only when the permission check passes and the active network's type name is "wifi",
     * ignoring case. No active network, or any exception such as a null manager, yields false.
     */
    static boolean a(Context context) {
        try {
            ConnectivityManager connectManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (c(context)) {
                NetworkInfo network = connectManager.getActiveNetworkInfo();
                if (null != network) {
                    String typeName = network.getTypeName();
                    // Locale.US keeps lowercasing stable under locales such as Turkish, where "I"
                    // does not lowercase to "i".
                    if ("wifi".equals(typeName.toLowerCase(Locale.US))) {
                        return true;
                    }
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean a(Context context, String permission) {
        // checkCallingOrSelfPermission passes if either the calling process or this app holds the
        // permission.
        if (context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        return false;
    }

    @SuppressLint("DefaultLocale")
    public static int b(Context context) {
        if (context == null) {
            return b;
        }
        int mNetworkType = b;
        try {
            ConnectivityManager connectManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (c(context)) {
                NetworkInfo info = connectManager.getActiveNetworkInfo();
                if (info != null && info.isConnectedOrConnecting()) {
                    // 如果是WiFi
                    if (info.getTypeName().toLowerCase().equals("wifi")) {
                        mNetworkType = f;
                    } else {
                        mNetworkType = c;
                        switch (info.getSubtype()) {
                            case TelephonyManager.NETWORK_TYPE_UMTS:
                            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                            case TelephonyManager.NETWORK_TYPE_1xRTT:
                            case TelephonyManager.NETWORK_TYPE_HSDPA:
                            case TelephonyManager.NETWORK_TYPE_HSUPA:
                            case TelephonyManager.NETWORK_TYPE_HSPA:
                            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                            case TelephonyManager.NETWORK_TYPE_EHRPD:
                            case TelephonyManager.NETWORK_TYPE_HSPAP:
                                mNetworkType = d;
                                break;
                            case TelephonyManager.NETWORK_TYPE_LTE:
                                mNetworkType = e;
                                break;
                        }
                    }
                }
            } else {
                return mNetworkType;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mNetworkType;
    }

    /**
     * Checks this package's own grant through the package manager rather than the calling process.
     * A result of 0 is PERMISSION_GRANTED, and any exception counts as not granted.
     */
    private static boolean c(Context ctx) {
        boolean res = false;
        try {
            res = (ctx.getPackageManager().checkPermission(
                    Manifest.permission.ACCESS_NETWORK_STATE, ctx.getPackageName()) == 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

}
