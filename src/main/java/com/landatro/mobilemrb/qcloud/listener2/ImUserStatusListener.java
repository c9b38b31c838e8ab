package com.landatro.mobilemrb.qcloud.listener2;

import com.landatro.mociremrb.common.CommonUtils;
import com.tencent.imsdk.TIMUserStatusListener;
import com.dorredor.baseframe.BaseApplication;
import com.dorredor.baseframe.utils.LogUtil;

/**
 * A forced offline opens a re-login dialog on the current activity; an expired signature is
 * only logged and not refreshed here.
 */
public class ImUserStatusListener implements TIMUserStatusListener {

    @Override
    public void onForceOffline() {
        // 被其他终端踢下线
        LogUtil.debug("tim onForceOffline");
        CommonUtils.showReloginDialog(BaseApplication.currentActivity, null, "", "");
    }

    @Override
    public void onUserSigExpired() {
        // 用户签名过期了，需要刷新userSig重新登录IM sdk
        LogUtil.debug("tim onUserSigExpired");
    }
}
