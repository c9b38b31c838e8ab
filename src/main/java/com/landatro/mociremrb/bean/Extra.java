package com.landatro.mociremrb.bean;

import java.io.Serializable;

/**
 * Extra data of an app service (AisAppPubService.extra): its latest message.
 */
public class Extra implements Serializable {

    private Messages messages;

    public Messages getMessages() {
        return messages;
    }
}
