/*
 * Opens the "more actions" popup for a consult order beside an anchor view and routes its two
 * actions. Cancel opens the confirmation dialog from AppointmentDialogManager with the order's id.
 * Feedback reports "OpenFeedBack" through the caller's callback. One shared instance keeps the
 * latest popup.
 */
package com.landatro.mobilemrb.qcloud.consult.dialog;

import android.view.View;

import com.landatro.mobilemrb.qcloud.bean.ConsultOrder;
import com.landatro.mobilemrb.qcloud.listener2.ConsultCallback;
import com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity;
import com.landatro.mobilemrb.qcloud.view.MoreActionPopup;

public class ConsultOrderPopupManager {

    private MoreActionPopup popup;

    public static ConsultOrderPopupManager instance = null;

    public static synchronized ConsultOrderPopupManager getInstance() {
        if (instance == null) {
            instance = new ConsultOrderPopupManager();
        }
        return instance;
    }

    private ConsultOrderPopupManager() {
    }

    /**
     * 展示弹窗
     */
    public void showOrderPopup(NetReexConversationActivity activity, View anchor, ConsultOrder order, ConsultCallback callback, boolean isOnline) {
        if ("1".equals(order.getStatus()) || "20".equals(order.getStatus())) {
            popup = new MoreActionPopup(activity, 128f, 90f, order.getStatus(), "0", isOnline);
        } else {
            popup = new MoreActionPopup(activity, 128f, 90f, order.getStatus(), "0", isOnline);
        }
        popup.showAtAnchor(anchor);
        // The listener is attached after showAtAnchor; its handlers use this call's activity,
        // order and callback.
        popup.setMoreActionListener(new MoreActionPopup.MoreActionListener() {
            @Override
            public void onCancelClick() {
                AppointmentDialogManager.getInstance().showCancelDialog(activity, order.getFurthConsultOrderId());
            }

            @Override
            public void onFeedbackClick() {
                // Empty strings fill the callback's remaining two arguments.
                callback.onResult("OpenFeedBack", "","");

            }
        });
    }
}
