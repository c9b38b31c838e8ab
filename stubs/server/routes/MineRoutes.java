// Stand-in backend (see server.StandInServer): the mine tab's report shares. The reports the logged-in user
// has shared (of one patient if the request names its pid), newest first, and stopping one of them. Data:
// its own data file, mine.json: the list shareRecords, and messages of the message detail screens (a
// critical lab value, 10089, and a discharge settlement notice, 10098) added to the list news.
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class MineRoutes implements Routes {

    static final String DATA_FILE = "server/mine.json";

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        store.merge(DATA_FILE);
        router.user("/patientuser/share/getsharereports", request -> {
            String pid = request.text("pid");
            JsonArray shares = new JsonArray();
            for (JsonObject share : shares(request)) {
                if (pid.isEmpty() || pid.equals(Store.text(share, "pid"))) shares.add(share);
            }
            return Reply.ok(shares);
        });
        router.user("/patientuser/share/stopsharereport", request -> {
            for (JsonObject share : shares(request)) {
                if (request.text("shareId").equals(Store.text(share, "shareId"))) {
                    share.addProperty("stopped", true);
                    return Reply.ok(new JsonPrimitive(Store.text(share, "shareId")));
                }
            }
            return Reply.error(Reply.BAD_REQUEST, "分享不存在");
        });
    }

    /** The shares of the user that are not stopped, newest first. */
    private List<JsonObject> shares(Request request) {
        List<JsonObject> shares = new ArrayList<>();
        for (JsonObject share : store.where("shareRecords", "userId", Store.text(request.user(), "userId"))) {
            if (!share.has("stopped")) shares.add(share);
        }
        shares.sort((a, b) -> Store.text(b, "shareTime").compareTo(Store.text(a, "shareTime")));
        return shares;
    }
}
