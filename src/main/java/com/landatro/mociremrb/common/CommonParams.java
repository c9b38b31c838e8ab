/*
 * Builds a new map of fixed request fields on each call, so callers can change their copy freely;
 * the static sharedParam field is separate shared state.
 */
package com.landatro.mociremrb.common;

import java.util.HashMap;
import java.util.Map;

public class CommonParams {

    public static String sharedParam;

    public static Map<String, String> getCommonParams() {
        Map<String, String> params = new HashMap<>();
        params.put("app", "YOUR_APP_ID");
        params.put("plat", "AD");
        params.put("partner", "YOUR_PARTNER_ID");
        params.put("charset", "utf-8");
        return params;
    }
}
