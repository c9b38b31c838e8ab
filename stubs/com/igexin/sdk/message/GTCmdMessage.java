// Stand-in for the GeTui push SDK's message.GTCmdMessage: the result of a command (none comes back here).
package com.igexin.sdk.message;

import java.io.Serializable;

public class GTCmdMessage implements Serializable {
    private static final long serialVersionUID = 1L;
}
