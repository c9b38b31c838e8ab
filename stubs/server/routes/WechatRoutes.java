// Stand-in for WeChat's sign-in API (api.weixin.qq.com), which can't be had here; the app reaches it on the
// stand-in server through BusinessApplication.setOutsideUrl. The code of WeChat's callback is exchanged for
// an access token, openid and unionid made from the code (kept in the list "wechatTokens"); the user info of
// a token and its openid is a plain WeChat user of that openid and unionid. Answers are WeChat's plain JSON.
package server.routes;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class WechatRoutes implements Routes {

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.open("/sns/oauth2/access_token", this::accessToken);
        router.open("/sns/userinfo", this::userInfo);
    }

    private Reply accessToken(Request request) {
        String code = request.text("code");
        if (code.isEmpty()) return error(40029, "invalid code");
        JsonObject token = store.first("wechatTokens", "code", code);
        if (token == null) {
            token = new JsonObject();
            token.addProperty("code", code);
            token.addProperty("access_token", "token-" + code);
            token.addProperty("expires_in", 7200);
            token.addProperty("openid", "openid-" + code);
            token.addProperty("unionid", "unionid-" + code);
            token.addProperty("scope", "snsapi_userinfo");
            store.add("wechatTokens", token);
        }
        JsonObject answer = token.deepCopy();
        answer.remove("code");
        return json(answer);
    }

    private Reply userInfo(Request request) {
        JsonObject token = store.first("wechatTokens", "access_token", request.text("access_token"));
        if (token == null || !Store.text(token, "openid").equals(request.text("openid"))) return error(40001, "invalid credential");
        JsonObject user = new JsonObject();
        user.addProperty("openid", Store.text(token, "openid"));
        user.addProperty("unionid", Store.text(token, "unionid"));
        user.addProperty("nickname", "微信用户");
        user.addProperty("sex", 0);
        user.addProperty("province", "");
        user.addProperty("city", "");
        user.addProperty("country", "");
        user.addProperty("headimgurl", "");
        return json(user);
    }

    private static Reply error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("errcode", code);
        error.addProperty("errmsg", message);
        return json(error);
    }

    private static Reply json(JsonObject body) {
        return Reply.file(body.toString().getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
    }
}
