/*
 * Plain base activity that binds ButterKnife views each time a layout is set, with no screen
 * reporting.
 */
package com.landatro.mobilemrb.base;

import butterknife.ButterKnife;

import com.landatro.mocire.baserxmvp.app.base.BaseCmActivity;

public abstract class BaseWebAppActivity extends BaseCmActivity {

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

}
