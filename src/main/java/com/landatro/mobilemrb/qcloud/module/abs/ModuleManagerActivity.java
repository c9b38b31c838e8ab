package com.landatro.mobilemrb.qcloud.module.abs;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.landatro.mobilemrb.qcloud.module.dispatch.ModuleDispatcher;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A screen made of page modules: getModuleMap names each module and the ids of the views it fills;
 * the modules are made and bound when the screen is created (with the screen's extras) and follow its
 * lifecycle and orientation.
 */
public abstract class ModuleManagerActivity extends AppCompatActivity {

    private final ModuleDispatcher moduleDispatcher = new ModuleDispatcher();

    public abstract HashMap<String, ArrayList<Integer>> getModuleMap();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        moduleDispatcher.attachModules(getIntent().getExtras(), this, getModuleMap());
    }

    @Override
    protected void onResume() {
        super.onResume();
        moduleDispatcher.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        moduleDispatcher.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        moduleDispatcher.onDestroy();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        moduleDispatcher.onConfigurationChanged(newConfig);
    }
}
