/*
 * An event carrying an EventBusFlag string plus either a text message or an arbitrary payload,
 * with getMsg turning an unset message into an empty string.
 */
package com.landatro.mociremrb.bean.eventbus;

public class MessageEvent {

    /**
     * 字符串消息
     */
    private String msg;
    private String eventFlag;
    private Object obj;

    public MessageEvent(@EventBusFlag String eventFlag, String msg) {
        this.eventFlag = eventFlag;
        this.msg = msg;
    }

    /**
     * Java picks the String constructor for a String argument or a null literal, so only arguments
     * whose static type is not String end up here, and msg stays null.
     */
    public MessageEvent(@EventBusFlag String eventFlag, Object obj) {
        this.eventFlag = eventFlag;
        this.obj = obj;
    }

    public String getEventFlag() {
        return eventFlag;
    }

    public void setEventFlag(String eventFlag) {
        this.eventFlag = eventFlag;
    }

    public String getMsg() {
        return msg == null ? "" : msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

}
