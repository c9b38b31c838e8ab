/*
 * Keeps the running Application in a static field so code without a Context can reach it through
 * getAppContext, and records the activity in front through lifecycle callbacks registered in
 * onCreate. currentActivity is set on each resume and cleared only when that same activity is
 * destroyed, so it can still hold an activity that is paused or stopped.
 */
package com.dorredor.baseframe;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Application base: holds the application context for the utilities and tracks the activity in
 * front (the last one resumed; cleared when it is destroyed).
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first in onCreate; until then getAppContext returns null, and
        // CacheManager.getInstance, which reads the cache folder from it, would fail.
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Compared by identity, so destroying an older activity after a newer one has
                // resumed leaves the newer one in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }
            }
        });
    }

    public static Context getAppContext() {
        return instance;
    }
}
