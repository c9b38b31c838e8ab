/*
 * Finds the device's first non-loopback address of the family asked for, in the order the
 * interfaces and their addresses are listed.
 */
package com.dorredor.baseframe.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final class IpAddressUtils {

    /**
     * The first non-loopback address of the device's interfaces, IPv4 or IPv6 as asked; "" when
     * there is none.
     */
    public static String getIpAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 == isIPv4) {
                        String host = address.getHostAddress();
                        // An IPv6 address may carry a zone after '%', as in "fe80::1%wlan0", which
                        // is cut off to leave "fe80::1".
                        int zone = host.indexOf('%');
                        return zone < 0 ? host : host.substring(0, zone);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while listing ends the search, and the method returns "".
            e.printStackTrace();
        }
        return "";
    }
}
