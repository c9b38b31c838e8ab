package com.landatro.mobilemrb.ui.main.emr.filter;

import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Presenter whose model is a FilterModel.
 */
public class FilterPresenter extends BasePresenter {

  /**
   * Both createModel overloads delegate to the createFilterModel overload with the matching
   * parameter type.
   */
  @Override
  public RxHelper createModel(BaseMvpActivity activity) {
    return createFilterModel(activity);
  }

  @Override
  public RxHelper createModel(RxFragment rxFragment) {
    return createFilterModel(rxFragment);
  }

  public FilterPresenter(RxFragment rxFragment) {
    super(rxFragment);
  }

  /**
   * Builds a new FilterModel on every call.
   */
  public FilterModel createFilterModel(RxFragment rxFragment) {
    return new FilterModel(rxFragment);
  }

  public FilterModel createFilterModel(BaseMvpActivity baseMvpActivity) {
    return null;
  }

}
