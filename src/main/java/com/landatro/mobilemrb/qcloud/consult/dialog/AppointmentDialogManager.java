/*
 * Shows modal dialogs for check-in results and for confirming the cancellation of a consult
 * appointment, through one process-wide instance. Each show method builds a new CustomDialog,
 * stores it in the shared dialog field and shows it. The button listeners dismiss whatever that
 * field holds at click time, so a dialog shown before the previous one closes takes over the
 * reference. A cancellation is confirmed by the user before ConsultOrderApi is asked to cancel the
 * order.
 */
package com.landatro.mobilemrb.qcloud.consult.dialog;

import android.app.Activity;
import android.view.View;

import com.landatro.mobilemrb.qcloud.module.consult.ConsultOrderApi;
import com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity;
import com.landatro.mobilemrb.qcloud.view.CustomDialog;

/**
 * 会诊通知对话框管理员
 */
public class AppointmentDialogManager {

    /**
     * Holds the most recently built dialog; the click handlers read this field when clicked rather
     * than keeping their own reference.
     */
    private CustomDialog dialog;
    private static AppointmentDialogManager instance = null;

    /**
     * Creates the single instance lazily; synchronized so two threads calling it first cannot both
     * create one.
     */
    public static synchronized AppointmentDialogManager getInstance() {
        if (instance == null) {
            instance = new AppointmentDialogManager();
        }
        return instance;
    }

    private AppointmentDialogManager() {
    }

    /**
     * 预约结果提示
     */
    public void showResultDialog(Activity activity, boolean isSuccess, String msg) {
        // A failed result gets an empty title, leaving only the message.
        String title = isSuccess ? "报到成功" : "";
        dialog = new CustomDialog.Builder(activity)
                .setMessage(msg)
                .setSingleButton("我知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .setTitle(title)
                .buildSingleButton();

        dialog.show();
    }

    public void showCancelDialog(NetReexConversationActivity conversationActivity, String orderId) {
        dialog = new CustomDialog.Builder(conversationActivity)
                .setTitle("")
                .setMessage("取消后不可预约同科室同一时段其他医生，确定取消该预约？")
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed before the cancel request is started, with the
                        // conversation activity passed in two argument positions.
                        dialog.dismiss();
                        ConsultOrderApi.cancelFurthConsult(conversationActivity, orderId, conversationActivity);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                })
                .buildTwoButtons();
        dialog.show();
    }
}
