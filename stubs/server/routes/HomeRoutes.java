// Stand-in backend (see server.StandInServer): the home page of the logged-in user. Adverts of a page
// location, the app's services (with the user's newest message for the message service, which the app
// compares with the last one it has seen), the hospital notices, the latest visit of each of the user's
// patients, the user's dynamic records (with their read status) and the user's service orders.
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class HomeRoutes implements Routes {

    /** The service whose grid item shows a red point for a message not seen yet. */
    private static final String MESSAGE_SERVICE = "10011";

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.user("/appinfo/getAds", request -> {
            List<JsonObject> adverts = store.where("adverts", "locationCode", request.text("locationCode"));
            adverts.sort(Comparator.comparingInt(advert -> advert.get("displayOrder").getAsInt()));
            return Reply.ok(array(adverts));
        });
        router.user("/appinfo/getappservices", this::services);
        router.user("/appinfo/getNotes", request -> Reply.ok(array(store.all("notices"))));
        router.user("/case/lstate/getlatestrecord", this::latestRecords);
        router.user("/patientuser/dynamic/querydynamiclist", request ->
                Reply.ok(array(store.where("dynamics", "userId", userId(request)))));
        router.user("/patientuser/dynamic/updatedynamicstatusbydynamicid", request -> {
            JsonObject dynamic = store.first("dynamics", "dynamicId", request.text("dynamicId"));
            if (dynamic == null || !userId(request).equals(Store.text(dynamic, "userId"))) {
                return Reply.error(Reply.BAD_REQUEST, "动态不存在");
            }
            dynamic.addProperty("status", request.text("status"));
            JsonObject data = new JsonObject();
            data.addProperty("dynamicId", Store.text(dynamic, "dynamicId"));
            data.addProperty("status", Store.text(dynamic, "status"));
            return Reply.ok(data);
        });
        router.user("/patientuser/indexmsg/getmsg", request ->
                Reply.ok(array(store.where("indexMessages", "userId", userId(request)))));
    }

    private Reply services(Request request) {
        JsonObject newest = null;
        for (JsonObject message : store.where("news", "userId", userId(request))) {
            if (newest == null || Store.text(message, "messageTime").compareTo(Store.text(newest, "messageTime")) > 0) {
                newest = message;
            }
        }
        JsonArray services = new JsonArray();
        for (JsonObject service : store.all("services")) {
            JsonObject copy = service.deepCopy();
            if (MESSAGE_SERVICE.equals(Store.text(service, "serviceCode")) && newest != null) {
                JsonObject messages = new JsonObject();
                messages.addProperty("messageHistoryId", Store.text(newest, "messageId"));
                JsonObject extra = new JsonObject();
                extra.add("messages", messages);
                copy.add("extra", extra);
            }
            services.add(copy);
        }
        return Reply.ok(services);
    }

    /** The newest visit of each patient of the user, newest first. */
    private Reply latestRecords(Request request) {
        List<JsonObject> latest = new ArrayList<>();
        for (JsonObject patient : store.where("patients", "userId", userId(request))) {
            JsonObject newest = null;
            for (JsonObject visit : store.where("visitRecords", "patientId", Store.text(patient, "patientId"))) {
                if (newest == null || Store.text(visit, "startDateTime").compareTo(Store.text(newest, "startDateTime")) > 0) {
                    newest = visit;
                }
            }
            if (newest == null) continue;
            JsonObject record = newest.deepCopy();
            record.addProperty("pid", Store.text(patient, "pid"));
            record.addProperty("patientName", Store.text(patient, "name"));
            latest.add(record);
        }
        latest.sort((a, b) -> Store.text(b, "startDateTime").compareTo(Store.text(a, "startDateTime")));
        return Reply.ok(array(latest));
    }

    private static String userId(Request request) {
        return Store.text(request.user(), "userId");
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject item : items) array.add(item);
        return array;
    }
}
