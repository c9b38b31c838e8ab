package com.landatro.mvplib.base;

import android.content.Context;
import android.os.Bundle;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/**
 * Activity of an MVP screen: on create it builds its presenter, sets the layout, then runs
 * initView and initData; on destroy the presenter lets go of it.
 */
public abstract class BaseMvpActivity<V, M extends RxHelper, P extends BasePresenter<V, M>>
        extends RxAppCompatActivity {

    protected P presenter;
    /** This activity, as the context the screens hand to their requests, dialogs and intents. */
    protected Context context;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        presenter = createPresenter();
        setContentView(getLayoutId());
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
