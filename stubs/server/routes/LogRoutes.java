// Stand-in backend (see server.StandInServer): the page-analytics upload. The app posts its bury-point
// database as a multipart form (file dbFile, fields zipFlag, app, plat, partner, charset, timestamp) with
// no session; the server keeps each file it received, Base64, with those fields in the list
// "buryPointUploads".
package server.routes;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Base64;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class LogRoutes implements Routes {

    @Override
    public void register(Router router, Store store) {
        router.open("/log/appburyingpoint/appburyingpoint", request -> {
            byte[] file = request.file("dbFile");
            if (file == null || file.length == 0) return Reply.error(Reply.BAD_REQUEST, "缺少埋点文件");
            JsonObject upload = request.biz.deepCopy();
            upload.addProperty("size", file.length);
            upload.addProperty("dbFile", Base64.getEncoder().encodeToString(file));
            store.add("buryPointUploads", upload);
            return Reply.ok(new JsonPrimitive(true));
        });
    }
}
