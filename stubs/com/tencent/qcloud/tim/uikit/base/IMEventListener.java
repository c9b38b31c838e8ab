// Stand-in for TUIKit's base.IMEventListener: what the kit tells the app of messages received from the IM
// SDK (TUIKit.addIMEventListener) and of messages the app has sent (TUIKit.notifySendMessage).
package com.tencent.qcloud.tim.uikit.base;

import com.tencent.imsdk.v2.V2TIMMessage;

public abstract class IMEventListener {
    public void onNewMessage(V2TIMMessage v2TIMMessage) {
    }

    public void onSendMessage(V2TIMMessage v2TIMMessage) {
    }
}
