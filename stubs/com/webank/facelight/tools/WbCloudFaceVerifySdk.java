// Stand-in for the WeBank face SDK's tools.WbCloudFaceVerifySdk. The identity check (a camera liveness
// check against WeBank's servers) can't be had here, so this SDK verifies nobody: every check ends in a
// failed result, unless a test's own call to setVerifiedForTest(true) says the face matched.
package com.webank.facelight.tools;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    public static final String INPUT_DATA = "inputData";

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private boolean verifiedForTest;
    private InputData inputData;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** For tests only: whether the next checks find the face verified. */
    public void setVerifiedForTest(boolean verified) {
        verifiedForTest = verified;
    }

    /** Takes the start-up data (InputData under "inputData"); refuses when it is missing. */
    public void initSdk(Context context, Bundle data, WbCloudFaceVeirfyLoginListner listener) {
        Serializable input = data == null ? null : data.getSerializable(INPUT_DATA);
        if (!(input instanceof InputData)) {
            inputData = null;
            listener.onLoginFailed(new WbFaceError("WBFaceErrorDomainParams", "11000", "传入参数为空", "inputData is missing"));
            return;
        }
        inputData = (InputData) input;
        listener.onLoginSuccess();
    }

    /** Runs the face check for the data given to initSdk. */
    public void startWbFaceVeirifySdk(Activity activity, WbCloudFaceVeirfyResultListener listener) {
        if (inputData != null && verifiedForTest) {
            listener.onFinish(new WbFaceVerifyResult(true, null));
        } else {
            listener.onFinish(new WbFaceVerifyResult(false, new WbFaceError("WBFaceErrorDomainNativeProcess", "41000",
                    "刷脸失败", "face verification is not available on this device")));
        }
    }

    public static class InputData implements Serializable {
        private static final long serialVersionUID = 1L;

        public final String faceId;
        public final String agreementNo;
        public final String clientIp;
        public final String gps;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String clientIp, String gps, String openApiAppId,
                         String openApiAppVersion, String openApiNonce, String openApiUserId, String openApiSign,
                         FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.clientIp = clientIp;
            this.gps = gps;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }
    }
}
