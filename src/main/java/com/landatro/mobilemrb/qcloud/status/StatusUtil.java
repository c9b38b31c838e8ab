package com.landatro.mobilemrb.qcloud.status;

import com.landatro.mociremrb.common.CommonUtils;

/**
 * Lets one tap through a second, so a double tap sends one request.
 */
public class StatusUtil {

    public static boolean isClickAllowed() {
        return !CommonUtils.isFastClick();
    }
}
