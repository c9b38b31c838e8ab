package com.landatro.mobilemrb.getui.service;

import com.igexin.sdk.PushService;

/**
 * 继承 PushService 使用 GeTui SDK 提供的默认推送服务
 */
public class GeTuiService extends PushService {

}
