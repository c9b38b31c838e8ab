// Stand-in backend (see server.StandInServer): the consultation chat's endpoints, answered from the chat's
// own data file (chat.json): the consult services (time and message limits, rating), the consult orders of
// the users with their attachments, the orders' message history and the ratings.
// The health consult (HealthConversationActivity) calls the consult module's older API (Router.legacy):
// the order, its remaining time and messages, the first reply, cancelling, the end at a limit, the rating,
// the history. The follow-up visit (NetReexConversationActivity) calls the signed API under
// /furthconsultexample: the order, the questions left, check-in (only on the visit day), cancelling, the
// history. Times of the remaining-time answer are in seconds. A history message is kept once and written
// in the form each API reads: the older API's content is a JSON object with "extra", the follow-up API's
// a JSON array of {"MsgContent": ...}. A page of history holds the messages before messageTime (seconds;
// empty for the newest), in time order for the older API and newest first for the follow-up API.
// A running order of the data file starts when the server starts; "{today}" in a visit time is that day.
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class ChatRoutes implements Routes {

    private static final String FURTH = "/furthconsultexample";
    /** Kinds of message that the user writes (tips and cards come from the system and the doctor). */
    private static final List<String> USER_KINDS = List.of("RC:TxtMsg", "RC:ImgMsg", "RC:VcMsg");

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        store.merge("server/chat.json");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        for (JsonObject order : store.all("consultOrders")) {
            if ("40".equals(Store.text(order, "status")) && !order.has("startedAt")) {
                order.addProperty("startedAt", now());
            }
            if (order.has("serviceTime")) {
                order.addProperty("serviceTime", Store.text(order, "serviceTime").replace("{today}", today));
            }
        }

        router.legacy("/consult/order/getattachlistbyconsultbillid", request -> {
            JsonObject order = order(request, "consultBillId");
            return order == null ? noOrder() : Reply.ok(order);
        });
        router.legacy("/consult/order/queryremaintimeandnumbers", this::remain);
        router.legacy("/consult/order/firstreply", request -> {
            JsonObject order = order(request, "consultBillId");
            if (order == null) return noOrder();
            if (!"20".equals(Store.text(order, "status"))) return Reply.error(Reply.BAD_REQUEST, "订单不在待接诊状态");
            order.addProperty("status", "40");
            order.addProperty("statusOther", "1");
            order.addProperty("startedAt", now());
            return Reply.ok(null);
        });
        router.legacy("/consult/order/cancelconsult", request -> {
            JsonObject order = order(request, "consultBillId");
            if (order == null) return noOrder();
            String status = Store.text(order, "status");
            if (!"1".equals(status) && !"20".equals(status) && !"40".equals(status)) {
                return Reply.error(Reply.BAD_REQUEST, "订单当前状态不可取消");
            }
            order.addProperty("status", "40".equals(status) ? "-540" : "-520");
            order.addProperty("statusOther", "4");
            order.addProperty("cancelReason", request.text("reason"));
            return Reply.ok(null);
        });
        router.legacy("/consult/order/updatesatusbyupperlimit", request -> {
            JsonObject order = order(request, "consultBillId");
            if (order == null) return noOrder();
            String type = request.text("upperLimitType");
            if (!"1".equals(type) && !"2".equals(type)) return Reply.error(Reply.BAD_REQUEST, "结束类型错误");
            if (!"40".equals(Store.text(order, "status"))) return Reply.error(Reply.BAD_REQUEST, "订单不在咨询中");
            order.addProperty("status", "200");
            order.addProperty("statusOther", "3");
            order.addProperty("finishType", type);
            return Reply.ok(null);
        });
        router.legacy("/consult/order/isopenevaluate", request -> {
            JsonObject order = order(request, "consultBillId");
            if (order == null) return noOrder();
            boolean open = service(order).get("evaluateOpen").getAsBoolean()
                    && "200".equals(Store.text(order, "status"))
                    && store.first("consultVotes", "remarkObjId", Store.text(order, "consultBillId")) == null;
            return Reply.ok(new JsonPrimitive(String.valueOf(open)));
        });
        router.legacy("/consult/order/getvotebyconsultid", request -> {
            JsonObject order = order(request, "consultBillId");
            if (order == null) return noOrder();
            return Reply.ok(store.first("consultVotes", "remarkObjId", Store.text(order, "consultBillId")));
        });
        router.legacy("/consult/order/savevote", this::saveVote);
        router.legacy("/consult/physician/selectapphistorymsgs", request -> {
            JsonObject order = order(request, "objectId");
            if (order == null) return noOrder();
            JsonArray page = new JsonArray();
            for (JsonObject message : page(Store.text(order, "consultBillId"), request)) {
                page.add(historyItem(message, appContent(message)));
            }
            return Reply.ok(page);
        });

        router.user(FURTH + "/furthconsult/getfurthconsultordermsg", request -> {
            JsonObject order = order(request, "furthConsultOrderId");
            return order == null ? noOrder() : Reply.ok(order);
        });
        router.user(FURTH + "/furthconsult/getsurplusnoticescount", request -> {
            JsonObject order = order(request, "furthConsultOrderId");
            if (order == null) return noOrder();
            JsonObject data = new JsonObject();
            int limit = service(order).get("questionLimit").getAsInt();
            data.addProperty("surplusNotices", Math.max(0, limit - userMessages(order, "furthConsultOrderId")));
            data.addProperty("waitCount", waitCount(order));
            return Reply.ok(data);
        });
        router.user(FURTH + "/furthconsult/report", request -> {
            JsonObject order = order(request, "furthConsultOrderId");
            if (order == null) return noOrder();
            if (!"20".equals(Store.text(order, "status"))) return Reply.error(Reply.BAD_REQUEST, "订单不在待就诊状态");
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
            if (!Store.text(order, "serviceTime").startsWith(day)) return Reply.error("2118", "请于就诊当天报到");
            order.addProperty("status", "30");
            return Reply.ok(new JsonPrimitive("报到成功"));
        });
        router.user(FURTH + "/furthconsult/cancelconsultatpayment", request -> {
            JsonObject order = order(request, "furthConsultOrderId");
            if (order == null) return noOrder();
            String status = Store.text(order, "status");
            if (!"1".equals(status) && !"20".equals(status)) return Reply.error(Reply.BAD_REQUEST, "订单当前状态不可取消");
            order.addProperty("status", "-520");
            order.addProperty("cancelReason", request.text("reason"));
            return Reply.ok(new JsonPrimitive(true));
        });
        router.user(FURTH + "/chat/historymassage", request -> {
            JsonObject order = order(request, "objectId");
            if (order == null) return noOrder();
            List<JsonObject> messages = page(Store.text(order, "furthConsultOrderId"), request);
            JsonArray items = new JsonArray();
            for (int i = messages.size() - 1; i >= 0; i--) {
                items.add(historyItem(messages.get(i), followUpContent(messages.get(i))));
            }
            JsonObject data = new JsonObject();
            data.add("rongcloudMessageHistoryVos", items);
            return Reply.ok(data);
        });
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static Reply noOrder() {
        return Reply.error(Reply.BAD_REQUEST, "订单不存在");
    }

    /** The user's order named by the field (its consult bill id or follow-up order id). */
    private JsonObject order(Request request, String field) {
        String id = request.text(field);
        if (id.isEmpty()) return null;
        String userId = Store.text(request.user(), "userId");
        for (JsonObject order : store.all("consultOrders")) {
            boolean named = id.equals(Store.text(order, "consultBillId")) || id.equals(Store.text(order, "furthConsultOrderId"));
            if (named && userId.equals(Store.text(order, "userId"))) return order;
        }
        return null;
    }

    private JsonObject service(JsonObject order) {
        return store.first("consultServices", "serviceCode", Store.text(order, "serviceCode"));
    }

    private Reply remain(Request request) {
        JsonObject order = order(request, "consultBillId");
        if (order == null) return noOrder();
        JsonObject service = service(order);
        long maxTime = service.get("maxTime").getAsLong();
        JsonObject data = new JsonObject();
        data.addProperty("maxTime", String.valueOf(maxTime));
        data.addProperty("currentTime", String.valueOf(now()));
        data.addProperty("consultEndTime", order.has("startedAt") ? String.valueOf(order.get("startedAt").getAsLong() + maxTime) : "");
        data.addProperty("currentNum", String.valueOf(userMessages(order, "consultBillId")));
        data.addProperty("msgLimit", Store.text(service, "msgLimit"));
        return Reply.ok(data);
    }

    private int userMessages(JsonObject order, String idField) {
        int count = 0;
        for (JsonObject message : store.where("consultMessages", "objectId", Store.text(order, idField))) {
            if (USER_KINDS.contains(Store.text(message, "objectName"))
                    && Store.text(message, "fromUserId").equals(Store.text(order, "userId"))) count++;
        }
        return count;
    }

    /** Orders of the same doctor that wait before this one on its visit day. */
    private int waitCount(JsonObject order) {
        int count = 0;
        String time = Store.text(order, "serviceTime");
        for (JsonObject other : store.where("consultOrders", "doctorUserId", Store.text(order, "doctorUserId"))) {
            String status = Store.text(other, "status");
            String otherTime = Store.text(other, "serviceTime");
            if (other != order && ("20".equals(status) || "30".equals(status)) && otherTime.length() >= 10
                    && time.length() >= 10 && otherTime.substring(0, 10).equals(time.substring(0, 10))
                    && otherTime.compareTo(time) < 0) count++;
        }
        return count;
    }

    private Reply saveVote(Request request) {
        JsonObject order = order(request, "remarkObjId");
        if (order == null) return noOrder();
        if (!"200".equals(Store.text(order, "status"))) return Reply.error(Reply.BAD_REQUEST, "咨询未完成，不能评价");
        String billId = Store.text(order, "consultBillId");
        if (store.first("consultVotes", "remarkObjId", billId) != null) return Reply.error(Reply.BAD_REQUEST, "已评价");
        int score = request.number("score", 0);
        if (score < 1 || score > 5) return Reply.error(Reply.BAD_REQUEST, "评分须为1到5");
        JsonObject vote = new JsonObject();
        vote.addProperty("remarkId", store.newId("R"));
        vote.addProperty("remarkObjId", billId);
        vote.addProperty("score", String.valueOf(score));
        vote.addProperty("content", request.text("content"));
        vote.addProperty("contentAttach", request.text("contentAttach"));
        vote.addProperty("remarkPersonId", Store.text(request.user(), "userId"));
        vote.addProperty("remarkPersonName", request.text("remarkPersonName"));
        vote.addProperty("remarkPersonUrl", request.text("remarkPersonUrl"));
        vote.addProperty("remarkedPersonId", Store.text(order, "doctorUserId"));
        vote.addProperty("serviceCode", Store.text(order, "serviceCode"));
        vote.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        store.add("consultVotes", vote);
        return Reply.ok(null);
    }

    /** The page of an order's history: the last messageSize messages before messageTime, oldest first. */
    private List<JsonObject> page(String objectId, Request request) {
        String before = request.text("messageTime");
        long limit = before.isEmpty() ? Long.MAX_VALUE : Long.parseLong(before) * 1000;
        List<JsonObject> earlier = new ArrayList<>();
        for (JsonObject message : store.where("consultMessages", "objectId", objectId)) {
            if (message.get("msgTimestamp").getAsLong() < limit) earlier.add(message);
        }
        earlier.sort((a, b) -> Long.compare(a.get("msgTimestamp").getAsLong(), b.get("msgTimestamp").getAsLong()));
        int size = request.number("messageSize", 20);
        return earlier.subList(Math.max(0, earlier.size() - size), earlier.size());
    }

    private static JsonObject historyItem(JsonObject message, JsonElement content) {
        JsonObject item = new JsonObject();
        item.addProperty("messageHistoryId", Store.text(message, "messageHistoryId"));
        item.addProperty("objectName", Store.text(message, "objectName"));
        item.addProperty("fromUserId", Store.text(message, "fromUserId"));
        item.addProperty("msgTimestamp", Store.text(message, "msgTimestamp"));
        item.addProperty("content", content.toString());
        return item;
    }

    private static JsonObject imageInfo(JsonObject message) {
        JsonObject image = new JsonObject();
        image.addProperty("Type", 1);
        image.addProperty("Width", message.get("width").getAsInt());
        image.addProperty("Height", message.get("height").getAsInt());
        image.addProperty("URL", Store.text(message, "imageUrl"));
        return image;
    }

    /** A tip or card message's data: its type and, for a tip, its text, for a card, its content. */
    private static JsonObject data(JsonObject message) {
        JsonObject data = new JsonObject();
        data.addProperty("type", Store.text(message, "type"));
        if (message.has("tips")) data.addProperty("tips", Store.text(message, "tips"));
        if (message.has("card")) data.add("content", message.get("card"));
        return data;
    }

    /** The content of the older API: a JSON object with "extra". */
    private static JsonObject appContent(JsonObject message) {
        JsonObject content = new JsonObject();
        JsonObject extra = new JsonObject();
        switch (Store.text(message, "objectName")) {
            case "RC:TxtMsg":
                content.addProperty("content", Store.text(message, "text"));
                break;
            case "RC:ImgMsg":
                content.addProperty("imageUri", Store.text(message, "imageUrl"));
                JsonArray images = new JsonArray();
                images.add(imageInfo(message));
                extra.add("ImageInfoArray", images);
                break;
            case "Mocire:TipsMsg":
                content.add("content", data(message));
                break;
            default:
                extra.add("Data", data(message));
                break;
        }
        content.add("extra", extra);
        return content;
    }

    /** The content of the follow-up API: a JSON array of {"MsgContent": ...}. */
    private static JsonArray followUpContent(JsonObject message) {
        JsonObject msgContent = new JsonObject();
        switch (Store.text(message, "objectName")) {
            case "RC:TxtMsg":
                msgContent.addProperty("Text", Store.text(message, "text"));
                break;
            case "RC:ImgMsg":
                JsonArray images = new JsonArray();
                images.add(imageInfo(message));
                msgContent.add("ImageInfoArray", images);
                break;
            default:
                msgContent.add("Data", data(message));
                break;
        }
        JsonObject item = new JsonObject();
        item.add("MsgContent", msgContent);
        JsonArray content = new JsonArray();
        content.add(item);
        return content;
    }
}
