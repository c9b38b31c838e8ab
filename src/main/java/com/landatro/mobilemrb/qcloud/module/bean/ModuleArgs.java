/*
 * Carries what a PageModule receives at bind time: the host Activity, a Bundle, and the view
 * containers assigned to that module, keyed by position.
 */
package com.landatro.mobilemrb.qcloud.module.bean;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.collection.SparseArrayCompat;

/**
 * 模块参数.
 */
public class ModuleArgs {
    /**
     * Starts as an empty array rather than null, so getViewGroups returns null only if a caller
     * sets null; ModuleDispatcher fills keys 0..n-1.
     */
    private SparseArrayCompat<ViewGroup> viewGroups = new SparseArrayCompat<>();

    private Activity activity;
    private Bundle bundle;

    public Activity getActivity() {
        return activity;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public SparseArrayCompat<ViewGroup> getViewGroups() {
        return viewGroups;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setViewGroups(SparseArrayCompat<ViewGroup> viewGroups) {
        this.viewGroups = viewGroups;
    }
}
