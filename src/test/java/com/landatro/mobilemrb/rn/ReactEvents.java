package com.landatro.mobilemrb.rn;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A React context for the app's native modules with the JS side replaced by a recorder: React Native's JS
 * engine doesn't load on the JVM, so the events the modules emit to JS are kept here, in order.
 */
public final class ReactEvents {

    public final List<String> names = new ArrayList<>();
    public final List<Object> payloads = new ArrayList<>();
    public final ReactApplicationContext context;

    public ReactEvents() {
        final Object emitter = Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{DeviceEventManagerModule.RCTDeviceEventEmitter.class}, (proxy, method, args) -> {
                    if ("emit".equals(method.getName())) {
                        names.add((String) args[0]);
                        payloads.add(args[1]);
                    }
                    return null;
                });
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication()) {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
                return (T) emitter;
            }
        };
    }

    /** The payload of the last event of that name, or null. */
    public Object last(String name) {
        int i = names.lastIndexOf(name);
        return i < 0 ? null : payloads.get(i);
    }
}
