// Stand-in for TUIKit's ICustomMessageViewGroup: a message row that takes a view of the app's own in place
// of its item or of its content (the app's card holders, com.tencent.qcloud.tim.uikit.DesignMessage).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageItemView(View view);

    void addMessageContentView(View view);
}
