/*
 * Builds JSON request bodies from the app-wide common parameters plus a Gson-serialised bizContent
 * and a timestamp, then signs the whole map with RsaEncryptor. buildSignedParams also adds the
 * stored ticket, defaulting to an empty string. buildParams omits bizContent when params is null.
 */
package com.landatro.mociremrb.net;

import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.common.CommonParams;
import com.landatro.mociremrb.net.sign.RsaEncryptor;
import com.google.gson.Gson;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.TimeUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignedRequestParams {

    public static JSONObject buildSignedParams(Map<String, Object> params){
        Gson gson = new Gson();
        // Copies the common parameters so the puts below don't alter the map returned by
        // getCommonParams.
        final Map<String, String> args = new HashMap<>(CommonParams.getCommonParams());
        args.put("bizContent", gson.toJson(params));
        args.put("timestamp", TimeUtil.currentTimestamp());
        args.put("ticket", PreferenceUtils.getInstance().getString("ticket", ""));
        // Signing comes after every other put so the signature covers all fields; the sign entry
        // is added only once it has been computed.
        args.put("sign", RsaEncryptor.sign(args));
        return new JSONObject(args);
    }


    public static JSONObject buildParams(Map<String, Object> params){
        Gson gson = new Gson();
        final Map<String, String> args = new HashMap<>(CommonParams.getCommonParams());
        if (params != null)
            args.put("bizContent", gson.toJson(params));
        args.put("timestamp", TimeUtil.currentTimestamp());
        args.put("sign", RsaEncryptor.sign(args));
        return new JSONObject(args);
    }

    // 判断是否上线环境
    public static boolean isOnline(){
        // Calling equals on the literal makes a null suffix return false instead of throwing.
        return "_online".equals(BusinessApplication.getEnvironmentSuffix());
    }

}
