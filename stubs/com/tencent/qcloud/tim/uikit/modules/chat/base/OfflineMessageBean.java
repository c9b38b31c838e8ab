// Stand-in for TUIKit's modules.chat.base.OfflineMessageBean: who sent a message and what it says, as the
// offline push of the message carries it (JSON in the push's ext).
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageBean {
    public String content = "";
    public String sender = "";
    public String nickname = "";
    public String faceUrl = "";
}
