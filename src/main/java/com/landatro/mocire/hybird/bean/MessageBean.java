package com.landatro.mocire.hybird.bean;

/**
 * A message that the H5 page posts to WebviewBridgeActivity's JS bridge: the action to run, its
 * parameters as a JSON string, and the id under which the page waits for the reply.
 */
public class MessageBean {
    private String action;
    private String parameters;
    private String callbackId;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getParameters() {
        return parameters;
    }

    public void setParameters(String parameters) {
        this.parameters = parameters;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }
}
