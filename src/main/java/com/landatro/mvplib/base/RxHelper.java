package com.landatro.mvplib.base;

import com.landatro.mvplib.rx.AsyncTaskRunner;
import com.landatro.mvplib.rx.ExceptionalSupplier;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;

/**
 * Base of the models: requests made through it end with the screen that owns it (the activity's
 * destroy, or the fragment's view being destroyed), so no result reaches a screen that is gone.
 */
public class RxHelper {

    private RxAppCompatActivity activity;
    private RxFragment fragment;

    public RxHelper(BaseMvpActivity activity) {
        this.activity = activity;
    }

    public RxHelper(RxFragment fragment) {
        this.fragment = fragment;
    }

    public <T> LifecycleTransformer<T> lifecycleTransformer() {
        if (activity != null) {
            return activity.bindUntilEvent(ActivityEvent.DESTROY);
        }
        return fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW);
    }

    /**
     * Runs the supplier off the main thread and delivers its value on the main thread, bound to the
     * owner's lifecycle.
     */
    public <T> Observable<T> execute(ExceptionalSupplier<T> supplier) {
        return new AsyncTaskRunner<T>().runAsync(supplier).compose(this.<T>lifecycleTransformer());
    }
}
