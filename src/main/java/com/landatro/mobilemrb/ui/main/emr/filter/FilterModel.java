/*
 * Model for the filter screen; it only passes the fragment to RxHelper.
 */
package com.landatro.mobilemrb.ui.main.emr.filter;

import com.landatro.mvplib.base.RxHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class FilterModel extends RxHelper {

  public FilterModel(RxFragment rxFragment) {
    super(rxFragment);
  }
}
