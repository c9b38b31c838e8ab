/*
 * Builds modules from a map of module name to view ids and registers them in the inherited table,
 * so the container's lifecycle methods reach them.
 */
package com.landatro.mobilemrb.qcloud.module.dispatch;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;

import com.landatro.mobilemrb.qcloud.module.abs.PageModule;
import com.landatro.mobilemrb.qcloud.module.bean.ModuleArgs;
import com.landatro.mobilemrb.qcloud.module.factory.ModuleFactory;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 模块分发.
 */
public class ModuleDispatcher extends ModuleContainer {

    /**
     * 按配置创建各模块，绑定对应的视图容器并加入模块表
     */
    public void attachModules(Bundle bundle, Activity activity, HashMap<String, ArrayList<Integer>> model) {
        // A null activity or model leaves the dispatcher unchanged.
        if (null == activity || null == model)
            return;
        setModuleNames(new ArrayList<String>(model.keySet()));
        for (String modulekey : model.keySet()) {
            PageModule module = ModuleFactory.createModule(modulekey);
            // Names the factory does not recognise yield null and are skipped, though they stay in
            // the name list set above.
            if (module != null) {
                ModuleArgs args = new ModuleArgs();
                args.setActivity(activity);
                args.setBundle(bundle);
                SparseArrayCompat<ViewGroup> viewGroupSparseArray = new SparseArrayCompat<>();
                ArrayList<Integer> value = model.get(modulekey);
                if (value != null && value.size() > 0) {
                    // Ids are stored by list position: ids [a, b] give container 0 from a and 1
                    // from b; an id missing from the layout stores null.
                    for (int i = 0; i < value.size(); i++) {
                        viewGroupSparseArray.put(i, (ViewGroup) activity.findViewById(value.get(i)));
                    }
                }
                args.setViewGroups(viewGroupSparseArray);
                module.bind(args);
                // A key already in the table is replaced by the new module.
                modules.put(modulekey, module);
            }
        }

    }
}
