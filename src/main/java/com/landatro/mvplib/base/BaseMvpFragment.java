package com.landatro.mvplib.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Fragment of an MVP screen: the presenter is built on create; the view is inflated from
 * getLayoutId, handed to bindView and initView, then initListener runs; initData runs once the
 * view is created. On destroy the presenter lets go of it.
 */
public abstract class BaseMvpFragment<V, M extends RxHelper, P extends BasePresenter<V, M>>
        extends RxFragment {

    protected P presenter;

    public abstract int getLayoutId();

    public abstract P createPresenter();

    protected abstract void initData();

    protected void bindView(View view) {
    }

    protected void initView(View view) {
    }

    protected void initListener() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        bindView(view);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    void loadData() {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
