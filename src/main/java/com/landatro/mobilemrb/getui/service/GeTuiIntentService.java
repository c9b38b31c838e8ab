/*
 * Receives callbacks from the GeTui push SDK and forwards two of them to the GeTuiHelper
 * singleton. A transmitted message with a non-null payload is handed over for handling, and a
 * newly issued client id is logged and passed on for registration. Every other callback has an
 * empty body, so those events are ignored.
 */
package com.landatro.mobilemrb.getui.service;

import android.content.Context;
import android.util.Log;

import com.landatro.mobilemrb.getui.GeTuiHelper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

/**
 * 继承 GTIntentService 接收来自GeTuiSdk推送的消息
 */
public class GeTuiIntentService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // Messages without a payload are dropped here and never reach the helper.
        byte[] payload = msg.getPayload();
        if (payload != null) {
            GeTuiHelper.getInstance().handleTransmitMessage(context, msg);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
        // The client id is passed on each time the SDK reports one.
        GeTuiHelper.getInstance().registerPush(context, clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

}
