package com.landatro.mvplib.base;

/**
 * An MVP fragment that loads lazily, for pages of a ViewPager or fragments shown and hidden:
 * initData and onLazyLoad run the first time its view is visible to the user (again after the view
 * is re-created), and onFragmentVisible runs each time it becomes visible.
 */
public abstract class BaseMvpLazyFragment<V, M extends RxHelper, P extends BasePresenter<V, M>>
        extends BaseMvpFragment<V, M, P> {

    private boolean viewReady;
    private boolean loaded;

    protected void onLazyLoad() {
    }

    protected void onFragmentVisible() {
    }

    @Override
    void loadData() {
        viewReady = true;
        if (getUserVisibleHint() && !isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && viewReady && !isHidden()) {
            dispatchVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && viewReady && getUserVisibleHint()) {
            dispatchVisible();
        }
    }

    /**
     * Whether the fragment's view is there and shown to the user now.
     */
    public boolean isFragmentVisible() {
        return viewReady && getUserVisibleHint() && !isHidden();
    }

    private void dispatchVisible() {
        if (!loaded) {
            loaded = true;
            initData();
            onLazyLoad();
        }
        onFragmentVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
        loaded = false;
    }
}
