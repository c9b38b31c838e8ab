package com.event;

/**
 * An event for the hybrid (H5) pages, posted on EventBus: its type (for example "hybirdWxPay", the
 * WeChat pay result that WebviewBridgeActivity answers its page with) and its data.
 */
public class HybirdEvent {
    private String type;
    private String data;

    public HybirdEvent(String type, String data) {
        this.type = type;
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public String getData() {
        return data;
    }
}
