package com.dorredor.baseframe.utils.fingerprint;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

public final class FingerprintHelper {

    /**
     * The fingerprint manager when the device has a sensor and a fingerprint enrolled; null
     * otherwise.
     */
    public static FingerprintManagerCompat getManager(Context context) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints() ? manager : null;
    }
}
