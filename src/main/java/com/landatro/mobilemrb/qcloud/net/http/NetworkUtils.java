/*
 * Turns the active network's ConnectivityManager type into a short label, so callers can test the
 * connection with plain string checks.
 */
package com.landatro.mobilemrb.qcloud.net.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of the connected network ("WIFI", "MOBILE", "ETHERNET" or "OTHER"), or "" when there is
 * none.
 */
public class NetworkUtils {

    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as no network instead of throwing.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected also gives "", so an empty result means
        // offline.
        if (info == null || !info.isConnected()) {
            return "";
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            case ConnectivityManager.TYPE_ETHERNET:
                return "ETHERNET";
            // Types such as Bluetooth or VPN land here as "OTHER", not as "".
            default:
                return "OTHER";
        }
    }
}
