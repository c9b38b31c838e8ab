// Stand-in backend (see server.StandInServer): the discharge follow-ups of the logged-in user's patients.
// Their questionnaires page by page (pageNo, pageSize), and the discharge visits whose screening
// questionnaire is due, both of the request's hospital when it names one, newest discharge first. Data:
// its own data file, followup.json (lists dischargeFollowUps and dischargeVisits).
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class FollowUpRoutes implements Routes {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        store.merge("server/followup.json");
        router.user("/case2/discharge/dischargepage", request -> Reply.ok(
                Reply.page(items("dischargeFollowUps", request), request.number("pageNo", 1), request.number("pageSize", 20))));
        router.user("/case2/discharge/getvisitrecord", request -> {
            JsonArray visits = new JsonArray();
            for (JsonObject visit : items("dischargeVisits", request)) visits.add(visit);
            return Reply.ok(visits);
        });
    }

    private List<JsonObject> items(String list, Request request) {
        String hospitalNo = request.text("hospitalNo");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject item : store.where(list, "userId", Store.text(request.user(), "userId"))) {
            if (hospitalNo.isEmpty() || hospitalNo.equals(Store.text(item, "hospitalNo"))) items.add(item);
        }
        items.sort((a, b) -> Store.text(b, "endDateTime").compareTo(Store.text(a, "endDateTime")));
        return items;
    }
}
