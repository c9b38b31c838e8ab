// Stand-in backend (see server.StandInServer): login, registration and the user's patients. SMS codes are
// generated here, printed to the server's output (no SMS is sent) and checked once; passwords arrive hashed
// by the app (MD5 hex) and are compared with the stored hash. A login from a device the account has not
// used needs an SMS code (type 7) first.
package server.routes;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Calendar;
import java.util.List;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Sessions;
import server.Store;

public class AccountRoutes implements Routes {

    /** SMS code types: register, reset password, login, bind WeChat. */
    private static final String REGISTER = "1", RESET = "2", LOGIN = "7", BIND = "8";

    private final SecureRandom random = new SecureRandom();
    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.open("/patientuser/user/sendcode/", this::sendCode);
        router.open("/patientuser/user/login", this::login);
        router.open("/patientuser/user/register", this::register);
        router.open("/patientuser/user/resetpassword", this::resetPassword);
        router.open("/patientuser/user/gdappwhchatlogin", this::wechatLogin);
        router.user("/patientuser/user/ticket", request -> Reply.ok(userReply(request.user(), Store.text(request.signed, "ticket"))));
        router.user("/patientuser/patient/querypatientlist", request -> {
            List<JsonObject> patients = store.where("patients", "userId", Store.text(request.user(), "userId"));
            if (patients.isEmpty()) return Reply.error(Reply.NO_PATIENT, "您还没有添加就诊人");
            JsonArray list = new JsonArray();
            for (JsonObject patient : patients) list.add(patient);
            return Reply.ok(list);
        });
        router.user("/patientuser/patient/querydefaultpatient", request -> {
            JsonObject patient = defaultPatient(Store.text(request.user(), "userId"));
            return patient == null ? Reply.error(Reply.NO_PATIENT, "您还没有添加就诊人") : Reply.ok(patient);
        });
    }

    private Reply sendCode(Request request) {
        String mobile = request.text("mobile");
        String type = request.text("type");
        if (!mobile.matches("1\\d{10}")) return Reply.error(Reply.BAD_REQUEST, "手机号码格式不正确");
        boolean exists = store.first("users", "mobile", mobile) != null;
        if (REGISTER.equals(type) && exists) return Reply.error(Reply.ACCOUNT_EXISTS, "该手机号已注册");
        if ((RESET.equals(type) || LOGIN.equals(type)) && !exists) return Reply.error(Reply.NO_ACCOUNT, "账号不存在");
        if (!REGISTER.equals(type) && !RESET.equals(type) && !LOGIN.equals(type) && !BIND.equals(type)) {
            return Reply.error(Reply.BAD_REQUEST, "验证码类型不正确");
        }
        JsonObject message = new JsonObject();
        message.addProperty("mobile", mobile);
        if (sentToday(mobile) >= store.object("settings").get("smsPerDay").getAsInt()) {
            message.addProperty("titleMsg", "验证码发送次数已达上限");
            message.addProperty("sendMsg", "该手机号今日获取验证码的次数已用完");
            message.addProperty("relieveMsg", "请明天再试");
            return Reply.error(Reply.SMS_LIMIT, "验证码发送次数已达上限", message);
        }
        JsonObject code = new JsonObject();
        code.addProperty("mobile", mobile);
        code.addProperty("type", type);
        code.addProperty("code", String.format("%06d", random.nextInt(1000000)));
        code.addProperty("sentAt", System.currentTimeMillis());
        code.addProperty("used", false);
        store.add("smsCodes", code);
        System.out.println("SMS code for " + mobile + " (type " + type + "): " + Store.text(code, "code"));
        return BIND.equals(type) && exists ? Reply.error(Reply.ACCOUNT_EXISTS, "该手机号已注册，验证后绑定", message) : Reply.ok(message);
    }

    private Reply login(Request request) {
        JsonObject user = store.first("users", "mobile", request.text("mobile"));
        if (user == null) return Reply.error(Reply.NO_ACCOUNT, "账号不存在");
        if (!Store.text(user, "password").equalsIgnoreCase(request.text("password"))) {
            return Reply.error(Reply.WRONG_PASSWORD, "密码错误");
        }
        String device = request.text("deviceId");
        if ("3".equals(request.text("loginType"))) {
            if (!takeCode(request.text("mobile"), LOGIN, request.text("validCode"))) return Reply.error(Reply.WRONG_CODE, "验证码错误");
            addDevice(user, device);
        } else if (!knowsDevice(user, device)) {
            return Reply.error(Reply.NEEDS_CODE, "新设备登录，请输入短信验证码");
        }
        return Reply.ok(userReply(user, Sessions.open(store, Store.text(user, "userId"))));
    }

    private Reply register(Request request) {
        String mobile = request.text("mobile");
        if (!mobile.matches("1\\d{10}") || request.text("password").isEmpty()) return Reply.error(Reply.BAD_REQUEST, "手机号或密码不正确");
        if (store.first("users", "mobile", mobile) != null) return Reply.error(Reply.ACCOUNT_EXISTS, "该手机号已注册");
        if (!takeCode(mobile, REGISTER, request.text("code"))) return Reply.error(Reply.WRONG_CODE, "验证码错误");
        JsonObject user = newUser(mobile, request.text("password"), request.text("deviceId"));
        return Reply.ok(userReply(user, Sessions.open(store, Store.text(user, "userId"))));
    }

    private Reply resetPassword(Request request) {
        JsonObject user = store.first("users", "mobile", request.text("mobile"));
        if (user == null) return Reply.error(Reply.NO_ACCOUNT, "账号不存在");
        if (request.text("password").isEmpty()) return Reply.error(Reply.BAD_REQUEST, "密码不能为空");
        if (!takeCode(request.text("mobile"), RESET, request.text("code"))) return Reply.error(Reply.WRONG_CODE, "验证码错误");
        user.addProperty("password", request.text("password"));
        return Reply.ok(userReply(user, null));
    }

    /** operationType 1 logs in by the WeChat account; 2 binds it to the mobile's account, or registers one. */
    private Reply wechatLogin(Request request) {
        String unionid = request.text("unionid");
        String openid = request.text("openid");
        if (unionid.isEmpty() && openid.isEmpty()) return Reply.error(Reply.BAD_REQUEST, "缺少微信账号");
        JsonObject user = unionid.isEmpty() ? store.first("users", "openid", openid) : store.first("users", "unionid", unionid);
        if ("2".equals(request.text("operationType"))) {
            String mobile = request.text("mobile");
            user = store.first("users", "mobile", mobile);
            if (user == null && request.text("password").isEmpty()) return Reply.error(Reply.WECHAT_UNBOUND, "请设置密码完成注册");
            if (!takeCode(mobile, BIND, request.text("code"))) return Reply.error(Reply.WRONG_CODE, "验证码错误");
            if (user == null) user = newUser(mobile, request.text("password"), request.text("deviceId"));
            user.addProperty("unionid", unionid);
            user.addProperty("openid", openid);
            addDevice(user, request.text("deviceId"));
        } else if (user == null) {
            return Reply.error(Reply.WECHAT_UNBOUND, "微信账号未绑定手机号");
        }
        return Reply.ok(userReply(user, Sessions.open(store, Store.text(user, "userId"))));
    }

    private JsonObject newUser(String mobile, String password, String device) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", store.newId("U"));
        user.addProperty("mobile", mobile);
        user.addProperty("loginName", mobile);
        user.addProperty("password", password);
        user.add("devices", new JsonArray());
        addDevice(user, device);
        store.add("users", user);
        return user;
    }

    /** The user as the app's User bean reads it: no password, with the ticket and the patients' summary. */
    private JsonObject userReply(JsonObject user, String ticket) {
        JsonObject reply = new JsonObject();
        for (String field : new String[]{"userId", "mobile", "loginName", "name", "sex", "idNo", "headIcon"}) {
            if (user.has(field)) reply.add(field, user.get(field));
        }
        if (ticket != null) reply.addProperty("ticket", ticket);
        String userId = Store.text(user, "userId");
        int count = store.where("patients", "userId", userId).size();
        reply.addProperty("patientCount", count);
        reply.addProperty("exitsPatient", count > 0);
        JsonObject patient = defaultPatient(userId);
        if (patient != null) reply.add("defaultPatient", patient);
        return reply;
    }

    private JsonObject defaultPatient(String userId) {
        List<JsonObject> patients = store.where("patients", "userId", userId);
        for (JsonObject patient : patients) {
            if ("1".equals(Store.text(patient, "isDefault"))) return patient;
        }
        return patients.isEmpty() ? null : patients.get(0);
    }

    /** Uses up the newest unused code of that number and type if it matches and is still valid. */
    private boolean takeCode(String mobile, String type, String code) {
        long oldest = System.currentTimeMillis() - store.object("settings").get("smsMinutes").getAsLong() * 60_000L;
        List<JsonObject> codes = store.where("smsCodes", "mobile", mobile);
        for (int i = codes.size() - 1; i >= 0; i--) {
            JsonObject sent = codes.get(i);
            if (!type.equals(Store.text(sent, "type")) || sent.get("used").getAsBoolean()) continue;
            if (sent.get("sentAt").getAsLong() < oldest || !Store.text(sent, "code").equals(code)) return false;
            sent.addProperty("used", true);
            return true;
        }
        return false;
    }

    private int sentToday(String mobile) {
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        int count = 0;
        for (JsonObject sent : store.where("smsCodes", "mobile", mobile)) {
            if (sent.get("sentAt").getAsLong() >= day.getTimeInMillis()) count++;
        }
        return count;
    }

    private boolean knowsDevice(JsonObject user, String device) {
        if (!user.has("devices")) return false;
        for (JsonElement known : user.getAsJsonArray("devices")) {
            if (known.getAsString().equals(device)) return true;
        }
        return false;
    }

    private void addDevice(JsonObject user, String device) {
        if (!user.has("devices")) user.add("devices", new JsonArray());
        if (!device.isEmpty() && !knowsDevice(user, device)) user.getAsJsonArray("devices").add(device);
    }
}
