/*
 * Builds request URLs from the business base URL, a path, fixed app parameters, the stored token
 * and an optional ticket, then appends URL-encoded extra parameters. buildUrl and
 * buildUrlWithTicket produce the same string apart from how an absent ticket is read.
 * maskCredentials hides the token and ticket values before URLs are logged.
 */
package com.landatro.mobilemrb.qcloud.net.http;

import android.text.TextUtils;

import com.landatro.mociremrb.BusinessApplication;
import com.orhanobut.logger.Logger;
import com.dorredor.baseframe.utils.PreferenceUtils;

import java.net.URLEncoder;

public class UrlBuilder {

    public static String buildUrl(String path) {
        String token = HttpTokenHolder.getToken();

        String ticket = PreferenceUtils.getInstance().getString("ticket");

        StringBuffer buffer = new StringBuffer(BusinessApplication.getBusinessUrl());
        buffer.append(path + "?");
        buffer.append("app=").append("YOUR_APP_ID");
        buffer.append("&plat=").append("AD");  //平台
        buffer.append("&partner=").append("YOUR_PARTNER_ID");
        buffer.append("&format=").append("json"); //返回的数据格式
        // A null token is appended as the text null; ApiResponseHandler.replaceToken later finds
        // and swaps whatever value sits here.
        buffer.append("&token=").append(token);
        if (!TextUtils.isEmpty(ticket)) {
            buffer.append("&ticket=").append(ticket);
        }
        return buffer.toString();
    }

    public static String buildUrlWithTicket(String path) {
        String token = HttpTokenHolder.getToken();

        // Reads the ticket with an empty default, where buildUrl reads it without one; both skip
        // the ticket when it is empty.
        String ticket = PreferenceUtils.getInstance().getString("ticket","");

        StringBuffer buffer = new StringBuffer(BusinessApplication.getBusinessUrl());
        buffer.append(path + "?");
        buffer.append("app=").append("YOUR_APP_ID");
        buffer.append("&plat=").append("AD");  //平台
        buffer.append("&partner=").append("YOUR_PARTNER_ID");
        buffer.append("&format=").append("json"); //返回的数据格式
        buffer.append("&token=").append(token);
        if (!TextUtils.isEmpty(ticket)) {
            buffer.append("&ticket=").append(ticket);
        }
        return buffer.toString();
    }


    public static String buildGetUrl(String path, String[] parameterNames, String[] parameterValues) {
        StringBuffer buffer = new StringBuffer(buildUrl(path));
        try {
            // Names are appended as given, while values are URL-encoded. Each name needs a value
            // at the same index: a missing or null value throws, is caught below, and leaves the
            // URL with the parameters appended so far plus a dangling name=.
            if (parameterNames != null && parameterNames.length > 0) {
                for (int i = 0; i < parameterNames.length; i++) {
                    buffer.append("&" + parameterNames[i] + "=");
                    buffer.append(URLEncoder.encode(parameterValues[i], HttpConstants.CHARSET));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.d("=====get: "+ maskCredentials(buffer.toString()));
        return buffer.toString();
    }

    public static String buildPostUrl(String path, String apiVersion, String[] parameterNames, String[] parameterValues) {

        String url = UrlBuilder.buildUrlWithTicket(path);

        StringBuffer buffer = new StringBuffer(url);

        try {
            if (parameterNames != null && parameterNames.length > 0) {
                for (int i = 0; i < parameterNames.length; i++) {
                    buffer.append("&" + parameterNames[i] + "=");
                    buffer.append(URLEncoder.encode(parameterValues[i], HttpConstants.CHARSET));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Logger.d("=====get: "+ maskCredentials(buffer.toString()));
        return buffer.toString();
    }

    // hides the token and ticket values of a url before it is logged
    static String maskCredentials(String url) {
        if (url == null) {
            return null;
        }
        // Example: "...&token=abc&ticket=t1" becomes "...&token=***&ticket=***"; each masked value
        // runs up to the next &.
        return url.replaceAll("(token|ticket)=[^&]*", "$1=***");
    }
}
