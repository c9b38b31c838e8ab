package com.landatro.mobilemrb.common;

import android.app.Application;

import com.baidu.mobstat.StatService;

/**
 * Only switches collection off; nothing here turns it back on.
 */
public class StatHelper {

    /**
     * 禁用统计服务
     */
    public static void disableStatistics(Application application) {
        // 关闭数据采集事件
        StatService.setAuthorizedState(application, false);
    }
}
