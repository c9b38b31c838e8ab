/*
 * Static readers of device identity: the Android ID, build fields, the wlan0 MAC address and a
 * digit string made from the lengths of build properties. Each call reads the system values again,
 * and none keeps state.
 */
package com.dorredor.baseframe.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.util.Collections;

public final class DeviceUtils {

    /**
     * The device's own id (Android ID); null when the system has none.
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceCode(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getSerial() {
        return Build.SERIAL;
    }

    /**
     * MAC address of the wlan interface, as "aa:bb:..."; "" when there is none.
     */
    public static String getMacAddress(Context context) {
        try {
            // Only the interface named wlan0, in any case, is read; the first match returns even
            // when it has no hardware address.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // Each byte becomes two lowercase hex digits, with negative bytes shown as
                    // unsigned (-1 as ff), so six bytes give 17 characters.
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when there is no wlan0 interface or listing the interfaces fails.
        return "";
    }

    /**
     * An id made from the build properties: the same on devices of one build, needing no
     * permission.
     */
    public static String getPseudoId() {
        // The fixed prefix "35" is followed by twelve digits, each the length of one Build field
        // modulo 10, giving 14 characters; a MODEL of length 13, for example, adds the digit 3.
        return "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
                + Build.HOST.length() % 10 + Build.ID.length() % 10
                + Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
                + Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
                + Build.TYPE.length() % 10 + Build.USER.length() % 10;
    }
}
