/*
 * Wraps a HashMap of string keys to arbitrary values in a Serializable holder, so the map can be
 * passed around as one serializable object.
 */
package com.landatro.mobilemrb.common.business;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 用于序列化HashMap
 */

public class SerializableMap implements Serializable {

    private HashMap<String, Object> bundleMap;

    public HashMap<String, Object> getBundleMap() {
        return bundleMap;
    }

    public void setBundleMap(HashMap<String, Object> bundleMap) {
        this.bundleMap = bundleMap;
    }

}
