// Stand-in for TUIKit's modules.chat.base.OfflineMessageContainerBean: the JSON root of an offline push's
// ext, {entity: OfflineMessageBean}.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

public class OfflineMessageContainerBean {
    public OfflineMessageBean entity;
}
