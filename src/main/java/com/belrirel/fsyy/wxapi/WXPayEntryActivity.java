/*
 * Receives WeChat payment results and turns them into events, toasts or a server notification.
 * onCreate and onNewIntent pass the intent to the SDK, which calls onResp. For payment responses,
 * extData is read from the response by reflection and parsed as JSON. Its "payTy" value then picks
 * the branch. "counst" goes to handlePayResult, which notifies the server. "nursePay", "subfsPay"
 * and any other value post RxBus events whose code depends on success or failure. The screen
 * finishes after any payment response.
 */
package com.belrirel.fsyy.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.rn.MocireApp;
import com.landatro.mvplib.rx.bus.BusEvent;
import com.landatro.mvplib.rx.bus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.utils.Log;
import com.dorredor.baseframe.utils.ToastUtil;

import java.lang.reflect.Field;

/**
 * <pre>
 *     <p>Description:微信支付回调Activity<p>
 * </pre>
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI wxApi;

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newer intent, not the one that first launched the
        // screen.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e("tag_wxpay==","执行。。。。。。");
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("tag_wxpay==","执行。。。。。。");
        // Non-payment responses fall through without finishing the screen.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            Class respClass = resp.getClass();
            try {
                // getDeclaredField searches only the runtime class's own fields, not its
                // superclasses. If extData is absent, NoSuchFieldException is caught below.
                Field field = respClass.getDeclaredField("extData");
                if (null!=field){
                    field.setAccessible(true);
                    String ExtData= (String)field.get(resp);
                    JSONObject extData = JSON.parseObject(ExtData);
                    String payType=extData.getString("payTy");

                    // "counst" copies the SDK errCode into the extData object so that
                    // handlePayResult can read success or failure from one JSON string.
                    if(payType!=null&&!"".equals(payType)&&"counst".equals(payType)){
                        extData.put("errCode",resp.errCode);
                        String ExtDatastr= JSON.toJSONString(extData);
                        android.util.Log.e("wxpay_fs","wxpayentryactivity");
                        handlePayResult(this,ExtDatastr);
                    }else
                    if(payType!=null&&!"".equals(payType)&&"nursePay".equals(payType)){
                        // For nursePay, success posts event 14 and failure posts 8 with a toast.
                        // Cancel only shows a toast and posts nothing.
                        if (resp.errCode== BaseResp.ErrCode.ERR_OK) {
                            RxBus.getInstance().post(new BusEvent(14, ExtData ));
                        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
                            Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                        else {
                            RxBus.getInstance().post(new BusEvent(8, ExtData ));
                            Toast.makeText(this, "付款失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else if (payType!=null&&!"".equals(payType)&&"subfsPay".equals(payType)){
                        // subfsPay uses event 18001 for success and 19001 for failure, with the
                        // same cancel handling.
                        if (resp.errCode== BaseResp.ErrCode.ERR_OK) {
                            RxBus.getInstance().post(new BusEvent(18001, ExtData));
                        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
                            Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                        else {
                            RxBus.getInstance().post(new BusEvent(19001, ExtData));
                            Toast.makeText(this, "付款失败", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any other or missing payTy posts 10 on success and 11 on failure.
                        if (resp.errCode== BaseResp.ErrCode.ERR_OK) {
                            RxBus.getInstance().post(new BusEvent(10, ExtData));
                        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL)
                            Toast.makeText(this, "您已取消付款!", Toast.LENGTH_SHORT).show();
                        else {
                            RxBus.getInstance().post(new BusEvent(11, ExtData ));
                            Toast.makeText(this, "付款失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {

            }finally {
                // The finally block closes the screen on every payment response, including when
                // the reflection lookup throws.
                finish();
            }

        }
    }


    /**
     * Parses the JSON built in onResp. An errCode of ERR_OK maps to status "1" and result 1;
     * anything else maps to "2" and 2. It reports that to BusinessConfig with the order ids, the
     * full JSON and "consult", then shows a toast.
     */
    public static void handlePayResult(Context context, String results) {
        try {
            JSONObject resultObj = JSON.parseObject(results);
            String activityClass = resultObj.getString("activityClass");
            String fromType = resultObj.getString("fromType");
            String consultBillId = resultObj.getString("consultBillId");
            String requestOrderId=resultObj.getString("requestOrderId");
            String payOrderChannelId=resultObj.getString("payOrderChannelId");
            String status = "";
            if (resultObj.getIntValue("errCode") == BaseResp.ErrCode.ERR_OK) {
                //成功通知后台
                status = "1";
                BusinessConfig.getInstance().notifyPayResult(context,requestOrderId,payOrderChannelId, 1, results, activityClass, "consult",fromType);
                ToastUtil.showLongMessage("付款成功");
            } else {
                status = "2";
                BusinessConfig.getInstance().notifyPayResult(context,requestOrderId,payOrderChannelId, 2, results, activityClass, "consult",fromType);
                ToastUtil.showLongMessage("付款失败");
            }
            // Class.forName resolves the class so its simple name can be compared with
            // activityClass. Only on a match are the status and requestOrderId passed to
            // MocireApp.
            if (Class.forName("com.landatro.mobilemrb.rn.ReactNativeActivity").getSimpleName().equals(activityClass)) {
                MocireApp.couselingPayReSultDeal(status,requestOrderId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
