// Stand-in for the QQ open SDK's com.tencent.tauth.Tencent. QQ sharing needs the QQ app and Tencent's
// servers, which can't be had here: a share is never sent and the listener is told so (onError).
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {
    /** The code the listener gets when QQ is not there to share with. */
    public static final int ERROR_QQ_NOT_AVAILABLE = -6;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_AVAILABLE, "QQ is not available", "app " + appId + ": nothing shared"));
        }
    }
}
