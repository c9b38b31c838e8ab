package com.dorredor.baseframe.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorredor.baseframe.BaseApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences of the app: getInstance() is the default file, getInstance(name) a named one.
 * Absent keys read as "" (strings), -1 (numbers) or false.
 */
public final class PreferenceUtils {

    private static final Map<String, PreferenceUtils> instances = new HashMap<>();

    private final SharedPreferences prefs;

    private PreferenceUtils(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceUtils getInstance() {
        return getInstance(null);
    }

    public static synchronized PreferenceUtils getInstance(String name) {
        PreferenceUtils utils = instances.get(name);
        if (utils == null) {
            Context context = BaseApplication.getAppContext();
            SharedPreferences prefs = name == null
                    ? PreferenceManager.getDefaultSharedPreferences(context)
                    : context.getSharedPreferences(name, Context.MODE_PRIVATE);
            utils = new PreferenceUtils(prefs);
            instances.put(name, utils);
        }
        return utils;
    }

    /**
     * Stores a String, Integer, Long, Float or Boolean as that type; any other value as its text.
     */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value == null ? null : String.valueOf(value));
        }
        editor.apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public long getLong(String key) {
        return prefs.getLong(key, -1L);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void clear() {
        prefs.edit().clear().apply();
    }
}
