// Stand-in for OkGo 3's com.lzy.okgo.cache.CacheEntity, with the in-memory store it lives in (OkGo keeps
// its cache in a database; this one lasts as long as the process).
package com.lzy.okgo.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheEntity<T> {
    public static final long CACHE_NEVER_EXPIRE = -1;

    private static final Map<String, CacheEntity<?>> STORE = new ConcurrentHashMap<>();

    private final String key;
    private final T data;
    private final long localExpire;

    public CacheEntity(String key, T data, long localExpire) {
        this.key = key;
        this.data = data;
        this.localExpire = localExpire;
    }

    public T getData() {
        return data;
    }

    /** True when the entry is older than cacheTime (milliseconds; CACHE_NEVER_EXPIRE keeps it for ever). */
    public boolean isExpire(long cacheTime, long now) {
        return cacheTime != CACHE_NEVER_EXPIRE && localExpire + cacheTime < now;
    }

    @SuppressWarnings("unchecked")
    public static <T> CacheEntity<T> get(String key) {
        return key == null ? null : (CacheEntity<T>) STORE.get(key);
    }

    public static void replace(CacheEntity<?> entity) {
        STORE.put(entity.key, entity);
    }
}
