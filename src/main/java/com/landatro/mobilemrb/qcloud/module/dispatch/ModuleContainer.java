/*
 * Holds page modules by name and fans out host lifecycle and configuration events to each non-null
 * module. Iteration follows HashMap order, so modules receive events in no defined order.
 */
package com.landatro.mobilemrb.qcloud.module.dispatch;

import android.content.res.Configuration;

import com.landatro.mobilemrb.qcloud.module.abs.PageModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 模块容器.
 */
public class ModuleContainer {

    /**
     * Only stored by setModuleNames; the event methods iterate the modules map instead.
     */
    private List<String> moduleNames = new ArrayList<>();
    protected HashMap<String, PageModule> modules = new HashMap<>();

    public ModuleContainer() {
    }

    public void setModuleNames(List<String> moduleNames) {
        this.moduleNames = moduleNames;
    }

    public void onResume() {
        for (PageModule module : modules.values()) {
            if (module != null)
                module.onResume();
        }
    }

    /**
     * 休眠事件
     */
    public void onPause() {
        for (PageModule module : modules.values()) {
            if (module != null)
                module.onPause();
        }
    }

    public void onDestroy() {
        for (PageModule module : modules.values()) {
            if (module != null)
                module.onDestroy();
        }
    }

    /**
     * Maps orientation to a flag: ORIENTATION_LANDSCAPE gives true, portrait or any other value
     * gives false.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        for (PageModule module : modules.values()) {
            if (module != null)
                module.setLandscape(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }
    }
}
