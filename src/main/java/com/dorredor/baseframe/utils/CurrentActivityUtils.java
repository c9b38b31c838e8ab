/*
 * Finds the foreground activity by reflecting into the hidden ActivityThread. It reads the
 * per-process map of activity records, a HashMap below API 19 and an ArrayMap from 19 on, and
 * returns the activity of the first record whose paused flag is false. Null comes back when every
 * record is paused, or when any reflection step throws, after the stack trace is printed.
 */
package com.dorredor.baseframe.utils;

import android.app.Activity;
import android.os.Build;
import android.util.ArrayMap;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.HashMap;

/**
 * ClassName: CurrentActivityUtils
 * Describe: 获取当前activity
 */
public final class CurrentActivityUtils {

    public static Activity getCurrentActivity() {
        try {
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Collection activities;
            // Each cast must match the map type on that API level; a mismatch throws, which ends
            // in null.
            if (Build.VERSION.SDK_INT < 19) {
                HashMap activitiesMap = (HashMap) activitiesField.get(activityThread);
                activities = activitiesMap.values();
            } else {
                ArrayMap activitiesMap = (ArrayMap) activitiesField.get(activityThread);
                activities = activitiesMap.values();
            }

            for (Object activityRecord : activities) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                // The map's iteration order is not defined, so if several records are unpaused,
                // whichever comes first is returned.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(activityRecord);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
