package com.landatro.mvplib.base;

import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Presenter of an MVP screen. The screen that builds it is its view (the activity or fragment
 * implements V) and gives the model its lifecycle. The view is detached when the screen is
 * destroyed; getView() returns null after that.
 */
public abstract class BasePresenter<V, M extends RxHelper> {

    protected Context context;
    private V view;
    private M model;

    @SuppressWarnings("unchecked")
    public BasePresenter(BaseMvpActivity activity) {
        this.context = activity;
        this.view = (V) activity;
        this.model = createModel(activity);
    }

    @SuppressWarnings("unchecked")
    public BasePresenter(RxFragment fragment) {
        this.context = fragment.getActivity();
        this.view = (V) fragment;
        this.model = createModel(fragment);
    }

    public abstract M createModel(BaseMvpActivity activity);

    public abstract M createModel(RxFragment fragment);

    public V getView() {
        return view;
    }

    public M getModel() {
        return model;
    }

    public void detachView() {
        view = null;
    }
}
