// Stand-in for TUIKit's base.IUIKitCallBack (the kit's result callback); see TUIKit.java.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {
    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
