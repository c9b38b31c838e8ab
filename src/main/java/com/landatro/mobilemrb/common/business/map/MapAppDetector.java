/*
 * Opens one of three map apps, either plainly or with a driving route. `open` starts the app's
 * launch intent; `start` first checks that the app is installed, then sends a VIEW intent pinned
 * to that package. The navigate methods take the coordinate pair meant for each app from the
 * LocationInfo and pass it, with the destination name, to the matching route method. Each route
 * method Uri-encodes every value before building that app's own scheme URI.
 */
package com.landatro.mobilemrb.common.business.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.landatro.mocire.hybird.bean.LatAndLon;
import com.landatro.mocire.hybird.bean.LocationInfo;
import com.landatro.mocire.hybird.payment.AppInstallChecker;

/**
 * Which apps the pay and map hand-offs can open on this phone, and the hand-off to a map app: open
 * it, or plan a route to a destination with that app's own coordinates.
 */
public class MapAppDetector {

    /**
     * Each package name is the key for the launch intent and the installation check, and it also
     * pins the route intent to that app.
     */
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String GAODE = "com.autonavi.minimap";
    private static final String TENCENT = "com.tencent.map";

    private final Activity activity;

    public MapAppDetector(Activity activity) {
        this.activity = activity;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return AppInstallChecker.isAppInstalled(context, packageName);
    }

    public static boolean isAlipayInstalled(Context context) {
        return isAppInstalled(context, "com.eg.android.AlipayGphone");
    }

    public void openBaiduMap() {
        open(BAIDU);
    }

    public void openGaodeMap() {
        open(GAODE);
    }

    public void openTencentMap() {
        open(TENCENT);
    }

    public void routeBaidu(String destination, String lat, String lon) {
        start(BAIDU, "baidumap://map/direction?destination=latlng:" + Uri.encode(lat) + "," + Uri.encode(lon)
                + "|name:" + Uri.encode(destination) + "&mode=driving");
    }

    public void routeGaode(String destination, String lat, String lon) {
        start(GAODE, "androidamap://route?sourceApplication=&dname=" + Uri.encode(destination) + "&dlat="
                + Uri.encode(lat) + "&dlon=" + Uri.encode(lon) + "&dev=0&t=0");
    }

    public void routeTencent(String destination, String lat, String lon) {
        start(TENCENT, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(destination) + "&tocoord="
                + Uri.encode(lat) + "," + Uri.encode(lon));
    }

    /**
     * Each app gets its own coordinate set (Baidu, Gaode, Tencent), not one shared pair. If
     * getLocation() or the chosen pair is null, this throws a NullPointerException.
     */
    public void navigateBaidu(LocationInfo info) {
        LatAndLon point = info.getLocation().getBaidu();
        routeBaidu(info.getDestination(), point.getLat(), point.getLon());
    }

    public void navigateGaode(LocationInfo info) {
        LatAndLon point = info.getLocation().getGaode();
        routeGaode(info.getDestination(), point.getLat(), point.getLon());
    }

    public void navigateTencent(LocationInfo info) {
        LatAndLon point = info.getLocation().getTencent();
        routeTencent(info.getDestination(), point.getLat(), point.getLon());
    }

    private void open(String packageName) {
        // getLaunchIntentForPackage gives null when the app is missing or has no launcher entry,
        // and then nothing happens.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch != null) activity.startActivity(launch);
    }

    private void start(String packageName, String uri) {
        // A missing app makes the route call return silently. setPackage keeps another app from
        // taking the app-specific URI.
        if (!isAppInstalled(activity, packageName)) return;
        Intent route = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        route.setPackage(packageName);
        activity.startActivity(route);
    }
}
