package com.landatro.mobilemrb.common;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldeza.jxsryy.R;

/**
 * The privacy consent dialog: the message, links to the service agreement and the privacy policy, and
 * the agree / disagree buttons, whose listeners decide what happens (the dialog can't be closed
 * otherwise).
 */
public class PrivacyPolicyDialog extends Dialog {

    public PrivacyPolicyDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
    }

    public static class Builder {
        private final PrivacyPolicyDialog dialog;
        private final View contentView;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private View.OnClickListener serviceAgreeListener;
        private View.OnClickListener privacyPolicyListener;

        public Builder(Activity activity) {
            dialog = new PrivacyPolicyDialog(activity, R.style.Dialog);
            contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy_policy, null);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        /** Opens the service agreement. */
        public Builder setServiceAgreeListener(View.OnClickListener listener) {
            this.serviceAgreeListener = listener;
            return this;
        }

        /** Opens the privacy policy. */
        public Builder setPrivacyPolicyListener(View.OnClickListener listener) {
            this.privacyPolicyListener = listener;
            return this;
        }

        public PrivacyPolicyDialog create() {
            ((TextView) contentView.findViewById(R.id.title)).setText(title);
            ((TextView) contentView.findViewById(R.id.message)).setText(message);
            TextView agree = contentView.findViewById(R.id.ensure);
            agree.setText(positiveText);
            agree.setOnClickListener(positiveListener);
            TextView disagree = contentView.findViewById(R.id.cancle);
            disagree.setText(negativeText);
            disagree.setOnClickListener(negativeListener);
            contentView.findViewById(R.id.tv_service_agreement).setOnClickListener(serviceAgreeListener);
            contentView.findViewById(R.id.tv_privacy_policy).setOnClickListener(privacyPolicyListener);
            dialog.setContentView(contentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
