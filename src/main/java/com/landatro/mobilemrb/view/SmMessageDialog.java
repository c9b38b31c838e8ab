/*
 * Shows a dialog whose content is inflated from dialog_sm_message once, at construction. It
 * exposes the doctor text view and the confirm and cancel buttons so callers can fill in text and
 * attach click handlers. All three setContentView overloads are overridden to do nothing, so the
 * fixed layout cannot be replaced.
 */
package com.landatro.mobilemrb.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.peldeza.jxsryy.R;

public class SmMessageDialog extends Dialog {

    private TextView consultDoctorText;
    private Button confirmButton;
    private Button cancelButton;//不同意

    public SmMessageDialog(Context context) {
        super(context, R.style.HealthDialog);
        initViews();
    }

    private void initViews() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sm_message, null);
        consultDoctorText =contentView.findViewById(R.id.tv_cousult_doctor);
        confirmButton =contentView.findViewById(R.id.tv_add_confirm);
        cancelButton = contentView.findViewById(R.id.tv_not_agree);
        // Calls super because this class's own setContentView overloads do nothing.
        super.setContentView(contentView);
    }

    /**
     * Returned as a plain View, so callers must cast it to TextView to set text.
     */
    public View getConsultDoctorView() {
        return consultDoctorText;
    }

    /**
     * Callers attach their own click listeners. The dialog itself wires no action to either
     * button.
     */
    public View getConfirmButton() {
        return confirmButton;
    }

    public View getCancelButton() {
        return cancelButton;
    }

    // 内容视图在构造时已固定，外部设置无效
    @Override
    public void setContentView(@LayoutRes int layoutResID) {

    }

    @Override
    public void setContentView(View view) {
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {

    }
}
