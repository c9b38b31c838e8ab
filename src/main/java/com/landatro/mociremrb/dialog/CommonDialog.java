/*
 * A themed Dialog whose nested Builder collects text, listeners and an optional custom view, then
 * builds the dialog in create(). create() picks one of two layouts from message and buttonType,
 * fills the title, both buttons, message and content, and hides the parts left unset.
 * showMessageDialog is a shortcut for a message plus a custom view. create() only builds the
 * dialog; the caller must still call show().
 */
package com.landatro.mociremrb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peldeza.jxsryy.R;

/**
 * Adds nothing to Dialog beyond the theme constructor; all setup lives in Builder.
 */
public class CommonDialog extends Dialog {

    /**
     * 加载消息提示框布局文件方式
     *
     * @param context
     * @param message
     * @return
     */
    public static CommonDialog showMessageDialog(Context context, String message, View view) {
        // The returned dialog is not yet shown.
        CommonDialog.Builder customBuilder = new CommonDialog.Builder(context);
        customBuilder.setMessage(message).setContentView(view);
        return customBuilder.create();
    }

    /**
     * theme is a style resource; create() always passes R.style.Dialog.
     */
    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds settings until create() is called; each call to create() inflates a new layout and
     * returns a new dialog.
     */
    public static class Builder {
        private Context context;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private String message;
        private String positiveText;
        private String negativeText;
        private String title;
        private View contentView;
        /**
         * Read only by create(), where 3 selects the alert layout even when a message is set.
         */
        private int buttonType = 0;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 加载消息提示
         *
         * @param message
         * @return
         */
        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * 设置内容
         *
         * @param v
         * @return
         */
        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * 利用layout文件进行构造
         */
        public CommonDialog create() {
            // Both layouts must contain the title, positive, negative, btn_layout, message and
            // content views; delivertwo is also required whenever at least one button is shown.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            View layout;
            // No message gives the alert layout; a message with buttonType 3 also gives the alert
            // layout; any other message, including "", gives the warning layout, as
            // showMessageDialog does with the default 0.
            if (message == null) {
                layout = inflater.inflate(R.layout.dialog_common_alert, null);
            } else {
                if (buttonType == 3) {
                    layout = inflater.inflate(R.layout.dialog_common_alert, null);
                } else {
                    layout = inflater.inflate(R.layout.dialog_common_warning, null);
                }
            }

            // Full width, height wraps the content.
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A null title hides the title view; an empty string still shows it.
            if (title != null) {
                ((TextView) layout.findViewById(R.id.title)).setVisibility(View.VISIBLE);
                ((TextView) layout.findViewById(R.id.title)).setText(title);
            } else {
                ((TextView) layout.findViewById(R.id.title))
                        .setVisibility(View.GONE);
            }

            boolean isPositiveGone = false;
            // Each button appears only when its text is set; a click closes the dialog first, then
            // calls the listener with BUTTON_POSITIVE or BUTTON_NEGATIVE.
            if (positiveText != null) {
                ((Button) layout.findViewById(R.id.positive))
                        .setText(positiveText);
                ((Button) layout.findViewById(R.id.positive))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (positiveListener != null) {
                                    positiveListener.onClick(dialog,
                                            DialogInterface.BUTTON_POSITIVE);
                                }
                            }
                        });
            } else {
                isPositiveGone = true;
                ((Button) layout.findViewById(R.id.positive))
                        .setVisibility(View.GONE);
            }
            boolean isNegativeGone = false;
            if (negativeText != null) {
                ((Button) layout.findViewById(R.id.negative))
                        .setText(negativeText);
                ((Button) layout.findViewById(R.id.negative))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (negativeListener != null) {
                                    negativeListener.onClick(dialog,
                                            DialogInterface.BUTTON_NEGATIVE);
                                }
                            }
                        });
            } else {
                isNegativeGone = true;
                ((Button) layout.findViewById(R.id.negative))
                        .setVisibility(View.GONE);
            }
            // The button bar and divider are hidden only when both buttons are hidden; the divider
            // is null-checked only here.
            if (isNegativeGone && isPositiveGone) {
                layout.findViewById(R.id.btn_layout)
                        .setVisibility(View.GONE);
                if (layout.findViewById(R.id.delivertwo) != null) {
                    layout.findViewById(R.id.delivertwo)
                            .setVisibility(View.GONE);
                }
            } else {
                layout.findViewById(R.id.btn_layout)
                        .setVisibility(View.VISIBLE);
                layout.findViewById(R.id.delivertwo).setVisibility(View.VISIBLE);
            }
            // A null or empty message leaves the message view as the layout defines it.
            if (!TextUtils.isEmpty(message)) {
                TextView tv = layout.findViewById(R.id.message);
                tv.setVisibility(View.VISIBLE);
                tv.setText(message);
            }
            // The custom view goes into the content container; Android throws
            // IllegalStateException if it already has a parent, so pass a new view each time.
            if (this.contentView != null) {
                ((LinearLayout) layout.findViewById(R.id.content))
                        .setVisibility(View.VISIBLE);
                ((LinearLayout) layout.findViewById(R.id.content))
                        .addView(this.contentView);
            }
            return dialog;
        }
    }
}
