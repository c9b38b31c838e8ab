/*
 * Keeps the current token in a static field backed by the preference key TOKEN. getToken rereads
 * the preference whenever the cached value is null or empty; setToken updates both.
 */
package com.landatro.mobilemrb.qcloud.net.http;

import android.text.TextUtils;

import com.dorredor.baseframe.utils.PreferenceUtils;

import java.util.ArrayList;

public class HttpTokenHolder {

    private static String token;

    private static ArrayList<String> tokens;

    public static String getToken() {
        if (!TextUtils.isEmpty(token)) {
            return token;
        }
        token = PreferenceUtils.getInstance().getString("TOKEN");
        return token;
    }


    public static void setToken(String token) {
        HttpTokenHolder.token = token;
        PreferenceUtils.getInstance().put("TOKEN", HttpTokenHolder.token);
    }
}
