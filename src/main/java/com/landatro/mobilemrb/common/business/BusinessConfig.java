package com.landatro.mobilemrb.common.business;

import android.text.TextUtils;

import com.landatro.mociremrb.bean.DataRefresh;
import com.landatro.mociremrb.common.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.cache.CacheMode;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.json.JsonUtil;

import java.util.List;

public class BusinessConfig {

    /**
     * 刷新业务数据的时间戳
     */
    public static void refreshDataTimestamps(List<DataRefresh> newItems) {
        // 本地已存有的数据
        String localJson = PreferenceUtils.getInstance().getString("data_refresh_timestamp");
        Gson gson = new Gson();

        if (!TextUtils.isEmpty(localJson)) {
            List<DataRefresh> localData = gson.fromJson(localJson, new TypeToken<List<DataRefresh>>() {
            }.getType());
            for (DataRefresh localItem : localData) {
                for (DataRefresh newItem : newItems) {
                    if (localItem.getDataKeyName().equals(newItem.getDataKeyName())) {
                        boolean isSameTime = localItem.getDataRefreshTime().equals(newItem.getDataRefreshTime());
                        newItem.setNeedRefresh(!isSameTime);
                        break;
                    }
                }
            }
        }

        PreferenceUtils.getInstance().put("data_refresh_timestamp", gson.toJson(newItems));
    }

    public static CacheMode cacheModeFor(String action) {
        CacheMode cacheMode = CacheMode.DEFAULT;
        String localJson = PreferenceUtils.getInstance().getString("data_refresh_timestamp");
        if (TextUtils.isEmpty(localJson))
            return cacheMode;

        List<DataRefresh> localData = JsonUtil.parseList(localJson, DataRefresh.class);
        if (CommonUtils.isListEmpty(localData))
            return cacheMode;

        for (DataRefresh item : localData) {
            if (item.getDataKeyName().equals(action)) {
                cacheMode = item.isNeedRefresh() ? CacheMode.DEFAULT : CacheMode.IF_NONE_CACHE_REQUEST;
                break;
            }
        }
        return cacheMode;
    }
}
