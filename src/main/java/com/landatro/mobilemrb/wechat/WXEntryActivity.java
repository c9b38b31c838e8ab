/*
 * Receives WeChat SDK callbacks: each incoming intent goes to the shared WechatApi.api, which
 * calls onReq or onResp on this activity. Responses tagged "weixin" or "circle" are read and then
 * close the activity, while requests and other transactions change nothing. WechatApi must have
 * created api before this activity gets an intent.
 */
package com.landatro.mobilemrb.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * @describe 微信回调内容处理
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        WechatApi.api.handleIntent(intent, this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it rather than the one that first
        // launched the activity.
        setIntent(intent);
        WechatApi.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // The transaction strings must match the ones set on the outgoing request. A null
        // transaction is treated as an empty string and matches no case.
        switch (baseReq.transaction == null ? "" : baseReq.transaction) {
            case "weixin":
                break;
            case "circle":   // 朋友圈
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {

        switch (baseResp.transaction == null ? "" : baseResp.transaction) {
            case "weixin":

                String openId = baseResp.openId;
                baseResp.checkArgs();
                int errCode = baseResp.errCode;
                String errStr = baseResp.errStr;

                // Finishing here closes this callback-only screen; a response with any other
                // transaction leaves it open.
                finish();
                break;
            case "circle":   // 朋友圈

                int errCode1 = baseResp.errCode;

                finish();
                break;
        }

    }

}
