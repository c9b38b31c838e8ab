/*
 * Receives WeChat Open SDK callbacks. onCreate and onNewIntent hand the intent to an IWXAPI, which
 * calls back onReq or onResp. For pay responses, onResp reads the JSON extData attached to the
 * order, and its paySource and payTy fields decide where the outcome goes: an EventBus
 * HybirdEvent, an RxBus BusEvent coded 15, 10 or 11, or only a Toast. The activity finishes after
 * each pay response it handles.
 */
package com.peldeza.bjjhhsyy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mvplib.rx.bus.BusEvent;
import com.landatro.mvplib.rx.bus.RxBus;
import com.event.HybirdEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, which depends on onCreate having run for this
     * instance.
     */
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
        // Keeps getIntent pointing at the callback now being handled when a running instance
        // receives a new one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("tag_wxpay==","执行。。。。。。");
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("tag_wxpay==","执行。。。。。。");
        // Responses of any other type are ignored and do not finish the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            try {
                // extData is read reflectively from the concrete response class
                Field extDataField = baseResp.getClass().getDeclaredField("extData");
                // getDeclaredField sees only fields declared on the runtime class itself, so a
                // subclass without its own extData ends in NoSuchFieldException, caught below.
                if (extDataField != null) {
                    extDataField.setAccessible(true);
                    String extData = (String) extDataField.get(baseResp);
                    JSONObject extObj = JSON.parseObject(extData);
                    String paySource = extObj.getString("paySource");
                    String payTy = extObj.getString("payTy");
                    // A non-empty paySource wins over payTy, so {"paySource":"a","payTy":"counst"}
                    // goes to wxPayResultPrint.
                    if (!TextUtils.isEmpty(paySource)) {
                        extObj.put("errCode", baseResp.errCode);
                        EventBus.getDefault().post(new HybirdEvent("wxPayResultPrint", JSON.toJSONString(extObj)));
                    } else if (payTy != null && !"".equals(payTy) && "counst".equals(payTy)) {
                        extObj.put("errCode", baseResp.errCode);
                        String result = JSON.toJSONString(extObj);
                        // Posted for every errCode, including cancel; subscribers read the outcome
                        // from the added errCode field.
                        RxBus.getInstance().post(new BusEvent(15, result));
                    } else if(payTy != null && !"".equals(payTy) && "hybirdPay".equals(payTy)) { //跟混合开发H5接口调用
                        // Sent whatever the errCode is, with an empty payload, so the event
                        // carries no result.
                        EventBus.getDefault().post(new HybirdEvent("hybirdWxPay", ""));
                    } else if(payTy != null && !"".equals(payTy) && "wxPayTest".equals(payTy)) { //测试微信返回结果
                        extObj.put("resultCode", baseResp.errCode);
                        extObj.put("resultInfo", baseResp.errStr);
                        if(baseResp.errCode == 0) { //支付成功
                            EventBus.getDefault().post(new HybirdEvent("wxPayResultTest", JSON.toJSONString(extObj)));
                        }else if(baseResp.errCode == -2) { //取消支付
                            // A user cancel only shows a toast and posts no event.
                            Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                        } else { //失败
                            EventBus.getDefault().post(new HybirdEvent("wxPayResultTest", JSON.toJSONString(extObj)));
                            Toast.makeText(this, "付款失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Fallback for a missing or unmatched payTy: the raw extData, without
                        // errCode, is posted as code 10 on success or 11 on failure.
                        if(baseResp.errCode == 0) {
                            RxBus.getInstance().post(new BusEvent(10, extData));//门诊微信支付成功后刷新页面数据
                        } else if(baseResp.errCode == -2) { //取消支付
                            Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                        } else {
                            RxBus.getInstance().post(new BusEvent(11, extData));//门诊微信支付失败后刷新页面数据
                            Toast.makeText(this, "付款失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } finally {
                // Being in finally, this also closes the activity when the field lookup throws.
                finish();
            }
        }
    }
}
