package com.landatro.mobilemrb.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.peldeza.jxsryy.R;

/**
 * The dialogs a page that needs the phone's location shows: location services are off (to the
 * system's location settings), or the app may not read the location (to the app's settings page).
 */
public class PermissionHelper {

    public static void showLocationServiceDialog(final Activity activity) {
        DialogHelper.showConfirmDialogRes(activity, R.string.txt_location_service_title, R.string.txt_location_service_msg,
                R.string.txt_go_setting, R.string.hybrid_cancel, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                }, null);
    }

    public static void showLocationPermissionDialog(final Activity activity) {
        DialogHelper.showConfirmDialogRes(activity, R.string.txt_location_permission_title, R.string.txt_location_permission_msg,
                R.string.txt_go_setting, R.string.hybrid_cancel, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                }, null);
    }
}
