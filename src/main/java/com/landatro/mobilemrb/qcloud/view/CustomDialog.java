/*
 * Builds a modal dialog from one inflated layout that offers either a single button or a pair of
 * buttons. The Builder constructor creates the dialog and inflates the layout at once. The setters
 * only store text and listeners in fields, and nothing reaches the views until buildSingleButton
 * or buildTwoButtons runs, so every setter must be called before the build call. Each build method
 * chooses which button row is visible, wires the listeners and labels, then calls applyContent to
 * fill the title and body and install the layout.
 */
package com.landatro.mobilemrb.qcloud.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peldeza.jxsryy.R;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private String singleText;
        private View contentView;
        private View.OnClickListener positiveListener;
        private View contentLayout;
        private View.OnClickListener negativeListener;
        private View.OnClickListener singleListener;
        /**
         * Both flags start false and applyContent applies them, so neither the back key nor a tap
         * outside dismisses the dialog; closing it is up to the button listeners.
         */
        private boolean cancelable = false;    //设置点击返回键是否有效
        private boolean canceledOnTouchOutside = false;
        /**
         * A Builder owns exactly one dialog, and both build methods return that same instance, so
         * building twice reconfigures the dialog already made.
         */
        private CustomDialog dialog;

        public Builder(Context context) {
            dialog = new CustomDialog(context, R.style.Dialog);
            // The layout is inflated with a null parent, so the root view's own layout params are
            // not used; the MATCH_PARENT width and WRAP_CONTENT height passed below take their
            // place.
            contentLayout =
                    ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                            .inflate(
                                    R.layout.dialog_custom_layout,
                                    null);
            dialog.addContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String positiveText, View.OnClickListener positiveListener) {
            this.positiveText = positiveText;
            this.positiveListener = positiveListener;
            return this;
        }

        public Builder setNegativeButton(String negativeText, View.OnClickListener negativeListener) {
            this.negativeText = negativeText;
            this.negativeListener = negativeListener;
            return this;
        }

        public Builder setSingleButton(String singleText, View.OnClickListener singleListener) {
            this.singleText = singleText;
            this.singleListener = singleListener;
            return this;
        }

        /**
         * Labels the single button with singleText, or 返回 when none was set. A click does not
         * dismiss the dialog by itself, so the listener must call dismiss if the dialog should
         * close. A null listener leaves the button doing nothing.
         */
        public CustomDialog buildSingleButton() {
            showSingleButtonLayout();
            contentLayout.findViewById(R.id.single_ensure).setOnClickListener(singleListener);
            if (singleText !=null){
                ((TextView) contentLayout.findViewById(R.id.single_ensure)).setText(singleText);
            }else {
                ((TextView) contentLayout.findViewById(R.id.single_ensure)).setText("返回");
            }
            applyContent();
            return dialog;
        }

        /**
         * The ensure button takes the positive text and listener (default label 是) and cancle
         * takes the negative ones (default 否). Each label falls back on its own when its text is
         * unset.
         */
        public CustomDialog buildTwoButtons() {
            showTwoButtonLayout();
            contentLayout.findViewById(R.id.ensure).setOnClickListener(positiveListener);
            contentLayout.findViewById(R.id.cancle).setOnClickListener(negativeListener);
            if (positiveText !=null){
                ((TextView) contentLayout.findViewById(R.id.ensure)).setText(positiveText);
            }else {
                ((TextView) contentLayout.findViewById(R.id.ensure)).setText("是");
            }
            if (negativeText !=null){
                ((TextView) contentLayout.findViewById(R.id.cancle)).setText(negativeText);
            }else {
                ((TextView) contentLayout.findViewById(R.id.cancle)).setText("否");
            }
            applyContent();
            return dialog;
        }

        /**
         * Runs last in both build paths. A null title keeps the layout's existing text. message
         * takes priority over contentView: contentView goes into ll_add_group only when message is
         * null, and the group's old children are removed first so repeated builds do not stack
         * views.
         */
        private void applyContent() {
            if (title != null) {
                ((TextView) contentLayout.findViewById(R.id.title)).setText(title);
            }

            if (message != null) {
                ((TextView) contentLayout.findViewById(R.id.message)).setText(message);
            } else if (contentView != null) {
                ((RelativeLayout) contentLayout.findViewById(R.id.ll_add_group)).removeAllViews();
                ((RelativeLayout) contentLayout.findViewById(R.id.ll_add_group)).addView(contentView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            dialog.setContentView(contentLayout);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }

        /**
         * GONE rather than INVISIBLE frees the hidden row's space, so the wrap-content dialog
         * sizes itself to the visible row.
         */
        private void showTwoButtonLayout() {
            contentLayout.findViewById(R.id.singleButtonLayout).setVisibility(View.GONE);
            contentLayout.findViewById(R.id.twoButtonLayout).setVisibility(View.VISIBLE);
        }

        private void showSingleButtonLayout() {
            contentLayout.findViewById(R.id.singleButtonLayout).setVisibility(View.VISIBLE);
            contentLayout.findViewById(R.id.twoButtonLayout).setVisibility(View.GONE);
        }
    }
}
