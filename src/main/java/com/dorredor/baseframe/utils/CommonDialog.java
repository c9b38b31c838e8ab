/*
 * Builds themed dialogs through a Builder whose type picks the content. Type 1 adds a
 * caller-supplied view, type 3 inflates an alert with a title, a message and two buttons, and type
 * 4 inflates a wait layout. Any other type leaves the dialog empty. The constructor records an
 * Activity context as the owner Activity. The static showDialog and dismissDialog helpers act only
 * when that owner is present, so a dialog built from any other context is ignored by them.
 */
package com.dorredor.baseframe.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dorredor.baseframe.R;

/**
 * 自定义Dialog控件，上下文为Activity时将其设为所属Activity
 */

public class CommonDialog extends Dialog {

    /** 显示自定义界面Dialog */
    public static CommonDialog showCustomDialog(Context context, int type, View view){
        // The view is added only when type is 1. Types 3 and 4 inflate their own layouts and drop
        // it, and other types show an empty dialog; in every case the dialog is shown at once.
        Builder builder = new Builder(context);
        builder.setType(type).setView(view);
        CommonDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    /** 创建Dialog */
    public static CommonDialog createWaitDialog(Context context, String msg) {
        // The wait dialog is only created here; it is not shown.
        Builder builder = new Builder(context);
        // Type 4 selects the wait layout. A null or empty msg keeps the layout's own text, and the
        // caller must show the result, for example through showDialog.
        builder.setType(4);
        builder.setMessage(msg);
        return builder.create();
    }

    /** 显示Dialog */
    public static void showDialog(CommonDialog dialog) {
        if (dialog != null) {
            // The owner Activity must exist and not be finishing. This avoids showing a dialog
            // whose window belongs to an Activity that is going away.
            Activity activity = dialog.getOwnerActivity();
            if (activity != null && !activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /** 关闭Dialog */
    public static void dismissDialog(CommonDialog dialog) {
        // The isShowing check makes repeated calls, or calls on a dialog that was never shown, do
        // nothing.
        if (dialog != null && dialog.isShowing()) {
            Activity activity = dialog.getOwnerActivity();
            // An owner Activity is required here as well, so a dialog built from a non-Activity
            // context stays open through this method.
            if (activity != null) {
                dialog.dismiss();
            }
        }
    }

    public CommonDialog(Context context, int theme) {
        // The theme is passed straight to Dialog; the Builder always passes R.style.Dialog.
        super(context, theme);
        // 当前环境的上下文对象为Activity时，设为所属Activity
        Activity activity = (context instanceof Activity) ? (Activity) context : null;
        if (activity != null) {
            setOwnerActivity(activity);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getOwnerActivity();
    }

    /**
     * 添加自定义Dialog样式
     */
    public static class Builder {

        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        private String message;
        private String title;

        private String positiveText;
        private String negativeText;
        private View customView;
        /**
         * The default of 0 falls into the branch that adds no content, so create() must be
         * preceded by setType for anything to appear.
         */
        private int type = 0;

        private Context context;
        /**
         * Every branch uses width and height for the content's layout params, so the content wraps
         * its own size.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.customView = view;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public CommonDialog create() {
            // The inflater comes from the Builder's context, the same context that decides the
            // dialog's owner Activity.
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = null;
            // instantiate the dialog with the custom Theme
            final CommonDialog dialog = new CommonDialog(context, R.style.Dialog);
            switch (type) {
                case 1:
                    dialog.addContentView(customView, new ViewGroup.LayoutParams(width, height));
                    break;

                case 3:
                    // The layout is inflated with a null parent, so its root's own layout params
                    // are dropped and the width and height params passed to addContentView apply
                    // instead.
                    layout = inflater.inflate(
                            R.layout.common_alert_dialog, null);
                    ((TextView) layout.findViewById(R.id.title))
                            .setText(title == null ? "" : title);
                    ((TextView) layout.findViewById(R.id.message))
                            .setText(message == null ? "" : message);

                    Button Pbtn = layout.findViewById(R.id.positive);
                    Pbtn.setText(positiveText);
                    Pbtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The dialog is dismissed before the listener runs, so the listener
                            // sees it already closed. A null listener simply makes the button
                            // close the dialog.
                            dialog.dismiss();
                            if (positiveListener != null)
                                positiveListener.onClick(dialog,
                                        DialogInterface.BUTTON_POSITIVE);
                        }
                    });

                    Button Nbtn = layout.findViewById(R.id.negative);
                    Nbtn.setText(negativeText);
                    Nbtn.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // This mirrors the positive button, reporting BUTTON_NEGATIVE to the
                            // negative listener after dismissing.
                            dialog.dismiss();
                            if (negativeListener != null)
                                negativeListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                        }
                    });

                    dialog.addContentView(layout, new ViewGroup.LayoutParams(width, height));
                    break;

                case 4:
                    layout = inflater.inflate(
                            R.layout.common_wait_dialog, null);
                    // TextUtils.isEmpty treats both null and "" as empty, keeping the layout's
                    // default loading text.
                    if (!TextUtils.isEmpty(message)) {
                        ((TextView) layout.findViewById(R.id.load_txt))
                                .setText(message);
                    }
                    dialog.addContentView(layout, new ViewGroup.LayoutParams(width, height));
                    break;

                case 0:
                default:
                    // no layout for other types, layout is still null here and nothing is added
                    if (layout != null) {
                        dialog.addContentView(layout, new ViewGroup.LayoutParams(width, height));
                    }
                    break;
            }
            // The dialog is returned unshown for every type; only showCustomDialog shows it here.
            return dialog;
        }
    }
}
