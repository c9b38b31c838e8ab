// Stand-in for TUIKit's utils.TUIKitConstants: where the chat keeps the voice files it downloads, and the
// markup of a name inside a tip's text.
package com.tencent.qcloud.tim.uikit.utils;

import android.os.Environment;
import android.text.TextUtils;

public class TUIKitConstants {
    public static final String RECORD_DOWNLOAD_DIR = Environment.getExternalStorageDirectory().getPath() + "/tuikit/record/download/";

    /**
     * The name as HTML (escaped, in the colour names have in tips).
     */
    public static String covert2HTMLString(String original) {
        return "<font color=\"#1E88E5\">" + TextUtils.htmlEncode(original == null ? "" : original) + "</font>";
    }
}
