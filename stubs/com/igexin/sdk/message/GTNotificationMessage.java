// Stand-in for the GeTui push SDK's message.GTNotificationMessage: a shown notification (none arrives here).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTNotificationMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
