// Stand-in backend (see StandInServer): the server's state, kept in memory. It starts as the data file
// server/data.json on the class path: named lists of JSON objects (users, patients, hospitals, ...) and the
// settings. Requests read and change it; the server serves one request at a time, so handlers need no locks.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Store {

    public static final String DATA_FILE = "server/data.json";

    private final JsonObject data = new JsonObject();
    private long sequence = 10000;

    Store() {
        merge(DATA_FILE);
    }

    /** Adds the lists and objects of another data file on the class path (an area's own data). */
    public void merge(String resource) {
        try (InputStream in = Store.class.getClassLoader().getResourceAsStream(resource)) {
            if (in == null) throw new IllegalStateException("data file not on the class path: " + resource);
            JsonObject more = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : more.entrySet()) {
                if (entry.getValue().isJsonArray() && data.has(entry.getKey())) {
                    data.getAsJsonArray(entry.getKey()).addAll(entry.getValue().getAsJsonArray());
                } else {
                    data.add(entry.getKey(), entry.getValue());
                }
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private JsonArray array(String list) {
        if (!data.has(list)) data.add(list, new JsonArray());
        return data.getAsJsonArray(list);
    }

    public List<JsonObject> all(String list) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : array(list)) items.add(item.getAsJsonObject());
        return items;
    }

    /** The items of a list whose field has the value (compared as text). */
    public List<JsonObject> where(String list, String field, String value) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : all(list)) {
            if (value != null && value.equals(text(item, field))) items.add(item);
        }
        return items;
    }

    public JsonObject first(String list, String field, String value) {
        List<JsonObject> items = where(list, field, value);
        return items.isEmpty() ? null : items.get(0);
    }

    public void add(String list, JsonObject item) {
        array(list).add(item);
    }

    /** A named object of the data file, such as "settings". */
    public JsonObject object(String name) {
        if (!data.has(name)) data.add(name, new JsonObject());
        return data.getAsJsonObject(name);
    }

    public String newId(String prefix) {
        return prefix + (++sequence);
    }

    public static String text(JsonObject item, String field) {
        JsonElement value = item.get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
