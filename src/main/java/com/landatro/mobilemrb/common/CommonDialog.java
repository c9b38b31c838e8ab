/*
 * Builds a two-button confirm dialog. The builder creates the dialog and inflates its layout in
 * the constructor, and the setters only record the title, message, button texts and listeners.
 * create() writes these into the layout and returns the dialog. The same dialog and view are
 * reused, so calling create() again just reapplies the current values.
 */
package com.landatro.mobilemrb.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeza.jxsryy.R;

public class CommonDialog extends Dialog {

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class CommonDialogBuilder {
        private View contentView;
        private CommonDialog dialog;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private View customView;

        public CommonDialogBuilder(Context context) {
            dialog = new CommonDialog(context, R.style.Dialog);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            contentView = inflater.inflate(R.layout.dialog_custom_layout, null);
            // The layout is attached here, and applyContent sets it as the content view again when
            // create() runs.
            dialog.addContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public CommonDialogBuilder setMessage(String a) {
            this.message = a;
            return this;
        }

        public CommonDialogBuilder setTitle(String b) {
            title = b;
            return this;
        }

        public CommonDialogBuilder setPositiveButton(String btn, View.OnClickListener clickListener) {
            this.positiveText = btn;
            this.positiveListener = clickListener;
            return this;
        }

        public CommonDialogBuilder setNegativeButton(String btn, View.OnClickListener clickListener) {
            this.negativeText = btn;
            this.negativeListener = clickListener;
            return this;
        }

        /**
         * 创建双按钮对话框
         */
        public CommonDialog create() {
            showTwoButtons();
            // Listeners go straight onto the button views, so a click closes the dialog only if
            // the listener dismisses it; a null listener leaves the button doing nothing.
            contentView.findViewById(R.id.ensure).setOnClickListener(positiveListener);
            contentView.findViewById(R.id.cancle).setOnClickListener(negativeListener);
            // Unset button texts fall back to 是 and 否.
            if (positiveText != null) {
                ((TextView) contentView.findViewById(R.id.ensure)).setText(positiveText);
            } else {
                ((TextView) contentView.findViewById(R.id.ensure)).setText("是");
            }

            if (negativeText != null) {
                ((TextView) contentView.findViewById(R.id.cancle)).setText(negativeText);
            } else {
                ((TextView) contentView.findViewById(R.id.cancle)).setText("否");
            }
            applyContent();
            return dialog;
        }

        private void applyContent() {
            // A message takes precedence: the custom view replaces the content area only when no
            // message was set, and with neither the layout's own content stays.
            if (title != null) {
                ((TextView) contentView.findViewById(R.id.title)).setText(title);
            }
            if (message != null) {
                ((TextView) contentView.findViewById(R.id.message)).setText(message);
            } else if (customView != null) {
                ((LinearLayout) contentView.findViewById(R.id.content)).removeAllViews();
                ((LinearLayout) contentView.findViewById(R.id.content)).addView(customView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            // Back presses and outside touches cannot close the dialog, so it closes only when a
            // listener or the caller dismisses it.
            dialog.setContentView(contentView);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }

        private void showTwoButtons() {
            // Always switches to the two-button layout and hides the single-button one.
            contentView.findViewById(R.id.singleButtonLayout).setVisibility(View.GONE);
            contentView.findViewById(R.id.twoButtonLayout).setVisibility(View.VISIBLE);
        }
    }
}
