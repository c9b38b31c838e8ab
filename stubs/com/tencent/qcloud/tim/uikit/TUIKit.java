// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.TUIKit (the Tencent IM UI kit, not served; the IM
// service can't be had here). Nothing signs in to IM, so logging out always succeeds at once.
package com.tencent.qcloud.tim.uikit;

import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;

public class TUIKit {

    public static void logout(IUIKitCallBack callBack) {
        if (callBack != null) {
            callBack.onSuccess(null);
        }
    }
}
