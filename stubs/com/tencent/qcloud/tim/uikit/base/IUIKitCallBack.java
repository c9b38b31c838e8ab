// Stand-in for TUIKit's com.tencent.qcloud.tim.uikit.base.IUIKitCallBack (the Tencent IM UI kit, not
// served): the result of a kit call.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
