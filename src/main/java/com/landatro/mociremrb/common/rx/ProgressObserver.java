/*
 * Shows a loading dialog with a theme-tinted ProgressBar when the subscription starts. It
 * dismisses the dialog on onNext or onError, while the superclass still counts values and reports
 * errors.
 */
package com.landatro.mociremrb.common.rx;

import android.content.Context;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.dialog.CommonDialog;
import com.landatro.mociremrb.common.CommonUtils;

import io.reactivex.disposables.Disposable;

public class ProgressObserver<T> extends RxContextObserver<T> {

    private CommonDialog loadingDialog;

    private boolean cancelable;

    private String loadingMessage;

    public ProgressObserver(Context context) {
        super(context);
    }

    @Override
    public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        // A null message becomes empty text, so the dialog always receives a non-null string.
        if (TextUtils.isEmpty(loadingMessage)) {
            loadingMessage = "";
        }
        // When the weakly held context has been cleared, no dialog is built and loadingDialog
        // stays unset for the later dismiss calls.
        if (getContext() == null) return;

        ProgressBar progressBar = new ProgressBar(getContext());
        progressBar.getIndeterminateDrawable().setColorFilter(BusinessApplication.getThemeColor(), PorterDuff.Mode.SRC_ATOP);
        loadingDialog = CommonDialog.showMessageDialog(getContext(), loadingMessage, progressBar);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.show();
    }

    @Override
    public void onNext(T value) {
        super.onNext(value);
        CommonUtils.dismissDialogSafely(loadingDialog, getContext());
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        CommonUtils.dismissDialogSafely(loadingDialog, getContext());
    }

}
