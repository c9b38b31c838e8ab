// Stand-in backend (see StandInServer): an answer in the envelope the app's BaseModel parses,
// {errCode, errMsg, data}, and the error codes the app tells apart.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class Reply {

    public static final String OK = "0";
    /** A field of the request is missing or wrong. */
    public static final String BAD_REQUEST = "1";
    /** The request's sign does not match its fields. */
    public static final String BAD_SIGN = "2";
    /** Wrong SMS code (the login's code dialog shows it). */
    public static final String WRONG_CODE = "55";
    /** The ticket was replaced by a later login (single sign-on). */
    public static final String SSO = "57";
    /** The ticket is not known. */
    public static final String TICKET = "58";
    /** The ticket has expired. */
    public static final String TICKET_EXPIRED = "59";
    /** The user has no patient. */
    public static final String NO_PATIENT = "60";
    /** The WeChat account is bound to no user. */
    public static final String WECHAT_UNBOUND = "70";
    /** No account has this mobile number. */
    public static final String NO_ACCOUNT = "81";
    /** Wrong password. */
    public static final String WRONG_PASSWORD = "82";
    /** Too many SMS codes for this number today; data is a SendReMsg. */
    public static final String SMS_LIMIT = "906";
    /** Login from a device the account has not used: an SMS code is needed. */
    public static final String NEEDS_CODE = "1235";
    /** An account has this mobile number already. */
    public static final String ACCOUNT_EXISTS = "1704";

    final int status;
    final JsonObject body;
    final byte[] raw;
    final String contentType;

    private Reply(int status, JsonObject body, byte[] raw, String contentType) {
        this.status = status;
        this.body = body;
        this.raw = raw;
        this.contentType = contentType;
    }

    public static Reply ok(JsonElement data) {
        return envelope(OK, "成功", data);
    }

    public static Reply error(String code, String message) {
        return envelope(code, message, null);
    }

    public static Reply error(String code, String message, JsonElement data) {
        return envelope(code, message, data);
    }

    public static Reply file(byte[] content, String contentType) {
        return new Reply(200, null, content, contentType);
    }

    static Reply notFound() {
        return new Reply(404, null, new byte[0], "text/plain");
    }

    private static Reply envelope(String code, String message, JsonElement data) {
        JsonObject body = new JsonObject();
        body.addProperty("errCode", code);
        body.addProperty("errMsg", message);
        if (data != null) body.add("data", data);
        return new Reply(200, body, null, "application/json;charset=utf-8");
    }

    /** One page of items as the app's PageInfoOf... beans read it; pageNum counts from 1. */
    public static JsonObject page(List<JsonObject> items, int pageNum, int pageSize) {
        if (pageNum < 1) pageNum = 1;
        if (pageSize < 1) pageSize = 10;
        JsonArray list = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(items.size(), pageNum * pageSize); i++) {
            list.add(items.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("total", items.size());
        page.addProperty("pages", (items.size() + pageSize - 1) / pageSize);
        return page;
    }
}
