/*
 * Answers a web page's location request. It asks for coarse and fine location permission, reads
 * the position through the AMap location helper, and sends back JSON of the form {latitude,
 * longitude} under the page's callback id. A denied permission or a location error answers the
 * same callback with both fields as empty strings.
 */
package com.landatro.mocire.hybird.device;

import android.Manifest;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.landatro.mobilemrb.amap.AMapLocationHelper;
import com.landatro.mocire.hybird.WebviewBridgeActivity;
import com.landatro.mocire.hybird.bean.LocationInfo;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dorredor.baseframe.utils.json.JsonUtil;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * <p><b>描述：</b>
 * 移动终端定位辅助类
 * </p>
 */
public class LocationHelper {

    /**
     * volatile, so a thread that sees the instance as non-null outside the lock also sees it fully
     * built.
     */
    private static volatile LocationHelper instance;

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            synchronized (LocationInfo.class) {
                if (instance == null) {
                    instance = new LocationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 上报移动定位信息
     */
    public void reportLocation(final WebviewBridgeActivity activity, final String callbackId) {
        // RxPermissions is created from the activity and the request is made on the UI thread,
        // whichever thread the bridge is called from.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RxPermissions rxPermissions = new RxPermissions(activity);
                // request emits a single Boolean that is true only when all the listed permissions
                // are granted.
                rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {

                        if(success){

                            AMapLocationHelper.startLocation(activity, new AMapLocationListener() {
                                @Override
                                public void onLocationChanged(AMapLocation aMapLocation) {
                                    //获取定位信息
                                    String latitude = "";
                                    String longitude = "";
                                    // Error code 0 marks a successful fix; any other code leaves
                                    // both values empty.
                                    if (aMapLocation.getErrorCode() == 0) {
                                        Log.e("高德地图定位务123 : ", "getErrorCode() == 0");
                                        latitude = String.valueOf(aMapLocation.getLatitude());//获取纬度
                                        longitude = String.valueOf(aMapLocation.getLongitude());//获取经度
                                        aMapLocation.getCity();//城市信息
                                        aMapLocation.getProvince();//省信息
                                    } else {
                                        latitude = "";
                                        longitude = "";
                                    }


                                    // Copied into final locals so the inner Runnable can capture
                                    // them.
                                    final String finalLatitude = latitude;
                                    final String finalLongitude = longitude;
                                    // The reply is posted to the UI thread before sendResponse,
                                    // like the denied branch, which already runs there.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {


                                            Map<String,Object> map = new HashMap<>();
                                            map.put("latitude",finalLatitude);
                                            map.put("longitude",finalLongitude);
                                            // A fix at 31.2 and 121.5 gives
                                            // {"latitude":"31.2","longitude":"121.5"}, with
                                            // strings rather than numbers and key order following
                                            // the HashMap.
                                            String data= JsonUtil.toJson(map);
                                            activity.sendResponse(callbackId,data);
                                        }
                                    });
                                }
                            });
                        } else {
                            Map<String,Object> map = new HashMap<>();
                            map.put("latitude","");
                            map.put("longitude","");
                            activity.sendResponse(callbackId,JsonUtil.toJson(map));
                        }
                    }
                });
            }
        });
    }


}
