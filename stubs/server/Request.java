// Stand-in backend (see StandInServer): one request as the app builds it. A POST body is the signed JSON
// of SignedRequestParams (common fields app/plat/partner/charset, timestamp, ticket, sign, and bizContent,
// the JSON text of the request's own fields); a GET carries its fields in the query, an upload (multipart)
// its fields and files in its parts.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

public final class Request {

    public final String method;
    public final String path;
    /** The signed body's top-level fields (empty for a GET). */
    public final JsonObject signed;
    /** The request's own fields: bizContent of a POST, the query of a GET. */
    public final JsonObject biz;
    /** The logged-in user of a path that needs a session. */
    JsonObject user;
    /** The files of a multipart/form-data body, by field name (its text fields are in biz). */
    Map<String, byte[]> files;

    Request(String method, String path, JsonObject signed, JsonObject biz) {
        this.method = method;
        this.path = path;
        this.signed = signed;
        this.biz = biz;
    }

    static JsonObject parseBiz(JsonObject signed) {
        JsonElement content = signed.get("bizContent");
        if (content == null || content.isJsonNull()) return new JsonObject();
        JsonElement parsed = JsonParser.parseString(content.getAsString());
        return parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
    }

    /** A field of bizContent as text ("" when absent). */
    public String text(String name) {
        JsonElement value = biz.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public int number(String name, int fallback) {
        try {
            return Integer.parseInt(text(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A file of a multipart body, or null. */
    public byte[] file(String name) {
        return files.get(name);
    }

    /** The user of the session (paths registered with Router.user). */
    public JsonObject user() {
        return user;
    }
}
