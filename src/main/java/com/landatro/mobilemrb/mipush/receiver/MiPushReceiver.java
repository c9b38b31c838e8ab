/*
 * Handles push callbacks from the Xiaomi SDK on top of the io.rong Mi receiver. It records the
 * latest message content, target (topic, alias or user account), registration id and command
 * results in this receiver instance's fields. A notification click saves the content to
 * preferences and hands the extras as JSON to MiPushManager. A successful registration makes
 * MiPushManager save the token and subscribe, and command results change fields only when the
 * result code is 0.
 */
package com.landatro.mobilemrb.mipush.receiver;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.landatro.mobilemrb.mipush.MiPushManager;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import io.rong.push.platform.mi.MiMessageReceiver;

import java.util.List;

public class MiPushReceiver extends MiMessageReceiver {
    private String mRegId;
    private String mAlias;
    private String mTopic;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private String mMessage;
    private String mReason;
    private long mResultCode = -1;
    private String mCommand;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Only the first non-empty of topic, alias and user account is stored, so a message
        // carrying both a topic and an alias updates mTopic alone.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();//消息内容
        //解析自定义参数，根据参数跳转页面
        //点击消息后，SDK处理完事件回调
        String jsonString = JSON.toJSONString(message.getExtra());
        //保存消息内容
        PreferenceUtils.getInstance().put("pushContent",mMessage);
        //自定义参数不为空时交给推送管理处理
        if(!StringUtils.isEmpty(jsonString)){
            MiPushManager.getInstance().handlePushMessage(context, jsonString);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        //SDK到消息后回调
        mMessage = message.getContent();//消息内容
        Log.e("MI-PUSH--", "接收消息成功");
        // Same precedence as for pass-through messages: topic first, then alias, then user
        // account.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Short or missing argument lists give null instead of throwing; for example a one-element
        // list gives cmdArg1 its value and cmdArg2 null.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch stores its argument only when the result code is 0; any other code, or a
        // command not listed here, leaves every field unchanged.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0) {
                // Accept-time is the only command that uses both arguments, kept as the start and
                // end time.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        // The parent receiver handles the registration result first; only on result code 0 is the
        // reg id then kept and MiPushManager asked to save the token and subscribe.
        super.onReceiveRegisterResult(context, message);
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0) {
                mRegId = cmdArg1;
                MiPushManager.getInstance().saveTokenAndSubscribe(context);
                Log.e("MI-PUSH--regId ", mRegId);
            }
        }
    }
}
