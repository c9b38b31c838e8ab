package com.landatro.mvplib.base;

import com.trello.rxlifecycle2.components.support.RxFragment;

/**
 * A model of the MVP screens: an RxHelper under the MVP name.
 */
public class BaseMvpModel extends RxHelper {

    public BaseMvpModel(BaseMvpActivity activity) {
        super(activity);
    }

    public BaseMvpModel(RxFragment fragment) {
        super(fragment);
    }
}
