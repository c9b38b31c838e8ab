package com.landatro.mobilemrb.common;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.peldeza.jxsryy.R;

/**
 * The SMS code dialog of a login from a new device: the code field, the button that sends the code
 * again, the tip shown when a code is wrong, and two buttons. Build it with CodeDialogBuilder; the
 * screen wires the code field and the send button through the builder's getters before create().
 */
public class CodeDialog extends Dialog {

    public CodeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class CodeDialogBuilder {
        private final CodeDialog dialog;
        private final View contentView;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;

        public CodeDialogBuilder(Context context) {
            dialog = new CodeDialog(context, R.style.Dialog);
            contentView = LayoutInflater.from(context).inflate(R.layout.dialog_sms_code, null);
        }

        /** The button that sends the code again (and shows the countdown). */
        public View getObtainAuthView() {
            return contentView.findViewById(R.id.tv_obtain_code);
        }

        /** The tip that the code was wrong; hidden until the screen shows it. */
        public View getVerCodeView() {
            return contentView.findViewById(R.id.tv_code_error);
        }

        public View getFactorEditText() {
            return contentView.findViewById(R.id.et_code);
        }

        public CodeDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public CodeDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public CodeDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public CodeDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /**
         * The buttons don't close the dialog by themselves: their listeners do. Neither the back key nor a
         * touch outside closes it.
         */
        public CodeDialog create() {
            TextView titleView = contentView.findViewById(R.id.title);
            titleView.setText(title);
            titleView.setVisibility(title == null || title.isEmpty() ? View.GONE : View.VISIBLE);
            ((TextView) contentView.findViewById(R.id.message)).setText(message);
            TextView ensure = contentView.findViewById(R.id.ensure);
            ensure.setText(positiveText != null ? positiveText : "确定");
            ensure.setOnClickListener(positiveListener);
            TextView cancel = contentView.findViewById(R.id.cancle);
            cancel.setText(negativeText != null ? negativeText : "取消");
            cancel.setOnClickListener(negativeListener);
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
