// Stand-in backend (see server.StandInServer): paying the user's orders and bills (list "orders") with WeChat
// or Alipay. The pay endpoints answer a payment (list "payments") with the parameters the app hands to the
// WeChat or Alipay SDK, signed with settings.payKey; an order that is paid already is refused. A payment is
// paid only when the pay channel tells the server so: here that is a test's own call of notifyPaid (no
// WeChat or Alipay reaches this machine). The app's pay status update (after the SDK reports success) is
// accepted only for a payment the server knows to be paid.
package server.routes;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

import server.Reply;
import server.Request;
import server.Router;
import server.Routes;
import server.Store;

public class PayRoutes implements Routes {

    /** The order's state has changed (it is paid already): the split-bill page reloads it. */
    public static final String ORDER_CHANGED = "2173";
    /** The pay status update claims a payment the server has not been told of. */
    public static final String NOT_PAID = "2180";

    private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
    private static final String PARTNER_ID = "1900000109";

    private Store store;

    @Override
    public void register(Router router, Store store) {
        this.store = store;
        router.user("/proc/order/wechatpay", request -> wechatPay(request, "order", request.text("orderId"), request.text("payAppid")));
        router.user("/proc/order/platformpay", request -> wechatPay(request, "order", request.text("orderId"), request.text("wechatpayAppid")));
        router.user("/proc/bill/wechatpay", request -> wechatPay(request, "bill", request.text("orderId"), request.text("payAppid")));
        router.user("/proc/bill/platformpay", request -> wechatPay(request, "bill", request.text("orderId"), request.text("wechatpayAppid")));
        router.user("/proc/order/alipay", request -> alipay(request, "order"));
        router.user("/proc/bill/alipay", request -> alipay(request, "bill"));
        // Split bills of a consultation: the order is the consultation's, the channel is the payway.
        router.user("/furthconsult/furthconsult/paybytreatmentno", request -> {
            String orderId = request.text("furthConsultOrderId");
            return "98".equals(request.text("payway")) ? alipayOf(request, null, orderId)
                    : wechatPay(request, null, orderId, request.text("payAppid"));
        });
        router.user("/furthconsult/pay/appointupdatechinaumspaystatus", this::updatePayStatus);
        router.user("/furthconsult/pay/appointupdatepaystatus", this::updatePayStatus);
    }

    /** The pay channel tells the server that the payment is paid (WeChat's or Alipay's notification). */
    public static void notifyPaid(Store store, String payOrderChannelId) {
        JsonObject payment = store.first("payments", "payOrderChannelId", payOrderChannelId);
        payment.addProperty("paid", true);
        store.first("orders", "orderId", Store.text(payment, "orderId")).addProperty("payStatus", "1");
    }

    private Reply wechatPay(Request request, String orderType, String orderId, String appId) throws Exception {
        JsonObject order = payable(request, orderType, orderId);
        if (order == null) return refusal(request, orderType, orderId);
        JsonObject payment = payment(order, "wechat");
        Map<String, String> params = new TreeMap<>();
        params.put("appid", appId.isEmpty() ? WECHAT_APP_ID : appId);
        params.put("partnerid", PARTNER_ID);
        params.put("prepayid", Store.text(payment, "prepayId"));
        params.put("package", "Sign=WXPay");
        params.put("noncestr", store.newId("n"));
        params.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("sign", sign(params));
        JsonObject orderInfo = new JsonObject();
        for (Map.Entry<String, String> entry : params.entrySet()) orderInfo.addProperty(entry.getKey(), entry.getValue());
        return Reply.ok(payInfo(payment, orderInfo.toString()));
    }

    private Reply alipay(Request request, String orderType) throws Exception {
        return alipayOf(request, orderType, request.text("orderId"));
    }

    private Reply alipayOf(Request request, String orderType, String orderId) throws Exception {
        JsonObject order = payable(request, orderType, orderId);
        if (order == null) return refusal(request, orderType, orderId);
        JsonObject payment = payment(order, "alipay");
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", Store.text(payment, "payOrderChannelId"));
        biz.addProperty("total_amount", Store.text(order, "amount"));
        biz.addProperty("subject", Store.text(order, "orderName"));
        Map<String, String> params = new TreeMap<>();
        params.put("app_id", "YOUR_ALIPAY_APP_ID");
        params.put("method", "alipay.trade.app.pay");
        params.put("charset", "utf-8");
        params.put("biz_content", biz.toString());
        params.put("sign", sign(params));
        StringBuilder orderInfo = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (orderInfo.length() > 0) orderInfo.append('&');
            orderInfo.append(entry.getKey()).append('=').append(java.net.URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return Reply.ok(payInfo(payment, orderInfo.toString()));
    }

    /** The user's unpaid order (of the type, when one is named), or null. */
    private JsonObject payable(Request request, String orderType, String orderId) {
        JsonObject order = store.first("orders", "orderId", orderId);
        if (order == null || !Store.text(request.user(), "userId").equals(Store.text(order, "userId"))) return null;
        if (orderType != null && !orderType.equals(Store.text(order, "orderType"))) return null;
        return "1".equals(Store.text(order, "payStatus")) ? null : order;
    }

    private Reply refusal(Request request, String orderType, String orderId) {
        JsonObject order = store.first("orders", "orderId", orderId);
        boolean own = order != null && Store.text(request.user(), "userId").equals(Store.text(order, "userId"))
                && (orderType == null || orderType.equals(Store.text(order, "orderType")));
        return own ? Reply.error(ORDER_CHANGED, "订单已支付") : Reply.error(Reply.BAD_REQUEST, "订单不存在");
    }

    private JsonObject payment(JsonObject order, String channel) {
        JsonObject payment = new JsonObject();
        payment.addProperty("payOrderChannelId", store.newId("PC"));
        payment.addProperty("payId", store.newId("PAY"));
        payment.addProperty("prepayId", store.newId("wx"));
        payment.addProperty("orderId", Store.text(order, "orderId"));
        payment.addProperty("userId", Store.text(order, "userId"));
        payment.addProperty("channel", channel);
        payment.addProperty("paid", false);
        store.add("payments", payment);
        return payment;
    }

    private static JsonObject payInfo(JsonObject payment, String orderInfo) {
        JsonObject info = new JsonObject();
        info.addProperty("requestOrderId", Store.text(payment, "orderId"));
        info.addProperty("payOrderChannelId", Store.text(payment, "payOrderChannelId"));
        info.addProperty("payId", Store.text(payment, "payId"));
        info.addProperty("orderInfo", orderInfo);
        return info;
    }

    private Reply updatePayStatus(Request request) {
        JsonObject payment = store.first("payments", "payOrderChannelId", request.text("payOrderChannelId"));
        if (payment == null || !Store.text(request.user(), "userId").equals(Store.text(payment, "userId"))
                || !request.text("orderId").equals(Store.text(payment, "orderId"))) {
            return Reply.error(Reply.BAD_REQUEST, "支付记录不存在");
        }
        if ("1".equals(request.text("payStatus")) && !payment.get("paid").getAsBoolean()) {
            return Reply.error(NOT_PAID, "订单尚未支付");
        }
        payment.addProperty("receiveInfoApp", request.text("receiveInfoApp"));
        return Reply.ok(payInfo(payment, ""));
    }

    /** MD5 of the sorted fields and the pay key, upper-case hex, as WeChat signs a pay request. */
    private String sign(Map<String, String> params) throws Exception {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        text.append("key=").append(Store.text(store.object("settings"), "payKey"));
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
        return String.format("%032X", new BigInteger(1, digest));
    }
}
