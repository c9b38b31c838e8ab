/*
 * Callback pair for a tap and a long press on one chat message.
 */
package com.landatro.mobilemrb.qcloud.listener2;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface MessageEventListener {
    void onMessageClick(MessageInfo info);
    void onMessageLongClick(MessageInfo info);
}
