/*
 * Builds the web address for a hospital service entry and opens it in HtmlActivity under the
 * webUrl extra. openHealthIndex assembles a query string of user and patient details, encrypts it
 * with DES and appends it URL-encoded to the service's target URL. openServiceLink first checks
 * that visit records and patients are present and that the patient has a bound card. It then looks
 * up a patientId for the patient's pid and rewrites the target URL according to the service code
 * before opening it, or shows a toast when a step fails. buildScreeningUrl supplies the address
 * for one of those codes.
 */
package com.landatro.mobilemrb.common.business;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.VisitRecordL;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.DesUtils;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.json.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 负责服务订单链接的跳转
 */
public class ServiceNavigator {

    public static void openHealthIndex(Context context, com.landatro.mociremrb.bean.Patient patient, AisAppPubService serviceBean) {
        String hospitalNo = CommonUtils.getHospitalNo();
        String prefix = serviceBean.getTargetUrl() +
                "?action=health_index" +
                "&partner=" +
                "jh100000" +
                "&parameter=";
        // Patients without a patientSn get the hospitalNo parameter and no idNo. With a patientSn,
        // idNo is added and the order of app and hospitalNo changes. Each part starts with an
        // ampersand, so the plaintext itself begins with one.
        String params = TextUtils.isEmpty(patient.getPatientSn()) ?
                "&userId=" + MainApplication.getCurrentUser().getUserId() +
                        "&patientName=" + patient.getName() +
                        "&pid=" + patient.getPid() +
                        "&hospitalNo=" + hospitalNo +
                        "&app=49219005-7_1" +
                        "&pageVersion=1.1.0"
                :
                "&userId=" + MainApplication.getCurrentUser().getUserId() +
                        "&patientName=" + patient.getName() +
                        "&pid=" + patient.getPid() +
                        "&idNo=" + patient.getPatientSn() +
                        "&app=49219005-7_1" +
                        "&hospitalNo=" + hospitalNo +
                        "&pageVersion=1.1.0";
        try {
            // Only the parameter block is encrypted, while action and partner stay readable in the
            // prefix. The DES output is URL-encoded so it can sit as the value after parameter=.
            String enparams = DesUtils.encryptDes(params, "YOUR_DES_KEY");
            String string = prefix + URLEncoder.encode(enparams, "UTF-8");

            Intent toWebIntent = new Intent(context, HtmlActivity.class);
            toWebIntent.putExtra("webUrl", string);
            // This page opens with the toolbar hidden, unlike the pages opened by openServiceLink.
            toWebIntent.putExtra("hideToolbar", true);
            context.startActivity(toWebIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the bind-card flag equals the string 1.
     */
    public static boolean isBindCard(com.landatro.mociremrb.bean.Patient patient) {
        // 是否进行了绑卡
        return patient.getBindCardFlag().equals("1");
    }

    /**
     * 各个订单的跳转
     */
    public static void openServiceLink(Context context,
                                       com.landatro.mociremrb.bean.Patient patient,
                                       AisAppPubService serviceBean,
                                       ArrayList<VisitRecordL> applyChecks,
                                       List<com.landatro.mociremrb.bean.Patient> patients) {
        String serviceCode = serviceBean.getServiceCode();
        // If either list is empty, the method stops here with the not-bound toast, before the bind
        // flag is even checked.
        if (CommonUtils.isListEmpty(applyChecks) || CommonUtils.isListEmpty(patients)) {
            ToastUtil.showLong(ResourceUtils.getString(R.string.txt_home_service_not_bind_card));
            return;
        }

        String targetUrl = serviceBean.getTargetUrl();
        if (isBindCard(patient)) {
            String patientId = null;
            // Takes the patientId of the first visit record whose pid matches and whose patientId
            // is non-empty. An empty target URL leaves patientId null, which leads to the
            // not-supported toast below.
            for (VisitRecordL applyCheck : applyChecks) {
                if (patient.getPid().equals(applyCheck.getPid())) {
                    if (!TextUtils.isEmpty(applyCheck.getPatientId())
                            && !TextUtils.isEmpty(serviceBean.getTargetUrl())) {
                        patientId = applyCheck.getPatientId();
                        break;
                    }
                }
            }

            if (!TextUtils.isEmpty(patientId)) {
                try {
                    // For 10023 the patientId is Base64-encoded without line breaks, then
                    // URL-encoded because Base64 can contain +, / and =, and appended as
                    // patientId. A separating ? is added only when the target does not already end
                    // with one.
                    if ("10023".equals(serviceCode)) {
                        String id = Base64.encodeToString(patientId.getBytes(), Base64.NO_WRAP);
                        String encode = URLEncoder.encode(id, "utf-8");
                        targetUrl = targetUrl + (targetUrl.endsWith("?") ? "patientId=" + encode : "?patientId=" + encode);
                    } else if ("10037".equals(serviceCode)) {
                        // For 10037 the raw patientId is appended with no separator and no
                        // encoding.
                        targetUrl = targetUrl + patientId;
                    } else if ("10022".equals(serviceCode)) {
                        // For 10022 the configured target is discarded and the screening address
                        // is used instead.
                        targetUrl = buildScreeningUrl(patient);
                    } else if ("10110".equals(serviceCode)) {
                        // For 10110, idNo, pid, name and patientId are sent as JSON,
                        // Base64-encoded, URL-encoded and appended under patientInfo, with the
                        // same ? rule as 10023. Any other code opens the target URL unchanged.
                        Map<String, Object> paramsMap = new HashMap<>();
                        paramsMap.put("idNo", patient.getPatientSn());
                        paramsMap.put("pid", patient.getPid());
                        paramsMap.put("name", patient.getName());
                        paramsMap.put("patientId", patientId);
                        String paramsStr = JsonUtil.toJson(paramsMap);
                        String param = Base64.encodeToString(paramsStr.getBytes(), Base64.NO_WRAP);
                        String encode = URLEncoder.encode(param, "utf-8");
                        targetUrl = targetUrl + (targetUrl.endsWith("?") ?
                                "patientInfo=" + encode : "?patientInfo=" + encode);
                    }
                    Intent toWebIntent = new Intent(context, HtmlActivity.class);
                    toWebIntent.putExtra("webUrl", targetUrl);
                    context.startActivity(toWebIntent);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                // When no usable patientId was found, service 10023 gets its meal-ordering message
                // and every other code gets a generic not-supported one.
                if ("10023".equals(serviceCode)) {
                    ToastUtil.showLong("暂不支持订餐");
                } else {
                    ToastUtil.showLong("暂不支持查看");
                }

            }
        } else {
            ToastUtil.showLong(ResourceUtils.getString(R.string.txt_home_service_not_bind_card2));
        }
    }

    /**
     * 生成门诊筛查地址，bizContent 先经 URL 编码再 Base64 编码
     */
    private static String buildScreeningUrl(com.landatro.mociremrb.bean.Patient patient) throws UnsupportedEncodingException {
        String url = "";
        // Online and gray environments use the online screening template, and any other
        // environment uses the test one. Both are filled with the app code.
        if (BusinessUtil.isOnlineEnvironment() || BusinessUtil.isGrayEnvironment()) {
            url = String.format(ResourceUtils.getString(R.string.txt_home_out_patient_screening_url_online), "49219005-7_1");
        } else {
            url = String.format(ResourceUtils.getString(R.string.txt_home_out_patient_screening_url_test), "49219005-7_1");
        }
        Map<String, Object> map = new HashMap<>();
        map.put("appCode", "49219005-7_1");
        map.put("hospitalNo", CommonUtils.getHospitalNo());
        map.put("pid", patient.getPid());
        map.put("plat", "AD");
        map.put("userId", MainApplication.getCurrentUser().getUserId());
        // The JSON is URL-encoded, then Base64-encoded, then URL-encoded again. The last step
        // protects the +, / and = that Base64 can produce inside the query value.
        String paramsStr = JsonUtil.toJson(map);
        String encode = URLEncoder.encode(paramsStr, "utf-8");
        String business = Base64.encodeToString(encode.getBytes(), Base64.NO_WRAP);
        business = URLEncoder.encode(business, "utf-8");
        url = url + (url.endsWith("?") ?
                "bizContent=" + business : "?bizContent=" + business);
        return url;
    }
}
