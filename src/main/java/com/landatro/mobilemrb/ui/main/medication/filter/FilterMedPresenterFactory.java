/*
 * Supplies the presenter for FilterMedFragment. The fragment overload of createModel builds a
 * FilterMedPresenter tied to the given RxFragment, while the activity overload builds nothing.
 */
package com.landatro.mobilemrb.ui.main.medication.filter;

import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class FilterMedPresenterFactory extends BasePresenter {

    @Override
    public RxHelper createModel(BaseMvpActivity baseMvpActivity) {
        return createActivityPresenter(baseMvpActivity);
    }

    @Override
    public RxHelper createModel(RxFragment rxFragment) {
        return createFragmentPresenter(rxFragment);
    }

    public FilterMedPresenterFactory(RxFragment fragment) {
        super(fragment);
    }

    public FilterMedPresenter createFragmentPresenter(RxFragment fragment){
        return new FilterMedPresenter(fragment);
    }

    /**
     * Always returns null, so no model is produced for an activity host.
     */
    public FilterMedPresenter createActivityPresenter(BaseMvpActivity activity){
        return null;
    }
}
