package com.landatro.mobilemrb.ui.main.emr.filter;

import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Presenter whose model is a FilterPresenter2.
 */
public class FilterPresenter extends BasePresenter {

  /**
   * Both createModel overloads delegate to the createPresenter overload with the matching
   * parameter type.
   */
  @Override
  public RxHelper createModel(BaseMvpActivity activity) {
    return createPresenter(activity);
  }

  @Override
  public RxHelper createModel(RxFragment rxFragment) {
    return createPresenter(rxFragment);
  }

  public FilterPresenter(RxFragment rxFragment) {
    super(rxFragment);
  }

  /**
   * Builds a new FilterPresenter2 on every call.
   */
  public FilterPresenter2 createPresenter(RxFragment rxFragment) {
    return new FilterPresenter2(rxFragment);
  }

  public FilterPresenter2 createPresenter(BaseMvpActivity baseMvpActivity) {
    return null;
  }

}
