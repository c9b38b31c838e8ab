/*
 * Exposes page tracking to React Native JavaScript as a native module named RNBuryPointBridge.
 * buryPointWithInfo reads current_page and features from the JS options map and passes them to
 * BuryPointReporter.reportPage. They then go through the same renaming, duplicate filtering and
 * storage as native screens. The lifecycle listener methods are empty.
 */
package com.landatro.mobilemrb.common.db;

import com.dorredor.baseframe.utils.LogUtil;
import com.landatro.mociremrb.common.CommonUtils;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

import android.text.TextUtils;

public class RNBuryPointBridge extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Set by each construction and kept statically for getReactContext and reportPage; the latest
     * module instance wins.
     */
    public static ReactApplicationContext mReactContext;

    /**
     * Page of the last call that got through, compared against the next one.
     */
    private String mLastPage;

    public RNBuryPointBridge(ReactApplicationContext reactContext) {
        super(reactContext);
        mReactContext = reactContext;
    }

    @Override
    public String getName() {
        return "RNBuryPointBridge";
    }

    public static ReactContext getReactContext() {
        return mReactContext;
    }

    @ReactMethod
    public void buryPointWithInfo(ReadableMap options) {
        // Calls for the same page that come too soon after the previous one are logged and dropped,
        // so a page reported twice in quick succession is stored once.
        String page = options.getString("current_page");
        // Both conditions must hold: a fast call for a different page is still reported, and a
        // repeat of the same page is reported when isFastClick returns false. BuryPointStore
        // separately drops same-page repeats within about two seconds.
        if (CommonUtils.isFastClick() && TextUtils.equals(page, mLastPage)) {
            LogUtil.log("执行数据=========重复===" + options.getString("current_page"));
            return;
        }
        // Set before reporting, so a report that fails inside BuryPointReporter still counts as
        // the last page.
        mLastPage = page;
        LogUtil.log("执行数据=========执行===" + options.getString("current_page"));
        BuryPointReporter.reportPage(mReactContext, options.getString("current_page"), options.getString("features"));
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {

    }
}
