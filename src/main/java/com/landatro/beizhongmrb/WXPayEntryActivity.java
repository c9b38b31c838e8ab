/*
 * Receives WeChat Pay results and routes them to the app using a payTy value carried in the
 * response. onCreate and onNewIntent pass the delivered intent to the WeChat API, which calls back
 * onResp. onResp reads a JSON string from a response field found by reflection. Depending on
 * payTy, it either sends the JSON to handlePayResult, or posts success and failure events on RxBus
 * or EventBus and shows a toast on cancel. handlePayResult reports the outcome to BusinessConfig
 * and, when the target is the React Native screen, to MocireApp.
 */
package com.landatro.beizhongmrb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.rn.MocireApp;
import com.landatro.mvplib.rx.bus.RxBus;
import com.landatro.mvplib.rx.bus.BusEvent;
import com.event.HybirdEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.dorredor.baseframe.utils.ToastUtil;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent relies on onCreate having run
     * first.
     */
    private IWXAPI api;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "");
        // handleIntent reads the WeChat payload from the intent and calls back onReq or onResp on
        // this handler.
        api.handleIntent(getIntent(), this);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An existing instance receives later results here instead of being recreated. setIntent
        // keeps getIntent() pointing at the newest delivery.
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
        // Requests only log; nothing is routed and the activity stays open.
        Log.e("tag_wxpay==", "执行。。。。。。");
    }


    @Override
    public void onResp(BaseResp resp) {
        Log.e("tag_wxpay==", "执行。。。。。。");
        // Only pay responses are handled. finish() sits inside this branch, so other response
        // types leave the activity open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Class clazz = resp.getClass();
            try {
                // The JSON payload comes from a declared field of the concrete response class.
                // getDeclaredField does not search superclasses. A missing field is only logged.
                Field field = clazz.getDeclaredField("");

                if (field != null) {
                    field.setAccessible(true);
                    String str = (String) field.get(resp);
                    JSONObject jsonObject = JSON.parseObject(str);
                    // payTy selects the route. "counst" goes to handlePayResult. "nursePay",
                    // "subfsPay" and any other value post RxBus codes. "wxPayTest" posts a
                    // HybirdEvent on EventBus.
                    String payTypeFromNative = jsonObject.getString("payTy");

                    if (payTypeFromNative != null && !"".equals(payTypeFromNative) && "counst".equals(payTypeFromNative)) {
                        // errCode is written into the same JSON so handlePayResult can decide
                        // success from it. For example, errCode -2 ends up as payResult "2".
                        jsonObject.put("errCode", resp.errCode);
                        String orderResultJson = JSON.toJSONString(jsonObject);
                        android.util.Log.e("wxpay_fs", "wxpayentryactivity");
                        handlePayResult(this, orderResultJson);
                    } else if (payTypeFromNative != null && !"".equals(payTypeFromNative) && "nursePay".equals(payTypeFromNative)) {
                        // The raw JSON string is the event payload. errCode 0 posts event 14, -2
                        // only shows the cancel toast and posts nothing, and any other code posts
                        // 8.
                        if (resp.errCode == 0) { //支付成功
                            RxBus.getInstance().post(new BusEvent(14, str));
                        } else if (resp.errCode == -2) { //取消支付
                            Toast.makeText(WXPayEntryActivity.this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                        } else {
                            RxBus.getInstance().post(new BusEvent(8, str));
                            Toast.makeText(WXPayEntryActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    } else if (payTypeFromNative != null && !"".equals(payTypeFromNative) && "subfsPay".equals(payTypeFromNative)) {
                        if (resp.errCode == 0) { //支付成功
                            // Uses the same errCode split as nursePay, with 18001 for success and
                            // 19001 for failure.
                            RxBus.getInstance().post(new BusEvent(18001, str));
                        } else if (resp.errCode == -2) { //取消支付
                            Toast.makeText(WXPayEntryActivity.this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                        } else {
                            RxBus.getInstance().post(new BusEvent(19001, str));
                            Toast.makeText(WXPayEntryActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    } else if (payTypeFromNative != null && !"".equals(payTypeFromNative) && "wxPayTest".equals(payTypeFromNative)) {
                        // resultCode and resultInfo carry errCode and errStr into the posted JSON.
                        // Success and failure post the same event name, so listeners must read
                        // resultCode to tell them apart.
                        jsonObject.put("resultCode", resp.errCode);
                        jsonObject.put("resultInfo", resp.errStr);
                        if (resp.errCode == 0) { //支付成功
                            HybirdEvent hybirdEvent = new HybirdEvent("wxPayResultTest", JSON.toJSONString(jsonObject));
                            EventBus.getDefault().post(hybirdEvent);
                        } else if (resp.errCode == -2) { //取消支付
                            Toast.makeText(WXPayEntryActivity.this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                        } else {
                            HybirdEvent hybirdEvent = new HybirdEvent("wxPayResultTest", JSON.toJSONString(jsonObject));
                            EventBus.getDefault().post(hybirdEvent);
                            Toast.makeText(WXPayEntryActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // A missing or unrecognised payTy lands here: 10 on success, 11 on
                        // failure, and nothing posted on cancel.
                        if (resp.errCode == 0) { //支付成功
                            RxBus.getInstance().post(new BusEvent(10, str));
                        } else if (resp.errCode == -2) { //取消支付
                            Toast.makeText(WXPayEntryActivity.this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                        } else {
                            RxBus.getInstance().post(new BusEvent(11, str));
                            Toast.makeText(WXPayEntryActivity.this, "", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {

            } finally {
                // Runs after every pay response, including when the field lookup fails or parsing
                // throws, so the activity does not stay on screen. A parse exception still
                // propagates after this runs.
                finish();
            }
        }
    }

    /**
     * Expects the JSON built in onResp with an integer errCode. Code 0 maps to status 1 and
     * payResult "1". Any other code maps to 2 and "2". Both outcomes go to BusinessConfig tagged
     * "consult". fastjson's getIntValue gives 0 for an absent key, which counts as success here.
     * Any exception is only logged.
     */
    public static void handlePayResult(Context context, String orderResultJson) {

        try {
            JSONObject jsonObject = JSON.parseObject(orderResultJson);
            String targetActivityClassName = jsonObject.getString("activityClass");
            String fromType = jsonObject.getString("fromType");
            String consultBillId = jsonObject.getString("consultBillId");
            String requestOrderId = jsonObject.getString("requestOrderId");
            String payOrderChannelId = jsonObject.getString("payOrderChannelId");
            String payResult = "";
            if (jsonObject.getIntValue("errCode") == 0) { //支付成功
                payResult = "1";
                BusinessConfig.getInstance().notifyPayResult(context, requestOrderId, payOrderChannelId, 1, orderResultJson, targetActivityClassName, "consult", fromType);
                ToastUtil.show("");
            } else {
                payResult = "2";
                BusinessConfig.getInstance().notifyPayResult(context, requestOrderId, payOrderChannelId, 2, orderResultJson, targetActivityClassName, "consult", fromType);
                ToastUtil.show("");
            }

            // The comparison uses the simple class name, so activityClass in the JSON must hold
            // "ReactNativeActivity" rather than a qualified name. Only then is MocireApp told the
            // result.
            String activityClsName = Class.forName("com.landatro.mobilemrb.rn.ReactNativeActivity").getSimpleName();
            if (activityClsName.equals(targetActivityClassName)) {
                MocireApp.couselingPayReSultDeal(payResult, requestOrderId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
