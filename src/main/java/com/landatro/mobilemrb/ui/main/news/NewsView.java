/*
 * Callback through which the presenter gives the view the fetched service list and five
 * pass-through strings.
 */
package com.landatro.mobilemrb.ui.main.news;

import com.landatro.mociremrb.bean.AisAppPubService;

import java.util.List;

/**
 * 消息
 */
public interface NewsView {
    void showNews(List<AisAppPubService> data, String app, String appVersion, String locationCode, String targetApp, String plat);
}
