// Stand-in for the WeBank face SDK's listerners.WbCloudFaceVeirfyLoginListner (the SDK's own spellings):
// told whether the SDK accepted its start-up data.
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
