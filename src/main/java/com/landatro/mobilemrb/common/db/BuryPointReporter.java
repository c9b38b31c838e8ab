/*
 * Static entry points that each turn a screen being shown into one tracking record. Each one
 * derives a page name from an Activity, a Fragment or caller text, puts it in a fresh BuryPoint
 * and hands it to a new BuryPointStore, which fills in the rest and writes it. Any exception is
 * printed and swallowed, so a failed report does not reach the caller.
 */
package com.landatro.mobilemrb.common.db;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;

public class BuryPointReporter {
    public static void reportActivity(Activity activity) {
        // Every report method does nothing unless BusinessConfig reports tracking as enabled.
        if (BusinessConfig.getInstance().isEnabled()) {
            // getLocalClassName gives the name relative to the app package and Class.forName must
            // resolve it; if it cannot, the exception is caught below and nothing is recorded.
            // Only the simple name goes into the record.
            String name = activity.getLocalClassName();
            try {
                Class<?> aClass = Class.forName(name);
                String simpleName = aClass.getSimpleName();
                BuryPointStore pointStore = new BuryPointStore(activity);
                BuryPoint buryPoint = new BuryPoint();
                buryPoint.setCurrent_page(simpleName);
                pointStore.saveBuryPoint(buryPoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Same as reportActivity but appends St to the simple name, e.g. LoginActivity with "_2"
     * records "LoginActivity_2"; such a name matches no PageNameMapping key unless that exact key
     * exists, so it is stored as given.
     */
    public static void reportActivityWithSuffix(Activity activity, String St) {
        if (BusinessConfig.getInstance().isEnabled()) {
            String name = activity.getLocalClassName();
            try {
                Class<?> aClass = Class.forName(name);
                String simpleName = aClass.getSimpleName();
                BuryPointStore pointStore = new BuryPointStore(activity);
                BuryPoint buryPoint = new BuryPoint();
                buryPoint.setCurrent_page(simpleName + St);
                pointStore.saveBuryPoint(buryPoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void reportFragment(Fragment fragment) {
        if (BusinessConfig.getInstance().isEnabled()) {
            try {
                Class<?> aClass = fragment.getClass();
                String simpleName = aClass.getSimpleName();
                BuryPointStore pointStore;
                // A fragment that is not attached has no activity, so the store is built on
                // ActivityStack's top activity instead; the store needs the Context only to open
                // the database.
                if (fragment.getActivity() != null) {
                    pointStore = new BuryPointStore(fragment.getActivity());
                } else {
                    pointStore = new BuryPointStore(ActivityStack.getInstance().getTopActivity());
                }
                BuryPoint buryPoint = new BuryPoint();
                buryPoint.setCurrent_page(simpleName);
                pointStore.saveBuryPoint(buryPoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the caller's page name and feature text without deriving anything. This is the path
     * RNBuryPointBridge uses, and the only report method that sets features.
     */
    public static void reportPage(Context context, String current_page, String features) {
        if (BusinessConfig.getInstance().isEnabled()) {
            try {
                BuryPointStore pointStore = new BuryPointStore(context);
                BuryPoint buryPoint = new BuryPoint();
                buryPoint.setCurrent_page(current_page);
                buryPoint.setFeatures(features);
                pointStore.saveBuryPoint(buryPoint);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
