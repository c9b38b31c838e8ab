/*
 * Receives WeChat payment results and forwards them to other parts of the app. onCreate builds an
 * IWXAPI instance and passes it the launching intent, and onNewIntent does the same for later
 * intents; the SDK then calls onReq or onResp on this activity. onResp reads the response's
 * extData string by reflection, parses it as JSON, and routes the result by its paySource or payTy
 * key to EventBus, RxBus, or a toast. Every errCode reaches the routing, so each branch handles
 * success, cancellation and failure itself, and the activity finishes once a handled response has
 * been processed.
 */
package com.peldeza.ybqrmyy.wxapi;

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
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: WXPayEntryActivity
 * @Description: 微信支付完成后的处理工作  android 微信 返回的activity 一定要写 wxapi
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Set in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    private IWXAPI wxApi;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Gives the SDK the intent that started the activity so it can dispatch the result to this
        // handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return this result rather than the
        // one the instance was created with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are only logged.
        Log.e("tag_wxpay==", "执行。。。。。。");
    }

    /**
     * 微信支付成功或失败的回调
     */
    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("tag_wxpay==", "执行。。。。。。");
        // Only responses whose type is 5 are handled; for any other type nothing is posted and
        // finish is not called.
        if (baseResp.getType() == 5) {
            {

                try {
                    // getDeclaredField searches only fields declared on the runtime class itself.
                    // If the field is missing, the exception is printed and finally still closes
                    // the activity.
                    Field extData = baseResp.getClass().getDeclaredField("extData");
                    if(extData != null){
                        extData.setAccessible(true);
                        String extDataStr = (String) extData.get(baseResp);
                        // extData must hold a JSON object string. paySource is tested first, so
                        // {"paySource":"a","payTy":"hybirdPay"} takes the print branch.
                        JSONObject parse = JSON.parseObject(extDataStr);
                        String paySource = parse.getString("paySource");
                        String payTy = parse.getString("payTy");
                        if(!TextUtils.isEmpty(paySource)){
                            // errCode is added unfiltered and may be non-zero here, e.g. -2 on
                            // cancellation, so subscribers must inspect it.
                            parse.put("errCode",baseResp.errCode);// 增加支付后的基本信息
                            HybirdEvent hybirdEvent = new HybirdEvent("wxPayResultPrint", JSON.toJSONString(parse));
                            EventBus.getDefault().post(hybirdEvent);
                        }else if (payTy!=null&&!"".equals(payTy)&&"counst".equals(payTy)){
                            parse.put("errCode",baseResp.errCode);// 增加支付后的基本信息
                            String parseStr = JSON.toJSONString(parse);
                            // payTy "counst" posts the JSON with errCode added on RxBus under code
                            // 15 instead of on EventBus.
                            RxBus.getInstance().post(new BusEvent(15, parseStr));
                        } else if (payTy!=null&&!"".equals(payTy)&&"hybirdPay".equals(payTy)) {
                            // Only code 0 sends the success message; any other code, cancellation
                            // included, sends the failure message.
                            if (baseResp.errCode==0){
                                HybirdEvent hybirdEvent = new HybirdEvent("hybirdWxPay","付款成功");
                                EventBus.getDefault().post(hybirdEvent);
                            }else {
                                HybirdEvent hybirdEvent = new HybirdEvent("hybirdWxPay","付款失败");
                                EventBus.getDefault().post(hybirdEvent);
                            }
                        }else if(payTy!=null&&!"".equals(payTy)&&"wxPayTest".equals(payTy)){
                            // For wxPayTest the code is stored as resultCode, with the SDK text
                            // errStr as resultInfo.
                            parse.put("resultCode",baseResp.errCode);// 增加支付后的基本信息
                            parse.put("resultInfo",baseResp.errStr);// 增加支付后的基本信息
                            // Code 0 and any code other than -2 post wxPayResultTest; -2 only
                            // shows the cancellation toast and posts nothing.
                            if(baseResp.errCode == 0){
                                HybirdEvent hybirdEvent = new HybirdEvent("wxPayResultTest", JSON.toJSONString(parse));
                                EventBus.getDefault().post(hybirdEvent);
                            }else if(baseResp.errCode == -2){
                                Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                            }else {
                                HybirdEvent hybirdEvent = new HybirdEvent("wxPayResultTest", JSON.toJSONString(parse));
                                EventBus.getDefault().post(hybirdEvent);
                                Toast.makeText(this, "付款失败", Toast.LENGTH_SHORT).show();
                            }
                        }else {
                            // Fallback when paySource is empty and payTy is missing or has another
                            // value: the raw extData string, without the code, goes to RxBus under
                            // 10 for success or 11 for failure, and -2 only shows a toast.
                            if (baseResp.errCode == 0) {
                                RxBus.getInstance().post(new BusEvent(10, extDataStr));
                            } else if(baseResp.errCode == -2){
                                Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                            } else {
                                RxBus.getInstance().post(new BusEvent(11, extDataStr));
                                Toast.makeText(this, "付款失败", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }finally {
                    // Runs after every path through the try, including the caught reflection
                    // exceptions, so the activity closes after each handled response.
                    finish();
                }


            }


        }

    }
}
