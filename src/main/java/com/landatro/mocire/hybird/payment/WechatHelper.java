/*
 * Starts a WeChat app payment from JSON sent by the web page. pay first checks that the WeChat
 * package is installed and shows a toast if it is not. createApi registers the app id, and
 * sendPayRequest builds a PayReq from the nested orderInfo object and sends it. The app id comes
 * from HybridBridge params, so a consult must have been opened before paying.
 */
package com.landatro.mocire.hybird.payment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mocire.hybird.consult.HybridBridge;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorredor.baseframe.utils.ToastUtil;

/**
 * <p><b>描述：</b>微信 IH5 支付
 * </p>
 */

public class WechatHelper {
    /**
     * Shared across calls and replaced by each createApi and each sendPayRequest.
     */
    public static IWXAPI api;

    /**
     * 描述：获取支付所需实例
     *
     * @param context 上下文
     */
    private static IWXAPI createApi(Context context) {
        String appId = HybridBridge.getInstance().params.getWechatAppId(); //项目所需的APPID
        api = WXAPIFactory.createWXAPI(context, appId, true);
        api.registerApp(appId);
        return api;
    }

    /**
     * 描述：微信支付发送单子
     *
     * @param context   上下文
     * @param orderInfo 支付订单信息
     */
    private static void sendPayRequest(Context context, String orderInfo) {
        String appId = HybridBridge.getInstance().params.getWechatAppId(); //项目所需的APPID
        JSONObject jsonObject = JSON.parseObject(orderInfo);
        // The whole input JSON, with payTy set to hybirdPay, goes into extData, which WeChat
        // returns with the payment response.
        jsonObject.put("payTy", "hybirdPay");
        JSONObject orderJson = jsonObject.getJSONObject("orderInfo");
        String partnerId = orderJson.getString("partnerid");
        String prepayId = orderJson.getString("prepayid");
        String packageValue = orderJson.getString("package");
        String appid = orderJson.getString("appid");
        String nonceStr = orderJson.getString("noncestr");
        String timeStamp = orderJson.getString("timestamp");
        String sign = orderJson.getString("sign");
        api = WXAPIFactory.createWXAPI(context, appId, true);
        PayReq request = new PayReq();

        // Taken from the bridge params, not from the appid field of orderInfo.
        request.appId = appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        request.extData = jsonObject.toJSONString();

        api.sendReq(request);
    }

    /**
     * 微信支付
     *
     * @param context 上下文
     * @param data    支付订单信息
     */
    public static void pay(Context context, String data) {
        boolean result = AppInstallChecker.isAppInstalled(context, "com.tencent.mm");
        if (result) {
            createApi(context);
            sendPayRequest(context, data);
        } else {
            ToastUtil.show("未检测到微信");
        }
    }
}
