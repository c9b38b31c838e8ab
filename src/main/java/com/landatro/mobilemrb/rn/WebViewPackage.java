/*
 * Registers four WebView view managers with React Native and no native modules. The getName of
 * each manager sets the component name that JavaScript uses, so those names must stay distinct.
 * Every call to createViewManagers creates new manager instances.
 */
package com.landatro.mobilemrb.rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class WebViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {

        return Arrays.<ViewManager>asList(
                new ReactWebview(),
                new PhysicalExamWebview(),
                new ReactNoUploadImageWebview(),
                new ReactSingleImageWebview()
        );
    }

}
