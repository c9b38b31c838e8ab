package com.landatro.mobilemrb.flavor;

import android.app.Activity;
import android.content.Context;

import com.landatro.mobilemrb.getui.GeTuiHelper;
import com.landatro.mobilemrb.mipush.MiPushManager;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mocire.hybird.consult.HybridBridge;
import com.landatro.mociremrb.hooks.DefaultHooks;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.dorredor.baseframe.utils.RomUtils;

/**
 * Flavor hooks; several base hooks are used here for push calls, and every boolean flag below
 * returns true.
 */
public class FlavorBusinessHooks extends DefaultHooks {
    @Override
    public void showMessage(Context context, String sessionId) {
        HybridBridge.getInstance().openConsult(context, sessionId);
    }

    @Override
    public void onAttachActivity(Activity activity) {
        // Only "sys_emui" has a case, and it does nothing, so this hook has no effect on any ROM.
        switch (RomUtils.getRomType()){
            case "sys_emui":
                break;
        }
    }

    @Override
    public int getSpanCount(int itemCount) {
        // Ceiling division by 4: 8 items give 2, 9 items give 3, 0 gives 0.
        return itemCount % 4 == 0 ? (itemCount / 4) : (itemCount / 4 + 1);
    }

    @Override
    public void openUrl(Context context, String url) {
        // The url argument is passed on as a topic on MIUI and as an alias on other ROMs; EMUI and
        // unlisted ROM types ignore it.
        switch (RomUtils.getRomType()){
            case "sys_emui":
                break;
            case "sys_miui":
                MiPushManager.getInstance().unsubscribeTopic(context,url);
                break;
            case "sys_else":
                GeTuiHelper.getInstance().bindAlias2(context, url);
                break;
        }
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isOnline() {
        return true;
    }

    @Override
    public boolean needsRelogin() {
        return true;
    }

    @Override
    public boolean isDarkMode() {
        return true;
    }

    @Override
    public boolean hasPermission() {
        return true;
    }

    @Override
    public boolean isEncrypted() {
        return true;
    }

    @Override
    public boolean isAutoUpdate() {
        return true;
    }

    @Override
    public boolean isDevMode() {
        return true;
    }

    @Override
    public boolean isMessageEnabled() {
        return true;
    }

    @Override
    public boolean isLocationEnabled() {
        return true;
    }

    @Override
    public boolean isSecureScreen() {
        return true;
    }

    @Override
    public void onTokenChanged(String token) {
        // The callback is empty, so a failed token update goes unreported to the caller.
        ConsultSession.getInstance().login(token, true, new TIMCallBack(){
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    public void callPhone(Context mContext, String hosId) {
        HybridBridge.getInstance().startConsult(mContext,hosId);

    }

    @Override
    public void refreshCache() {
        // Both logout results are ignored; the method returns before logout completes.
        TUIKit.logout(new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
            }
        });
    }
}
