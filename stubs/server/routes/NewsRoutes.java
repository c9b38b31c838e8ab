// Stand-in backend (see server.StandInServer): the logged-in user's messages. A page of them (of one
// title if the request names one), their titles with the count of unread messages of each, marking one or
// all of them read, and deleting some. Newest first.
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class NewsRoutes implements Routes {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.user("/push/message/querybypage", request -> {
            String title = request.text("messageTitle");
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject message : messages(request)) {
                if (title.isEmpty() || title.equals(Store.text(message, "messageTitle"))) messages.add(message);
            }
            return Reply.ok(Reply.page(messages, request.number("pageNum", 1), request.number("pageSize", 20)));
        });
        router.user("/push/message/listtitles", request -> {
            Map<String, Integer> unread = new LinkedHashMap<>();
            for (JsonObject message : messages(request)) {
                unread.merge(Store.text(message, "messageTitle"), "0".equals(Store.text(message, "isRead")) ? 1 : 0, Integer::sum);
            }
            JsonArray titles = new JsonArray();
            for (Map.Entry<String, Integer> title : unread.entrySet()) {
                JsonObject item = new JsonObject();
                item.addProperty("messageTitle", title.getKey());
                item.addProperty("newCount", String.valueOf(title.getValue()));
                titles.add(item);
            }
            return Reply.ok(titles);
        });
        router.user("/push/message/update", request -> {
            JsonObject message = own(request, request.text("messageId"));
            if (message == null) return Reply.error(Reply.BAD_REQUEST, "消息不存在");
            message.addProperty("isRead", "1");
            return Reply.ok(new JsonPrimitive(true));
        });
        router.user("/push/message/updateall", request -> {
            for (JsonObject message : messages(request)) message.addProperty("isRead", "1");
            return Reply.ok(new JsonPrimitive(true));
        });
        router.user("/push/message/deletemore", request -> {
            JsonElement ids = request.biz.get("ids");
            if (ids == null || !ids.isJsonArray()) return Reply.error(Reply.BAD_REQUEST, "缺少消息");
            for (JsonElement id : ids.getAsJsonArray()) {
                JsonObject message = own(request, id.getAsString());
                if (message != null) message.addProperty("deleted", true);
            }
            return Reply.ok(new JsonPrimitive(true));
        });
    }

    /** The user's messages that are not deleted, newest first. */
    private List<JsonObject> messages(Request request) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : store.where("news", "userId", Store.text(request.user(), "userId"))) {
            if (!message.has("deleted")) messages.add(message);
        }
        messages.sort((a, b) -> Store.text(b, "messageTime").compareTo(Store.text(a, "messageTime")));
        return messages;
    }

    private JsonObject own(Request request, String messageId) {
        for (JsonObject message : messages(request)) {
            if (messageId.equals(Store.text(message, "messageId"))) return message;
        }
        return null;
    }
}
