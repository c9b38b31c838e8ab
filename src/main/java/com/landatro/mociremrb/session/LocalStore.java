package com.landatro.mociremrb.session;

import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.json.JsonUtil;

/**
 * Local Storage stores app-level objects as JSON under a key, for data that comes from remote and
 * rarely changes, like "Static Resource" or "Advertise".
 * <p/>
 * ATTENTION: Don't store high  frequently updated and any Huge size info in it
 */
public class LocalStore {
    private PreferenceUtils storage;

    private static volatile LocalStore instance = null;

    /**
     * Every value goes to the single preference store named "jxsryy".
     */
    private LocalStore() {
        storage = PreferenceUtils.getInstance("jxsryy");
    }

    public static LocalStore getInstance() {
        if (instance == null) {
            synchronized (LocalStore.class) {
                if (instance == null) {
                    instance = new LocalStore();
                }
            }
        }
        return instance;
    }

    /**
     * The object is stored as JSON, so only what JsonUtil serializes survives a round trip.
     */
    public <T> void put(String key, T t) {
        storage.put(key, JsonUtil.toJson(t));
    }

    /**
     * Returns null when the key is missing or the JSON does not parse; the error is only logged.
     */
    public <T> T get(String key, Class<T> cls) {
        T t = null;
        try {
            t = JsonUtil.fromJson(storage.getString(key), cls);
        } catch (Exception e) {
            LogUtil.log(getClass().getSimpleName(), e.getMessage());
        }
        return t;
    }
}
