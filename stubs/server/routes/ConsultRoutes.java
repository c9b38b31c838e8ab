// Stand-in backend (see server.StandInServer): the consult chat's endpoints. The IM login signature
// (UserSig) of a user of one of the apps: the server signs the app, the user and the time with its IM
// secret (its own data file, consult.json: im.secretKey, im.expireDays) and keeps what it issued.
package server.routes;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class ConsultRoutes implements Routes {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        store.merge("server/consult.json");
        router.user("/push/rongcloud/gettencentusersig", this::userSig);
    }

    private Reply userSig(Request request) throws Exception {
        String appCode = request.text("appCode");
        String userId = request.text("userId");
        if (store.first("apps", "appCode", appCode) == null) return Reply.error(Reply.BAD_REQUEST, "应用不存在");
        if (userId.isEmpty()) return Reply.error(Reply.BAD_REQUEST, "缺少用户");
        JsonObject im = store.object("im");
        long issuedAt = System.currentTimeMillis() / 1000;
        long expireAt = issuedAt + im.get("expireDays").getAsLong() * 24 * 3600;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(Store.text(im, "secretKey").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        byte[] sign = mac.doFinal((appCode + "\n" + userId + "\n" + issuedAt + "\n" + expireAt).getBytes(StandardCharsets.UTF_8));
        String userSig = Base64.getUrlEncoder().withoutPadding().encodeToString(sign);

        JsonObject issued = new JsonObject();
        issued.addProperty("appCode", appCode);
        issued.addProperty("userId", userId);
        issued.addProperty("userSig", userSig);
        issued.addProperty("issuedAt", issuedAt);
        issued.addProperty("expireAt", expireAt);
        store.add("imUserSigs", issued);
        return Reply.ok(new JsonPrimitive(userSig));
    }
}
