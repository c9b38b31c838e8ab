/*
 * Logs IM connection state changes from the SDK: connect at debug level, disconnect with its code
 * and description, and Wi-Fi authentication requests at warning level; nothing reconnects or
 * notifies the user.
 */
package com.landatro.mobilemrb.qcloud.listener2;

import com.tencent.imsdk.TIMConnListener;
import com.dorredor.baseframe.utils.LogUtil;

public class ImConnectionListener implements TIMConnListener {

    @Override
    public void onConnected() {
        LogUtil.debug("tim connected");
    }

    /**
     * 网络断开连接时处理
     *
     * @param code 错误码
     * @param desc 错误描述
     */
    @Override
    public void onDisconnected(int code, String desc) {
        LogUtil.warn("tim disconnected code = %d desc = %s", code, desc);
    }

    @Override
    public void onWifiNeedAuth(String name) {
        LogUtil.warn("tim onWifiNeedAuth %s", name);
    }
}
