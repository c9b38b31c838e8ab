/*
 * Runs an Alipay app payment for the web page. It reads the signed orderInfo string from the JSON
 * data and calls PayTask.payV2 on a new thread, since that call blocks until the payment ends. It
 * then reports a success or failure message to the activity on the UI thread.
 */
package com.landatro.mocire.hybird.payment;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.landatro.mocire.hybird.WebviewBridgeActivity;
import com.dorredor.baseframe.utils.LogUtil;

import java.util.Map;

/**
 * <p><b>描述：</b>支付宝 IH5 支付
 * </p>
 */

public class AlipayHelper {


    /**
     * alipay支付宝跳转，实现第三方支付
     *
     * @param activity
     * @param data
     */
    public static void pay(final WebviewBridgeActivity activity, String data) {
        // data must be a JSON object; only orderInfo is passed on to the payment.
        JSONObject jsonObject = JSON.parseObject(data);
        String requestOrderId = jsonObject.getString("requestOrderId");
        String consultBillId = jsonObject.getString("consultBillId");
        String payOrderChannelId = jsonObject.getString("payOrderChannelId");
        final String orderInfo = jsonObject.getString("orderInfo");
        LogUtil.log("", orderInfo + "");

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {

                PayTask alipay = new PayTask(activity);
                // The second argument, true, lets the SDK show its loading view while it works.
                Map<String, String> result = alipay.payV2(orderInfo, true);
                String resultInfo = result.get("memo");
                String resultCode = result.get("result");
                String resultStatus = result.get("resultStatus");
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String msg;
                        // resultStatus "9000" is the only value treated as success; any other
                        // value, or none, gives the failure message.
                        if (TextUtils.equals(resultStatus, "9000")) {
                            msg = "付款成功";
                        } else {
                            msg = "付款失败";
                        }
                        // 通知支付结果
                        activity.sendAlipayResult(msg);
                    }
                });
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
