package com.landatro.mobilemrb.common;

import android.app.Application;
import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 页面统计: page views for Baidu statistics; PermissionHelper starts it once the user has accepted
 * the privacy policy.
 */
public class ModuleTracker {

    private static Context context;

    public static void init(Application application) {
        context = application;
    }

    public static void pageStart(String pageName) {
        StatService.onPageStart(context, pageName);
    }

    public static void pageEnd(String pageName) {
        StatService.onPageEnd(context, pageName);
    }
}
