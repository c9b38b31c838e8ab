/*
 * Registers RNBuryPointBridge as the only native module of this React Native package, creating it
 * with the ReactApplicationContext passed in. No view managers are supplied, and the package must
 * be in the app's package list for the bridge to be reachable from JavaScript.
 */
package com.landatro.mobilemrb.rn;

import com.landatro.mobilemrb.common.db.RNBuryPointBridge;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RNBuryPointPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Arrays.<NativeModule>asList(
                new RNBuryPointBridge(reactContext)
        );
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

}
