package com.landatro.mobilemrb.qcloud.module.factory;

import com.landatro.mobilemrb.qcloud.module.abs.PageModule;

/**
 * Makes the page module a module map names: the key is the module's class name. A key that names no
 * page module gives null, and the dispatcher skips it.
 */
public class ModuleFactory {

    public static PageModule createModule(String key) {
        try {
            Class<?> type = Class.forName(key);
            if (PageModule.class.isAssignableFrom(type)) {
                return (PageModule) type.getDeclaredConstructor().newInstance();
            }
        } catch (ReflectiveOperationException e) {
            // no such module
        }
        return null;
    }
}
