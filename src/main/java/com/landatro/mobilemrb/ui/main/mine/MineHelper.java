/*
 * Model for the mine screen: an RxHelper built from the fragment, with no members of its own.
 */
package com.landatro.mobilemrb.ui.main.mine;

import com.landatro.mvplib.base.RxHelper;
import com.trello.rxlifecycle2.components.support.RxFragment;

public class MineHelper extends RxHelper {
    public MineHelper(RxFragment context) {
        super(context);
    }
}
