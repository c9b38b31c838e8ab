package com.landatro.mobilemrb.common;

import android.app.Application;

import com.baidu.mobstat.StatService;

/**
 * Switches statistics collection on once the user has accepted the privacy policy, and off.
 */
public class StatHelper {

    /**
     * 禁用统计服务
     */
    public static void disableStatistics(Application application) {
        // 关闭数据采集事件
        StatService.setAuthorizedState(application, false);
    }

    /**
     * 开启统计服务
     */
    public static void initStatistics(Application application) {
        StatService.setAuthorizedState(application, true);
        StatService.autoTrace(application);
    }
}
