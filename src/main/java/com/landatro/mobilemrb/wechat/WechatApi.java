/*
 * Builds WeChat payment and mini-program launch requests and sends them through the WeChat SDK.
 * Each sending method first replaces the static api with a new SDK instance, and WXEntryActivity
 * later passes the returned callbacks to that same instance. The payment methods parse a JSON
 * string with fastjson, copy the signed order fields into a PayReq, and attach JSON text as
 * extData so it comes back with the response. Only createApi registers the app id.
 */
package com.landatro.mobilemrb.wechat;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.ToastUtil;

/**
 * @describe 微信支付&跳转小程序
 */
public class WechatApi {

    /**
     * Shared SDK handle that holds whichever instance the most recent call created;
     * WXEntryActivity reads it to dispatch callbacks, so it must be set before that activity
     * receives an intent.
     */
    public static IWXAPI api;

    /**
     * 创建IWXAPI并注册
     *
     * @param mContext
     */

    public static IWXAPI createApi(Context mContext) {
        // The true flag asks the SDK to check the app signature, and registerApp follows creation
        // so WeChat recognises this app id.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        return api;
    }

    /**
     * 微信支付
     * 该函数通过extData带订单信息发起支付
     *
     * @param context 上下文
     * @param extData 订单信息
     */
    public static void payWithOrderInfo(Context context, final String extData) {
        // The input must contain a nested "orderInfo" object; all payment fields are read from it,
        // not from the top level.
        JSONObject extJson = JSON.parseObject(extData);
        JSONObject jsonObject = extJson.getJSONObject("orderInfo");
        String partnerId = jsonObject.getString("partnerId");
        // Each field tries the camelCase key first and falls back to the lowercase key when the
        // first is null or empty, e.g. {"prepayid":"abc"} yields prepayId "abc".
        if (TextUtils.isEmpty(partnerId))
            partnerId = jsonObject.getString("partnerid");
        String prepayId = jsonObject.getString("prepayId");
        if (TextUtils.isEmpty(prepayId))
            prepayId = jsonObject.getString("prepayid");
        // The "package" key has a single spelling, so it has no fallback.
        String packageValue = jsonObject.getString("package");
        String nonceStr = jsonObject.getString("nonceStr");
        if (TextUtils.isEmpty(nonceStr))
            nonceStr = jsonObject.getString("noncestr");
        String timeStamp = jsonObject.getString("timeStamp");
        if (TextUtils.isEmpty(timeStamp))
            timeStamp = jsonObject.getString("timestamp");
        String sign = jsonObject.getString("paySign");
        if (TextUtils.isEmpty(sign))
            sign = jsonObject.getString("sign");
        String appId = jsonObject.getString("appId");

        // The shared api is replaced by a new instance, and the request carries the fixed app id.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // The whole input string, outer object included, is sent back unchanged in the payment
        // response.
        req.extData = extData; // 私有数据
        api.sendReq(req);
    }

    /**
     * 微信支付
     * 通过获取Extra里面的参数来sendReq
     *
     * @param context       上下文
     * @param mainExtraData 所有参数数据
     * @param activityClass 需要回到的Activity
     */
    public static void payWithParams(Context context, String mainExtraData, String activityClass) {
        // Reads the payment fields from the top level using only the lowercase keys; the input
        // string becomes extData as given.
        JSONObject mainJSON = JSON.parseObject(mainExtraData);
        String partnerId = mainJSON.getString("partnerid");
        String prepayId = mainJSON.getString("prepayid");
        String packageValue = mainJSON.getString("package");
        String nonceStr = mainJSON.getString("noncestr");
        String timeStamp = mainJSON.getString("timestamp");
        String sign = mainJSON.getString("sign");

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        req.extData = mainExtraData; // 私有数据
        api.sendReq(req);
    }

    /**
     * 微信支付
     *
     * @param context       上下文
     * @param mainExtraData 所有参数数据
     * @param activityClass 需要回到的Activity
     */
    public static void payForSinglePay(Context context, String mainExtraData, String activityClass) {
        // These two keys are not PayReq fields; they travel only inside extData, so the payment
        // response carries the caller's target activity and a payment type tag.
        JSONObject mainJSON = JSON.parseObject(mainExtraData);
        //目标Activity
        mainJSON.put("activityClass", activityClass);
        //支付类型
        mainJSON.put("payTy", "singelPay");

        String partnerId = mainJSON.getString("partnerid");
        String prepayId = mainJSON.getString("prepayid");
        String packageValue = mainJSON.getString("package");
        String nonceStr = mainJSON.getString("noncestr");
        String timeStamp = mainJSON.getString("timestamp");
        String sign = mainJSON.getString("sign");

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // Serialising the modified object makes extData hold activityClass and payTy alongside the
        // original fields, not the raw input string.
        req.extData = mainJSON.toJSONString(); // 私有数据
        api.sendReq(req);
    }

    /**
     * 微信支付
     *
     * @param context       上下文
     * @param mainExtraData 所有参数数据
     * @param activityClass 需要回到的Activity
     */
    public static void payForTest(Context context, String mainExtraData, String activityClass) {
        // Same flow as payForSinglePay; only the payTy tag differs, here "wxPayTest".
        JSONObject mainJSON = JSON.parseObject(mainExtraData);
        //目标Activity
        mainJSON.put("activityClass", activityClass);
        //支付类型
        mainJSON.put("payTy", "wxPayTest");

        String partnerId = mainJSON.getString("partnerid");
        String prepayId = mainJSON.getString("prepayid");
        String packageValue = mainJSON.getString("package");
        String nonceStr = mainJSON.getString("noncestr");
        String timeStamp = mainJSON.getString("timestamp");
        String sign = mainJSON.getString("sign");

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        req.extData = mainJSON.toJSONString(); // 私有数据
        api.sendReq(req);
    }

    /**
     * 微信支付
     *
     * @param context       上下文
     * @param mainExtraData 所有参数数据
     * @param activityClass 需要回到的Activity
     */
    public static void payForNurse(Context context, String mainExtraData, String activityClass) {
        // Same flow as payForSinglePay, with payTy set to "nursePay".
        JSONObject mainJSON = JSON.parseObject(mainExtraData);
        //目标Activity
        mainJSON.put("activityClass", activityClass);
        //支付类型
        mainJSON.put("payTy", "nursePay");

        String partnerId = mainJSON.getString("partnerid");
        String prepayId = mainJSON.getString("prepayid");
        String packageValue = mainJSON.getString("package");
        String nonceStr = mainJSON.getString("noncestr");
        String timeStamp = mainJSON.getString("timestamp");
        String sign = mainJSON.getString("sign");

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        req.extData = mainJSON.toJSONString(); // 私有数据
        api.sendReq(req);
    }

    /**
     * 微信支付
     *
     * @param context       上下文
     * @param mainExtraData 所有参数数据
     * @param activityClass 需要回到的Activity
     */
    public static void payForSubfs(Context context, String mainExtraData, String activityClass) {
        // Same flow as payForSinglePay, with payTy set to "subfsPay".
        JSONObject mainJSON = JSON.parseObject(mainExtraData);
        //目标Activity
        mainJSON.put("activityClass", activityClass);
        //支付类型
        mainJSON.put("payTy", "subfsPay");

        String partnerId = mainJSON.getString("partnerid");
        String prepayId = mainJSON.getString("prepayid");
        String packageValue = mainJSON.getString("package");
        String nonceStr = mainJSON.getString("noncestr");
        String timeStamp = mainJSON.getString("timestamp");
        String sign = mainJSON.getString("sign");

        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        req.extData = mainJSON.toJSONString(); // 私有数据
        api.sendReq(req);
    }

    /**
     * 微信跳转小程序
     */
    public static void launchMiniProgram(Context mContext, String mini_id, String hps) {

        // An empty id shows a toast and returns before any SDK instance is created, so api keeps
        // its previous value.
        if (StringUtils.isEmpty(mini_id)) {
            ToastUtil.show("小程序id为空，打开小程序失败！");
            return;
        }

        // Unlike the payment methods, no third flag is passed to the factory here.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = mini_id; // 填小程序原始id
        // An empty path is left unset rather than sent as an empty string.
        if (!StringUtils.isEmpty(hps)) {
            req.path = hps; //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        }
        // With env set to "_online" only the last case runs, so miniprogramType is 0; setting env
        // to "_develop" or "_test" selects type 2.
        String env = "_online";
        switch (env) {
            case "_develop":
                req.miniprogramType = 2; // 可选打开 开发版，体验版和正式版
                break;
            case "_test":
                req.miniprogramType = 2; // 可选打开 开发版，体验版和正式版
                break;
            case "_online":
                req.miniprogramType = 0; // 可选打开 开发版，体验版和正式版
                break;
        }
        api.sendReq(req);
    }

}
