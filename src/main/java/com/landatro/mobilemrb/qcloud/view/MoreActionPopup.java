package com.landatro.mobilemrb.qcloud.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.peldeza.jxsryy.R;

/**
 * The "more" menu of a conversation screen, shown under its title bar's right button: cancel the
 * consultation (only while it is still online, that is, not yet finished or cancelled) and feedback.
 * The size is given in dp; the order's status and type are what the caller knows of the order.
 */
public class MoreActionPopup extends PopupWindow {

    public interface MoreActionListener {
        void onCancelClick();

        void onFeedbackClick();
    }

    private MoreActionListener moreActionListener;

    public MoreActionPopup(Activity activity, float widthDp, float heightDp, String status, String type, boolean isOnline) {
        super(View.inflate(activity, R.layout.popup_more_action, null));
        float density = activity.getResources().getDisplayMetrics().density;
        setWidth(Math.round(widthDp * density));
        setHeight(Math.round(heightDp * density));
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        View content = getContentView();
        View cancel = content.findViewById(R.id.tv_more_cancel);
        cancel.setVisibility(isOnline ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> {
            dismiss();
            if (moreActionListener != null) {
                moreActionListener.onCancelClick();
            }
        });
        content.findViewById(R.id.tv_more_feedback).setOnClickListener(v -> {
            dismiss();
            if (moreActionListener != null) {
                moreActionListener.onFeedbackClick();
            }
        });
    }

    public void setMoreActionListener(MoreActionListener moreActionListener) {
        this.moreActionListener = moreActionListener;
    }

    public void showAtAnchor(View anchor) {
        showAsDropDown(anchor);
    }
}
