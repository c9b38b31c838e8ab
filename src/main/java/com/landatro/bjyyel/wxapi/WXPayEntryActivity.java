/*
 * Receives WeChat's payment reply and forwards it over RxBus. The IWXAPI built in onCreate parses
 * each incoming intent and calls onReq or onResp here. For pay responses, onResp reads extData by
 * reflection and parses it as JSON. A payTy of "counst" posts event 15 with errCode added;
 * otherwise success posts event 10, cancel only shows a toast, and other failures post event 11
 * with a toast. The activity finishes after every pay response.
 */
package com.landatro.bjyyel.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mvplib.rx.bus.BusEvent;
import com.landatro.mvplib.rx.bus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import java.lang.reflect.Field;

/**
 * @Description 微信支付回调Activity,此处选择用WXPayEntryActivity直接实现IWXAPIEventHandler 实现回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Handles an intent delivered to the already running activity, after setIntent has made it
        // the current one.
        api.handleIntent(intent, this);
    }

    // 微信发送请求到我们APP，
    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("tag_wxpay==", "执行。。。。。。");
    }

    // 发送到微信请求的响应结果
    @Override
    public void onResp(BaseResp resp) {
        Log.e("tag_wxpay==", "执行。。。。。。");
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Class clazz = resp.getClass();
            try {
                // Only fields declared on the runtime class are found; NoSuchFieldException is
                // caught below.
                Field extData = clazz.getDeclaredField("extData");
                if (extData != null) {
                    extData.setAccessible(true);

                    String value = (String) extData.get(resp);
                    JSONObject jsonObject = JSON.parseObject(value);
                    String payType = jsonObject.getString("payTy");
                    // The "counst" check comes before any result code check, so event 15 is posted
                    // for success, cancel and failure alike.
                    if (payType != null && !"".equals(payType) && "counst".equals(payType)) {
                        // For example, extData {"payTy":"counst"} with errCode -2 is posted as
                        // {"payTy":"counst","errCode":-2}.
                        jsonObject.put("errCode", resp.errCode);
                        String s = JSON.toJSONString(jsonObject);
                        RxBus.getInstance().post(new BusEvent(15, s));
                    } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                        // Events 10 and 11 carry the raw extData string, not the parsed object.
                        RxBus.getInstance().post(new BusEvent(10, value));
                    } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                        Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();

                    } else {
                        RxBus.getInstance().post(new BusEvent(11, value));
                        Toast.makeText(this, "付款失败", Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
            } finally {
                // Closes the activity whether dispatch succeeded or a reflection error was caught.
                finish();
            }
        }
    }

}
