/*
 * Receives WeChat's reply after a payment and hands the result to the rest of the app. onCreate
 * and onNewIntent pass the launching intent to the IWXAPI, which calls back onReq or onResp on
 * this activity. For a pay response, onResp reads the response's extData string by reflection and
 * parses it as JSON. It then routes the result by content: a nonempty paySource goes to EventBus,
 * a payTy of "counst" goes to RxBus event 15, and "wxPayTest" goes to EventBus as
 * "wxPayResultTest". Anything else goes to RxBus event 10 on success or 11 on failure, and the
 * activity finishes after every pay response.
 */
package com.landatro.beizhongmrb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.beizhongmrb.wxapi.event.PayEvent;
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

import org.greenrobot.eventbus.EventBus;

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
        // handleIntent parses the WeChat data in the intent and calls onReq or onResp on this
        // handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent; because onCreate does
        // not run again for a running activity, the new intent must be handled here.
        setIntent(intent);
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
        // Only pay responses are dispatched and finished; other response types leave the activity
        // open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Class clazz = resp.getClass();
            try {
                // getDeclaredField looks only at fields declared on the runtime class itself, not
                // inherited ones; a miss throws NoSuchFieldException, which is caught below.
                Field extData = clazz.getDeclaredField("extData");
                if (extData != null) {
                    // The field is read reflectively, so access checks must be turned off before
                    // get.
                    extData.setAccessible(true);

                    String value = (String) extData.get(resp);
                    JSONObject jsonObject = JSON.parseObject(value);
                    String paySource = jsonObject.getString("paySource");
                    String payType = jsonObject.getString("payTy");
                    // paySource is tested first, so it wins over any payTy value in the same
                    // extData.
                    if (!TextUtils.isEmpty(paySource)) {
                        // The WeChat result code is added to the parsed object, so for example
                        // extData {"paySource":"a"} with errCode 0 is posted as
                        // {"paySource":"a","errCode":0}.
                        jsonObject.put("errCode", resp.errCode);
                        EventBus.getDefault().post(new PayEvent("wxPayResultPrint", JSON.toJSONString(jsonObject)));
                    } else if (payType != null && !"".equals(payType) && "counst".equals(payType)) {
                        jsonObject.put("errCode", resp.errCode);
                        String s = JSON.toJSONString(jsonObject);
                        RxBus.getInstance().post(new BusEvent(15, s));
                    } else if (payType != null && !"".equals(payType) && "wxPayTest".equals(payType)) {
                        // The test branch reports the result under resultCode and resultInfo
                        // instead of errCode.
                        jsonObject.put("resultCode", resp.errCode);
                        jsonObject.put("resultInfo", resp.errStr);
                        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                            EventBus.getDefault().post(new PayEvent("wxPayResultTest", JSON.toJSONString(jsonObject)));
                        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                            // A user cancel only shows a toast; no event is posted, so subscribers
                            // hear nothing.
                            Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();

                        } else {
                            EventBus.getDefault().post(new PayEvent("wxPayResultTest", JSON.toJSONString(jsonObject)));
                            Toast.makeText(this, "付款失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                            // This fallback posts the original extData string unchanged, without
                            // the result code added.
                            RxBus.getInstance().post(new BusEvent(10, value));
                        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                            Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();

                        } else {
                            RxBus.getInstance().post(new BusEvent(11, value));
                            Toast.makeText(this, "付款失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } finally {
                // Runs after dispatch or a caught reflection error, so the activity closes for
                // each pay response.
                finish();
            }
        }
    }

}
