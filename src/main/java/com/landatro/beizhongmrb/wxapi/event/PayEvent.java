/*
 * Immutable pair of an event name and JSON body posted on EventBus; getBody returns an empty
 * string in place of null.
 */
package com.landatro.beizhongmrb.wxapi.event;

public class PayEvent {


    /**
     * 方法名称
     */
    private String name;

    /**
     * 数据
     */
    private String body;

    public PayEvent(String name, String body) {
        this.name = name;
        this.body = body;
    }

    public String getName() {
        return name;
    }

    public String getBody() {
        return body == null ? "" : body;
    }
}
