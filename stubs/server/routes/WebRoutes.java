// Stand-in backend (see server.StandInServer): what the web and React Native pages ask for. The hospital's
// notice feed (a plain JSON array of title, date and text, from list "notices", as the feed the app reads
// serves it) and the evaluation status of a visit or report (list "evaluations"; status 3: the patient
// chose not to evaluate it).
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class WebRoutes implements Routes {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.open("/weobt/YOUR_APP_CODE/spider", this::notices);
        router.open("/weobt/YOUR_APP_ID/spider", this::notices);
        router.user("/case/evaluate/updateevaluatestatus", this::evaluate);
    }

    private Reply notices(Request request) {
        JsonArray feed = new JsonArray();
        for (JsonObject notice : store.all("notices")) {
            JsonObject item = new JsonObject();
            item.addProperty("title", Store.text(notice, "title"));
            item.addProperty("date", Store.text(notice, "date"));
            item.addProperty("content", Store.text(notice, "content"));
            feed.add(item);
        }
        return Reply.file(feed.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }

    private Reply evaluate(Request request) {
        String visitId = request.text("visitId");
        if (visitId.isEmpty() || request.text("statue").isEmpty()) return Reply.error(Reply.BAD_REQUEST, "缺少就诊信息");
        JsonObject evaluation = null;
        for (JsonObject known : store.where("evaluations", "visitId", visitId)) {
            if (Store.text(known, "reportNo").equals(request.text("reportNo"))) evaluation = known;
        }
        if (evaluation == null) {
            evaluation = new JsonObject();
            evaluation.addProperty("visitId", visitId);
            evaluation.addProperty("reportNo", request.text("reportNo"));
            evaluation.addProperty("hospitalNo", request.text("hospitalNo"));
            evaluation.addProperty("patientId", request.text("patientId"));
            evaluation.addProperty("userId", Store.text(request.user(), "userId"));
            store.add("evaluations", evaluation);
        }
        evaluation.addProperty("status", request.text("statue"));
        return Reply.ok(new com.google.gson.JsonPrimitive(true));
    }
}
