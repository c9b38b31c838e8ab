package com.landatro.mobilemrb.common;

import android.content.Context;

/**
 * The app-wide parts of this package that start with the process: the crash handler, which writes
 * each crash's trace to the app's files before the crash goes on.
 */
public class CommonManager {

    private static CommonManager instance;

    public static CommonManager getInstance() {
        if (instance == null) {
            instance = new CommonManager();
        }
        return instance;
    }

    private CommonManager() {
    }

    public void init(Context context) {
        CrashHandler.getInstance().init(context);
    }
}
