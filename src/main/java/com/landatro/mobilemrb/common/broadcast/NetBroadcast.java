/*
 * Listens for broadcasts and checks whether the intent's action is the connectivity-change action;
 * when it matches, nothing further is done, so receiving it has no effect.
 */
package com.landatro.mobilemrb.common.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络连接变化广播接收器
 *
 */

public class NetBroadcast extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        /**
         * 当有网络变化时，系统会发送该广播
         */
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            // 目前未做处理
        }


    }
}
