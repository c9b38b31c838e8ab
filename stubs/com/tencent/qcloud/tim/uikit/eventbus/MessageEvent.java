// Stand-in for TUIKit's eventbus.MessageEvent: an event of the chat, posted on EventBus (for example
// "AddMessageInfo" with the message to insert).
package com.tencent.qcloud.tim.uikit.eventbus;

public class MessageEvent {
    public String eventType;
    public Object eventData;

    public MessageEvent(String eventType, Object eventData) {
        this.eventType = eventType;
        this.eventData = eventData;
    }
}
