/*
 * Receives WeChat payment results and forwards them to other parts of the app. onCreate builds an
 * IWXAPI instance and passes it the launching intent, and onNewIntent does the same for later
 * intents; the API then calls back onReq or onResp on this activity. onResp reads the response's
 * extData string by reflection, parses it as JSON, and uses its paySource or payTy key to choose
 * between posting a HybirdEvent on EventBus, posting a BusEvent on RxBus, or showing a toast. Only
 * responses with errCode 0 reach that routing; any other code shows a failure toast and closes the
 * activity.
 */
package com.peldeza.jxsryy.wxapi;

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
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.ToastUtil;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;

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
        // Gives the SDK the intent that started the activity so it can dispatch the result to
        // onReq or onResp on this handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this result rather than the one
        // the instance was created with.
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
        // finish is not called here.
        if (baseResp.getType() == 5) {
            // 0 表示成功，其余的表示失败
            if (baseResp.errCode == 0) {

                try {
                    // getDeclaredField searches only fields declared on the runtime class itself.
                    // If the field is missing, the NoSuchFieldException below is printed and
                    // finally still closes the activity.
                    Field extData = baseResp.getClass().getDeclaredField("extData");
                    if(extData != null){
                        extData.setAccessible(true);
                        String extDataStr = (String) extData.get(baseResp);
                        // extData must hold a JSON object string. paySource is checked before
                        // payTy, so {"paySource":"a","payTy":"counst"} takes the first branch.
                        JSONObject parse = JSON.parseObject(extDataStr);
                        String paySource = parse.getString("paySource");
                        String payTy = parse.getString("payTy");
                        if(!TextUtils.isEmpty(paySource)){
                            // errCode is added to the original fields before re-serialising; on
                            // this path it is always 0 because the outer check already required
                            // success.
                            parse.put("errCode",baseResp.errCode);// 增加支付后的基本信息
                            HybirdEvent hybirdEvent = new HybirdEvent("wxPayResultPrint", JSON.toJSONString(parse));
                            EventBus.getDefault().post(hybirdEvent);
                        }else if (payTy!=null&&!"".equals(payTy)&&"counst".equals(payTy)){
                            parse.put("errCode",baseResp.errCode);// 增加支付后的基本信息
                            String parseStr = JSON.toJSONString(parse);
                            RxBus.getInstance().post(new BusEvent(15, parseStr));
                        } else if (payTy!=null&&!"".equals(payTy)&&"hybirdPay".equals(payTy)) {
                            // The payload is empty, so subscribers learn only that this payment
                            // path completed.
                            HybirdEvent hybirdEvent = new HybirdEvent("hybirdWxPay","");
                            EventBus.getDefault().post(hybirdEvent);

                        }else if(payTy!=null&&!"".equals(payTy)&&"wxPayTest".equals(payTy)){

                            // For wxPayTest the result is stored as resultCode, with the SDK
                            // message errStr as resultInfo, rather than as errCode.
                            parse.put("resultCode",baseResp.errCode);// 增加支付后的基本信息
                            parse.put("resultInfo",baseResp.errStr);// 增加支付后的基本信息
                            // Code 0 and any code other than -2 both post wxPayResultTest; -2 only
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
                            // 0 表示成功，其余的表示失败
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
                    // exceptions, so the activity is closed once the result has been handled.
                    finish();
                }

            } else {
                // Every non-zero errCode, cancellation included, ends here. It shows a toast and
                // writes two log lines, the second with the raw code followed by a slash, e.g.
                // "-2/".
                ToastUtil.show("支付失败");
                LogUtil.log("wxpayy", "支付失败"); // 打印到控制台
                LogUtil.log("wxpayy", baseResp.errCode + "/");
                finish();
            }


        }

    }
}
