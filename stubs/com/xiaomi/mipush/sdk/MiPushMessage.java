// Stand-in for the Xiaomi push SDK's MiPushMessage: one pushed message (none arrives here; see MiPushClient).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Nothing in this stub sets these fields, so each getter returns null and getExtra an empty
     * map; in the Xiaomi SDK they hold the pushed message's data.
     */
    private String content;
    private String topic;
    private String alias;
    private String userAccount;
    private final HashMap<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
