/*
 * Passes the fragment straight to RxHelper and adds no behavior of its own.
 */
package com.landatro.mobilemrb.ui.main.medication.filter;

import com.landatro.mvplib.base.RxHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class FilterMedPresenter extends RxHelper {

    public FilterMedPresenter(RxFragment rxFragment) {
        super(rxFragment);
    }
}
