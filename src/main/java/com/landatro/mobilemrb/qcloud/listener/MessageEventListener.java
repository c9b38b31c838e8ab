package com.landatro.mobilemrb.qcloud.listener;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

/**
 * What ImMessageHelper tells the open conversation screen: every message received (tips change the
 * consult's state) and every message the user has sent.
 */
public interface MessageEventListener {
    void onTipsMessage(MessageInfo newMessage);

    void onChatMessage(MessageInfo newMessage);
}
