// Stand-in backend (see server.StandInServer): the start-up endpoints. The page config of an app (splash
// and static pages), its current version (the update check), the data refresh timestamps, an access token,
// and the hospitals, paged as asked.
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

import server.Reply;
import server.Router;
import server.Routes;
import server.Store;

public class StartupRoutes implements Routes {

    @Override
    public void register(Router router, Store store) {
        router.open("/appinfo/pageconf/getstaticpagelist", request -> {
            JsonObject app = store.first("apps", "appCode", request.text("appCode"));
            if (app == null) return Reply.error(Reply.BAD_REQUEST, "应用不存在");
            return Reply.ok(app.getAsJsonArray("pages"));
        });
        router.open("/appinfo/getcurrversion", request -> {
            JsonObject app = store.first("apps", "appCode", request.text("app"));
            if (app == null) return Reply.error(Reply.BAD_REQUEST, "应用不存在");
            return Reply.ok(app.getAsJsonObject("currentVersion"));
        });
        router.open("/baseinfo/getrefreshdata", request -> {
            JsonArray items = new JsonArray();
            for (JsonObject item : store.all("dataRefresh")) {
                JsonObject copy = item.deepCopy();
                copy.addProperty("needRefresh", false);
                items.add(copy);
            }
            return Reply.ok(items);
        });
        // The app token of both consult APIs.
        Router.Handler appToken = request -> {
            if (request.text("app").isEmpty()) {
                return Reply.error(Reply.BAD_REQUEST, "缺少应用");
            }
            JsonObject token = new JsonObject();
            token.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            token.addProperty("app", request.text("app"));
            store.add("tokens", token);
            JsonObject vo = new JsonObject();
            vo.addProperty("token", Store.text(token, "token"));
            return Reply.ok(vo);
        };
        router.open("/token", appToken);
        router.open("/app/token", appToken);
        router.open("/appinfo/hospital/queryhospitalinfopage", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("multipleHospitalFlag", store.all("hospitals").size() > 1);
            data.add("pageInfo", Reply.page(store.all("hospitals"), request.number("pageNum", 1), request.number("pageSize", 10)));
            return Reply.ok(data);
        });
    }
}
