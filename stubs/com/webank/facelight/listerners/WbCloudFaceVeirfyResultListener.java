// Stand-in for the WeBank face SDK's listerners.WbCloudFaceVeirfyResultListener: gets the outcome of the
// face check.
package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

public interface WbCloudFaceVeirfyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
