// Stand-in for the chat UI kit's (TUIKit) utils.StatisticActivityLifecycleCallback, which tells the IM
// service when the app goes to the background and comes back, so that the service pushes messages while
// the app is not in front. The IM service can't run here (its SDK is a native library), so there is
// nothing to tell: the callbacks do nothing.
package com.tencent.qcloud.tim.uikit.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class StatisticActivityLifecycleCallback implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
    }
}
