/*
 * A dialog themed with HealthDialog whose content is fixed at construction: an inflated layout
 * with a consult text, confirm and disagree buttons and a WebView. All three public setContentView
 * overloads do nothing, so callers cannot replace that content. Callers attach behaviour through
 * the getters, which return the views typed as View.
 */
package com.dorredor.baseframe.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.dorredor.baseframe.R;

public class MedicalDialog extends Dialog {

    private TextView consultDoctor;
    private Button confirmButton;
    private Button disagreeButton;
    private WebView htmlView;

    public MedicalDialog(Context context) {
        super(context, R.style.HealthDialog);
        initViews();
    }

    private void initViews() {
        View diagView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_medicl, null);
        consultDoctor = diagView.findViewById(R.id.tv_cousult_doctor);
        confirmButton = diagView.findViewById(R.id.tv_add_confirm);
        disagreeButton = diagView.findViewById(R.id.tv_not_agree);
        htmlView = diagView.findViewById(R.id.wv_html);
        // Calling super is required here, because this class's own setContentView overrides ignore
        // every call.
        super.setContentView(diagView);
    }


    @Override
    public void setContentView(int layoutResID) {
        // do nothing here
    }

    @Override
    public void setContentView(View view) {
        // do nothing here
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // do nothing here
    }

    public View getConfirmButton() {
        return confirmButton;
    }

    public View getDisagreeButton() {
        return disagreeButton;
    }

    public View getHtmlView() {
        return htmlView;
    }
}
