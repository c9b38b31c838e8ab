/*
 * Application entry for a React Native app. The anonymous ReactNativeHost turns developer support
 * off, loads the "index" JS module and lists the native packages, picking the online or the
 * standard main package from SignedRequestParams. onCreate runs the startup steps in a fixed
 * order: Baidu statistics, then the superclass, common managers, the business URL, the tracking
 * service, the theme colour, native libraries, logging, lifecycle tracking and the file
 * downloader. The lifecycle callbacks count started activities, which drives
 * BusinessApplication.isInForeground. Each time the count drops to zero, startBuryPointService
 * runs again.
 */
package com.landatro.mobilemrb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.beefe.picker.PickerViewPackage;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.pay.PermissionHelper;
import com.landatro.mobilemrb.common.service.UpdateBuryPointService;
import com.landatro.mobilemrb.flavor.FlavorApplication;
import com.landatro.mobilemrb.rn.MocireAppPackage;
import com.landatro.mobilemrb.rn.RNBuryPointPackage;
import com.landatro.mobilemrb.rn.WebViewPackage;
import com.landatro.mobilemrb.rn.online.OnlineReactPackage;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.burnweb.rnwebview.RNWebViewPackage;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.soloader.SoLoader;
import com.peldeza.jxsryy.R;
import com.liulishuo.filedownloader.FileDownloader;
import com.reactcommunity.rndatetimepicker.RNDateTimePickerPackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.geolocation.GeolocationPackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.syanpicker.RNSyanImagePickerPackage;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends FlavorApplication implements ReactApplication {
    private final ReactNativeHost reactNativeHost = new ReactNativeHost(this) {

        @Override
        public boolean getUseDeveloperSupport() {
            return false;
        }

        @Override
        protected String getJSMainModuleName() {
            return "index";
        }

        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new RNDateTimePickerPackage(),
                    new AsyncStoragePackage(),
                    new ARTPackage(),
                    new RNCViewPagerPackage(),
                    new GeolocationPackage(),
                    new PickerViewPackage(),
                    SignedRequestParams.isOnline() ? new OnlineReactPackage() : new com.facebook.react.shell.MainReactPackage(),
                    new RNCWebViewPackage(),
                    new RNSyanImagePickerPackage(),
                    new MocireAppPackage(),
                    new RNBuryPointPackage(),
                    new RNGestureHandlerPackage(),
                    new WebViewPackage(),
                    new RNWebViewPackage(),
                    new ARTPackage()

            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }


    @Override
    public void onCreate() {


        // These statistics settings are applied before super.onCreate, so they take effect before
        // any startup work in FlavorApplication.
        StatService.setDebugOn(false);
        StatService.setAppKey("YOUR_BAIDU_APP_KEY");
        StatService.setStartType(true);
        StatService.autoTrace(this);

        super.onCreate();
        PermissionHelper.getInstance().disableStatistics(this);

        // Common managers are set up before the business URL and environment suffix are applied.
        initCommon();

        setBusinessUrl("https://rel-msa.service.example/patientapi");
        setEnvironmentSuffix("_online");

        startBuryPointService();

        try {
            // Any failure looking up or applying the colour is swallowed and startup continues.
            int colorPrimary = ResourceUtils.getColor(R.color.colorPrimary);
            setThemeColor(colorPrimary);
        } catch (Exception ignore) {
        }
        // Must run before React Native loads any native library. A host without the app's native
        // library folder (the JVM under Robolectric) can't start it: React Native's pages then can't
        // open there, and the rest of the start goes on.
        try {
            SoLoader.init(this, /* native exopackage */ false);
        } catch (RuntimeException e) {
            LogUtil.log("SoLoader", "native libraries unavailable: " + e);
        }
        // 关闭log输出
        new LogUtil.Config().setLogSwitch(false);
        // Only activities started after this registration are counted by lifecycleCallbacks.
        registerActivityLifecycleCallbacks(lifecycleCallbacks);
        FileDownloader.setup(this);
    }


    private void initCommon() {
        com.landatro.mobilemrb.common.CommonManager.getInstance().init(getApplicationContext());
    }


    private void startBuryPointService() {
        // The service starts only while BusinessConfig reports it enabled; any exception from
        // startService is swallowed, so a refused start does not crash the app.
        if (BusinessConfig.getInstance().isEnabled()) {
            try{
                Intent updateBuryPointService = new Intent(getApplicationContext(), UpdateBuryPointService.class);
                startService(updateBuryPointService);
            }catch (Exception ignore){
            }

        }
    }

    // 已启动的Activity数量
    private int activityCount;
    /**
     * activityCount goes up in onActivityStarted and down in onActivityStopped. When activity A
     * opens B, B starts (count 2) before A stops (count 1), so the count stays above zero and the
     * foreground flag stays true. Only when the last visible activity stops does it reach 0.
     */
    ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(Activity activity) {
            // The flag is set when the first activity starts, as the count goes from zero to one.
            if (activityCount == 0) {
                BusinessApplication.isInForeground = true;
            }
            activityCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {
            activityCount--;
            if (activityCount == 0) {
                // The app has just left the foreground: the flag is cleared, and the tracking
                // service is started again if enabled.
                BusinessApplication.isInForeground = false;

                startBuryPointService();
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };

}
