/*
 * Builds an ampersand-separated client descriptor. It starts with n.a(), which gives the platform,
 * model, release and SDK level, then adds a network flag, then adds the string returned by a
 * TelephonyManager getter that is looked up by reflection, when that string is not empty.
 * a(byte[], boolean) only forwards to i.a.
 */
package com.baidu.speech.c;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class m {

    private static String a() {
        return "Device";
    }

    /**
     * Example: on Wi-Fi with an empty getter result this returns n.a() followed by "&1".
     * Exceptions in the telephony step are swallowed, so the descriptor is still returned without
     * its last part.
     */
    public static String a(Context mContext) throws SecurityException {
        boolean isWifi = n.a(mContext);
        StringBuilder sb = new StringBuilder(n.a());
        if (!isWifi) {
            sb.append("&3"); // no wifi
        } else {
            sb.append("&1"); // wifi
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String info = a(telephonyManager);
                if (!TextUtils.isEmpty(info)) {
                    sb.append("&");
                    sb.append(info);
                }
            }
        } catch (Exception e) {
        }
        return sb.toString();
    }

    /**
     * Returns "" for a null manager, a missing or failing method, or a result that is not a
     * String, so callers only need an emptiness check.
     */
    public static String a(TelephonyManager telephonyManager) {
        if (telephonyManager == null) {
            return "";
        }
        String result;
        // the getter is looked up by name at runtime
        String methodName = "get" + a() + "";
        try {
            // getMethod finds only public methods, including inherited ones, and this lookup takes
            // no parameters.
            final Method method = telephonyManager.getClass().getMethod(methodName);
            final Object value = method.invoke(telephonyManager);
            if (value instanceof String) {
                result = (String) value;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    public static String a(byte[] data, boolean isPoud) {
        return i.a(data, isPoud);
    }

}
