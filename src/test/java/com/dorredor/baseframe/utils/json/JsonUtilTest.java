/*
 * Checks that JsonUtil converts a DataRefresh bean to JSON and back, parses a JSON array into a
 * typed list, and reads an untyped object into a Map.
 */
package com.dorredor.baseframe.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.internal.LinkedTreeMap;
import com.landatro.mociremrb.bean.DataRefresh;

import org.junit.Test;

import java.util.List;
import java.util.Map;

public class JsonUtilTest {

    @Test
    public void beansListsAndUntypedObjectsGoBothWays() {
        DataRefresh refresh = new DataRefresh();
        refresh.setDataKeyName("main_service");
        refresh.setNeedRefresh(true);
        String json = JsonUtil.toJson(refresh);

        DataRefresh back = JsonUtil.fromJson(json, DataRefresh.class);
        // The same bean twice in one array gives two items, each with its fields filled.
        List<DataRefresh> list = JsonUtil.parseList("[" + json + "," + json + "]", DataRefresh.class);
        Map<?, ?> map = JsonUtil.fromJson("{\"bizContent\":{\"pid\":\"P1\"}}", Map.class);

        assertEquals("main_service", back.getDataKeyName());
        assertTrue(back.isNeedRefresh());
        assertEquals(2, list.size());
        assertEquals("main_service", list.get(1).getDataKeyName());
        // Parsed into a plain Map, a nested object becomes Gson's LinkedTreeMap instead of a bean.
        assertTrue(map.get("bizContent") instanceof LinkedTreeMap);
    }
}
