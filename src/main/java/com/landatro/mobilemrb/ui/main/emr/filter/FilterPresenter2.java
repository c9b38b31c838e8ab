package com.landatro.mobilemrb.ui.main.emr.filter;

import com.landatro.mvplib.base.RxHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * Lifecycle-bound helper for the given fragment. It adds nothing to RxHelper.
 */
public class FilterPresenter2 extends RxHelper {

  public FilterPresenter2(RxFragment rxFragment) {
    super(rxFragment);
  }
}
