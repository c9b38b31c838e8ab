/*
 * Shows MaterialDialog confirm dialogs from strings or from string resource ids. When
 * CommonUtils.isActivityAlive rejects the context, nothing is shown and null is returned.
 */
package com.landatro.mobilemrb.common;

import android.content.Context;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.landatro.mociremrb.common.CommonUtils;
import com.dorredor.baseframe.utils.ResourceUtils;

public class DialogHelper {

    public static MaterialDialog showConfirmDialog(Context context, String title, String msg, String confirmText,
        String cancelText, MaterialDialog.SingleButtonCallback confirmListener,
        MaterialDialog.SingleButtonCallback cancelListener) {
        if (!CommonUtils.isActivityAlive(context)) {
            return null;
        }

        // An empty confirm text defaults to 确定.
        if (TextUtils.isEmpty(confirmText)) {
            confirmText = "确定";
        }

        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
            .title(title)
            .content(msg)
            .positiveText(confirmText)
            .onPositive(confirmListener);

        // An empty cancel text gives a one-button dialog, and cancelListener is never attached.
        if (TextUtils.isEmpty(cancelText)) {
            return builder.show();
        }
        return builder.
            negativeText(cancelText)
            .onNegative(cancelListener)
            .show();
    }


    public static MaterialDialog showConfirmDialogRes(Context context, int title, int msg,
        int confirmText, int cancelText, MaterialDialog.SingleButtonCallback confirmListener,
        MaterialDialog.SingleButtonCallback cancelListener) {
        // Resolves all four ids to strings and delegates, so the same defaults for empty texts
        // apply.
        String titleStr = ResourceUtils.getString(title);
        String msgStr = ResourceUtils.getString(msg);
        String confirmTextStr = ResourceUtils.getString(confirmText);
        String cancelTextStr = ResourceUtils.getString(cancelText);

        return showConfirmDialog(context, titleStr, msgStr, confirmTextStr, cancelTextStr, confirmListener,
            cancelListener);
    }
}
