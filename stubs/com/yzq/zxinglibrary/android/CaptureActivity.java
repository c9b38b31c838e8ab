// Stand-in for zxing-lib's com.yzq.zxinglibrary.android.CaptureActivity, the camera QR-code scanner. A
// camera is a device that can't be had here: the screen scans nothing and returns no code (RESULT_CANCELED;
// a real scan returns RESULT_OK with the text under "codedContent").
package com.yzq.zxinglibrary.android;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
