package com.landatro.mobilemrb.common;

import android.app.Application;

import com.baidu.mobstat.StatService;

/**
 * Switches statistics collection on once the user has accepted the privacy policy; StatHelper
 * switches it off.
 */
public class StatHelper2 {

    /**
     * 开启统计服务
     */
    public static void initStatistics(Application application) {
        StatService.setAuthorizedState(application, true);
        StatService.autoTrace(application);
    }
}
