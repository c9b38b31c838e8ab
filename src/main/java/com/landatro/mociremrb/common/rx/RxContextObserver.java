/*
 * Base observer that holds the calling Context weakly, so a pending request does not keep a screen
 * in memory; it also counts delivered values and turns errors into user feedback. An AppException
 * whose model reports an SSO, ticket or ticket-expiry problem opens the relogin dialog on the
 * Activity. Any other AppException shows nothing here, and every other throwable goes to
 * RxErrorHandler.
 */
package com.landatro.mociremrb.common.rx;

import android.app.Activity;
import android.content.Context;

import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mvplib.rx.BaseObserver;

import java.lang.ref.WeakReference;

public abstract class RxContextObserver<T> extends BaseObserver<T> {

    private WeakReference<Context> contextRef;

    private int nextCount = 0;

    public RxContextObserver(Context context) {
        contextRef = new WeakReference<>(context);
    }

    @Override
    public void onNext(T value) {
        // hasSingleResult compares this count to 1: after one onNext it is true, after two it is
        // false.
        nextCount += 1;
    }

    @Override
    public void onError(Throwable e) {
        super.onError(e);
        if (e instanceof AppException) {
            AppException appException = (AppException) e;
            if (appException.getBaseModel().isSSOError()){
               showErrorMessage(appException);
            }else if (appException.getBaseModel().isTicketError()){
               showErrorMessage(appException);
            }else if (appException.getBaseModel().isTicketEXPIRE()){
               showErrorMessage(appException);
            }
        }else {
            RxErrorHandler.showError(e);
        }
    }

    public Context getContext() {
        return contextRef != null ? contextRef.get() : null;
    }

    public boolean hasSingleResult() {
        return nextCount == 1;
    }

    /** Whether the screen that asked is still there to show the result. */
    public boolean isContextAlive() {
        return CommonUtils.isActivityAlive(getContext());
    }

    private void showErrorMessage(AppException appException){
        // The relogin dialog needs an Activity, so an application context or a collected reference
        // leaves the error silent.
        if (getContext() != null && getContext() instanceof Activity){
            CommonUtils.showReloginDialog((Activity) getContext(), BusinessApplication.getCurrentUser(),null,((AppException) appException).getBaseModel().getErrMsg());
        }

    }


}
