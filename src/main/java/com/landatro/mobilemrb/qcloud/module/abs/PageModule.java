/*
 * Contract for a page module that is bound with ModuleArgs, then driven by host lifecycle and
 * orientation callbacks.
 */
package com.landatro.mobilemrb.qcloud.module.abs;

import com.landatro.mobilemrb.qcloud.module.bean.ModuleArgs;

public abstract class PageModule {

    public abstract void bind(ModuleArgs args);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();

    public abstract void setLandscape(boolean isLandscape);
}
