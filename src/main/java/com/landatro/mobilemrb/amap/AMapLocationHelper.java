/*
 * Wraps the AMap location client in static state shared by every caller. startLocation lazily
 * creates the client and option and replaces the listener. It then asks for a single, most recent
 * fix with address and a 10000 ms timeout, and starts locating. stopLocation halts a request.
 * destroyClient releases and clears the client, so the next startLocation builds a new one from
 * its context; the option object is kept.
 */
package com.landatro.mobilemrb.amap;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class AMapLocationHelper {

    public static AMapLocationClient client;
    public static AMapLocationClientOption option;

    public static void startLocation(Context context, AMapLocationListener listener) {

        if (client == null) {
            // The client keeps the context from its first creation; contexts from later calls are
            // ignored until destroyClient clears it.
            client = new AMapLocationClient(context);
        }
        // Each call replaces the listener, so only the latest caller receives results.
        client.setLocationListener(listener);
        if (option == null){
            option = new AMapLocationClientOption();
        }
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        //单次定位
        option.setOnceLocation(true);
        option.setOnceLocationLatest(true);
        //返回地址信息
        option.setNeedAddress(true);
        //模拟开关
        option.setMockEnable(false);
        //超时时间
        option.setHttpTimeOut(10000);
        // The option is applied again on every start, so the settings above hold even when the
        // client was reused.
        client.setLocationOption(option);
        client.startLocation();
    }

    /**
     * 停止定位
     */
    public static void stopLocation() {
        if (client != null) {
            client.stopLocation();
        }
    }

    /**
     * 销毁定位客户端
     */
    public static void destroyClient() {
        if (client != null) {
            client.onDestroy();
            // Clearing the reference lets the next startLocation create a new client.
            client = null;
        }
    }

}
