/*
 * Defines a module-manager activity whose getModuleMap returns null, so it supplies no module map.
 */
package com.landatro.mobilemrb.qcloud.ui;

import com.landatro.mobilemrb.qcloud.module.abs.ModuleManagerActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class Conversation2Activity extends ModuleManagerActivity {

    @Override
    public HashMap<String, ArrayList<Integer>> getModuleMap() {
        return null;
    }
}
