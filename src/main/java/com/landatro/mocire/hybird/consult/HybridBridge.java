/*
 * Opens the consult screens from JSON handed in by the web layer. Both entry points parse the JSON
 * into the shared params field, which outlives the call. Later calls with empty data, and other
 * classes reading getInstance().params, therefore see the last parsed values. openConsult turns
 * params and the cached user into a web URL through buildConsultUrl and starts the web view
 * activity. startConsult builds no URL and starts one of two native conversation activities,
 * chosen by service code.
 */
package com.landatro.mocire.hybird.consult;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.landatro.mocire.hybird.HybirdManager;
import com.landatro.mocire.hybird.WebviewBridgeActivity;
import com.landatro.mobilemrb.qcloud.bean.PublicParameters;
import com.landatro.mociremrb.bean.HybridData;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.session.DataCache;
import com.google.gson.Gson;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.json.JsonUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * <p><b>描述：</b>
 * 咨询 JS 桥接
 * </p>
 */
public class HybridBridge {

    private static HybridBridge instance;
    /**
     * Holds the application context, not the caller's, so the singleton keeps no activity
     * reference.
     */
    private Context context;
    /**
     * Public and shared: each call with non-empty data overwrites it, and other classes read it
     * through getInstance().params, so they need one of the open calls to have run first.
     */
    public PublicParameters params;

    /**
     * 构造函数
     */
    private HybridBridge() {
    }

    /**
     * 获取类实例
     */
    public static HybridBridge getInstance() {
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner one stops two threads that both passed the outer check from each creating one.
        if (null == instance) {
            synchronized (HybridBridge.class) {
                if (null == instance) {
                    instance = new HybridBridge();
                }
            }
        }
        return instance;
    }

    /**
     * 打开互联网咨询界面
     *
     * @param data 参数
     */
    public void openConsult(Context context, String data) {
        // Runs before any early return below; release() later calls the manager's release.
        HybirdManager.getInstance().prepare();
        this.context = context.getApplicationContext();
        if (data != null && !"".equals(data)) {
            // Blank data keeps the params from the previous call instead of clearing them.
            params = JSON.parseObject(data, PublicParameters.class);
        }
        // No data and no consult before it: there is nothing to open.
        if (params == null) {
            return;
        }
        params.getConsultType();
        Intent intent = new Intent(context, WebviewBridgeActivity.class);
        // The raw data string is passed on unchanged beside the built URL.
        intent.putExtra("data", data);
        String webUrl = buildConsultUrl();
        // buildConsultUrl returns the empty string when any step failed, so no activity starts
        // then.
        if ("".equals(webUrl)) {
            return;
        }
        intent.putExtra("webUrl", webUrl);
        context.startActivity(intent);
    }

    /**
     * 直接开始互联网咨询
     *
     * 根据服务编码跳转到对应的会话页面
     */
    public void startConsult(Context context, String data) {

        this.context = context.getApplicationContext();
        if (data != null && !"".equals(data)) {
            params = JSON.parseObject(data, PublicParameters.class);
        }
        // No data and no consult before it: there is nothing to open.
        if (params == null) {
            return;
        }
        params.getConsultType();
        String serviceCode = params.getServiceCode();

        try {
            // getInstance() returns this object, so these lines act on the params just parsed and
            // set success to "2" before they are serialized.
            getInstance().params.setConsultBillId(params.getConsultBillId());
            getInstance().params.setSuccess("2");
            Class<?> clazz;
            // Service code "10011" selects HealthConversationActivity and every other code selects
            // NetReexConversationActivity; a null service code throws here and is only logged.
            if (serviceCode.equals("10011")) {
                // Classes are looked up by name at run time, so a missing class gives
                // ClassNotFoundException, which is caught and logged below.
                clazz = Class.forName("com.landatro.mobilemrb.qcloud.ui.HealthConversationActivity");
            } else {
                clazz = Class.forName("com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity");
            }
            Intent intent = new Intent(HybridBridge.this.context, clazz);
            // Gson serializes the params, as updated above, under consult_info.
            intent.putExtra("consult_info", new Gson().toJson(getInstance().params));
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("HybridBridge", "startConsult failed", e);
        }
    }

    /**
     * 构造互联网咨询页面所需要的URL
     */
    private String buildConsultUrl() {
        // Stays empty if any step below throws, and callers treat that as failure.
        String param = "";
        try {
            // Default route; the checks below may replace it, and a later match wins over an
            // earlier one.
            String hash = "advisory";
            User user = DataCache.getInstance().getUser();
            String ticket = PreferenceUtils.getInstance().getString("ticket");
            //region 构造URL数据参数
            Map map = new HashMap();
            Map accountInfoMap = new HashMap();
            accountInfoMap.put("userId", user.getUserId());
            accountInfoMap.put("mobile", user.getMobile());
            Map postDataMap = new HashMap();
            Map dataMap = new HashMap();
            // Example: doctorId "d1" with consultType "5" sets hash to "doctorDetail" here and
            // then to "patlist" below, while the doctorId still goes into postData.
            if (params.getDoctorId() != null && !"".equals(params.getDoctorId())) {
                postDataMap.put("doctorId", params.getDoctorId());
                hash = "doctorDetail";
            }
            if (params.getFromTypeId() != null && !"".equals(params.getFromTypeId()) && "4".equals(params.getFromTypeId())) {
                hash = "advisoryRecord";
            }
            if ("5".equals(params.getConsultType())) {
                hash = "patlist";
            }

            if("11".equals(params.getConsultType())) {
                hash = "remoteVisit";
            }

            if("12".equals(params.getConsultType())) {
                hash = "registerVisit";
            }

            // Type 6 builds postData as {data:{furthConsultOrderId}, type} from the postData JSON
            // and routes to redirect; every other type sends postData holding at most a doctorId.
            if ("6".equals(params.getConsultType())) {
                HybridData hybridData = JsonUtil.fromJson(params.getPostData(),HybridData.class);
                // A message's consult comes without postData: its order id is the consultBillId.
                dataMap.put("furthConsultOrderId",hybridData != null ? hybridData.getData().getFurthConsultOrderId() : params.getConsultBillId());
                postDataMap.put("data",dataMap);
                postDataMap.put("type",hybridData != null ? hybridData.getType() : null);
                map.put("postData", postDataMap);
                hash = "redirect";
            } else {
                map.put("postData", postDataMap);
            }
            map.put("ticket", ticket);
            map.put("accountInfo", accountInfoMap);
            map.put("token", params.getToken());
            map.put("appCode", params.getAppCode());
            map.put("serviceCode", params.getServiceCode());
            //endregion
            String data = new Gson().toJson(map);
            // Only types 1, 5, 6, 11 and 12 use the chosen hash; any other type ends in #/index,
            // so type "2" with a doctorId still opens #/index.
            if ("1".equals(params.getConsultType()) || "5".equals(params.getConsultType()) || "6".equals(params.getConsultType())
                    || "11".equals(params.getConsultType()) || "12".equals(params.getConsultType())) {
                param = params.getHealthConversationUrl() + "?data=" + URLEncoder.encode(data, "UTF-8") + "#/" + hash;
            } else {
                param = params.getHealthConversationUrl() + "?data=" + URLEncoder.encode(data, "UTF-8") + "#/index";
            }

        } catch (Exception e) {
            Log.e("HybridBridge", "buildConsultUrl failed", e);
        }
        return param;
    }

    public void release() {
        HybirdManager.getInstance().release();
    }

}
