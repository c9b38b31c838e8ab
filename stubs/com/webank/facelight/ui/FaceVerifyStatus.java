// Stand-in for the WeBank face SDK's ui.FaceVerifyStatus: the liveness-check modes.
package com.webank.facelight.ui;

public class FaceVerifyStatus {
    public enum Mode {
        NUM,
        ACT,
        REFLECTION
    }
}
