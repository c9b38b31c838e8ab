/*
 * Builds share and report URLs whose query data is encrypted. Plain key=value strings are
 * DES-encrypted with one fixed key and URL-encoded into a single parameter. Map-based payloads are
 * turned into JSON and RSA-encrypted with one of two embedded public keys. Inputs come from a
 * ShareParams bean, and most results are appended to the bean's report URL or doctor share URL;
 * buildEncryptedShareUrl instead goes through buildQuery on the fixed share API base.
 * getShareIpServer pulls the host part out of a stored preference for the share parameters.
 * Exceptions are caught and printed, and the builders return an empty or partly built string.
 */
package com.landatro.mociremrb.common.share;

import android.text.TextUtils;

import com.landatro.mociremrb.bean.ShareParams;
import com.landatro.mociremrb.common.CommonParams;
import com.landatro.mociremrb.common.DesUtils;
import com.landatro.mociremrb.net.sign.RsaEncryptor;
import com.google.gson.Gson;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShareUrlBuilder {

    /**
     * Base64 public-key text with line breaks kept, passed as-is to RsaEncryptor.encrypt by
     * buildBizContentUrl.
     */
    private static String bizKey = "MIICIjANBgkqhkiG9w0BAQEFAAOCAg8AMIICCgKCAgEAo87A36cOLAlQ3qVEmwKp\n" +
            "YJdMoDSR3cZ9Rt1bxEllD6mBxMA1BHqRnh3bZ4fw627hYg36ycAEs4I3AB0YCBO3\n" +
            "DWvMhm1Lmt4zkw8KZovJUQfNrsv8MsGj/As4ar5L2dvmd5tJkr2ZlDlmU+twYt36\n" +
            "4GBbJecNrlGNpAKomNqQ/AZ3LuOg4pwYXp/czY+o/1LDkmJnoQ3MNpZa3JAX5+Ep\n" +
            "qOGAQpWzRPnx6ozcKhknXtgsQI2oVw5SmtoBb4qN2OWQHQQ+0z155kwpdSmDWew\n" +
            "u\n" +
            "tJWPGgXeXBwYQLtnQ6C8ZsiuirLBKeIOIEc4SldFIbYcq49rN5aZzOn4Kdmn1qQE\n" +
            "q9KZzavIxdo9KX8VVGm0lHEAY6fXcjZ2dc2MhwSL8xgYWSQ9rjASzoetQqzAat4D\n" +
            "cKHOhsvQs2JZJptjU8//uMDbvztrsASvOiGUrbZPp7u5nB8pxf8rUsEA57Bzji/p\n" +
            "6svtkQakyYspuPYpYnyXDBX5k6B+l3+BdNq3rzp/D/FPX/cU22Rh1Rqp5uYRNIZ3\n" +
            "zXUMyH+gUbox2aTgP32xezGj0X8sFuzccuL5Z5m5eNjPDDmZPXcTjgtVSodSz/7p\n" +
            "bwvlrJhfmeOV7e4/oKRQW/524q5RpCHwM4CraPqFITvWmOAX2soHUxClUeGKzIBV\n" +
            "TXpiE3BQAO8crBfP//vKCNkCAwEAAQ==";

    /**
     * The second public key, used only by buildParametersUrl.
     */
    private static String paramKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAkCZMBLALjfy1FTnAm8Tk\n" +
            "f0xk+OErSnZf+HwGvtGXQPyhE0nPSThE1VSxEaQlHVsl5PItPFqBWrqEDCetDzxE\n" +
            "+dmG3OQ5E09Fi0oiN2YkPyajku8mU/UlNCIFgsD6X05d4B6Vt4Ico7mG4eQg347S\n" +
            "ORPkTHcWWnexfWuu+jKt1KcPMOEGxBYzDPbfmEkYsdMCDZ+A/D97iGWjCldi5Gu0\n" +
            "RMA8w76M8KQQVElFEuJXmfg/zjETirxpFPV6N/lPgSd0cRSRCgLEYy4Rdhsq/fHj\n" +
            "byWWRgmVuKhrxtRlA6MPf2D4EUHf+scq514YRX0xPhWJMJEnXd/84AOLRA+Zpb6q\n" +
            "OQIDAQAB";

    public static String getShareApiUrl() {
        // The base URL always ends in "?", so buildQuery can append pairs straight after it.
        return new StringBuffer("https://api.records.example/share/share_api.php").
                append("?").toString();
    }

    public static String buildQuery(String[] keys, String[] values) {
        StringBuffer shareUrl = new StringBuffer(getShareApiUrl());
        // Null or empty keys return just the base URL ending in "?". values must be at least as
        // long as keys.
        if (keys == null || keys.length <= 0) {
            return shareUrl.toString();
        }
        try {
            for (int i = 0; i < keys.length; i++) {
                shareUrl.append(keys[i] + "=");
                // Keys are appended raw while each value is URL-encoded as UTF-8; with the single
                // pair used by buildEncryptedShareUrl this gives base + "?parameter=" + encoded
                // ciphertext.
                shareUrl.append(URLEncoder.encode(values[i], "utf-8"));
            }
        } catch (Exception e) {
            // An encoding failure stops the loop, and the URL built up to that point is returned.
            e.printStackTrace();
        }
        return shareUrl.toString();
    }

    public static String buildEncryptedShareUrl(ShareParams shareParams, String param1) {
        try {
            String resourceFlag = shareParams.getResourceFlag();
            String hospitalNo = shareParams.getHospitalNo();
            String fileType = shareParams.getFileType();
            String docRowkey = shareParams.getDocRowkey();
            String dataResource = shareParams.getDataResource();
            String reportType = shareParams.getReportType();
            // Getter results are joined unescaped, so a null field shows up as the text "null";
            // param1 goes in as share_id and the server host comes from getShareIpServer.
            String parameters = "ip_server=" + getShareIpServer() +
                    "&hospitalNo=" + hospitalNo + "&resourceFlag=" + resourceFlag +
                    "&docrowkey=" + docRowkey + "&fileType=" + fileType +
                    "&partner=jh100000&dataResource=" + dataResource + "&reportType=" + reportType +
                    "&share_id=" + param1 + "&pageVersion=1.0.0&app=your-app-id";
            // The whole query string is DES-encrypted with the fixed key used across this class;
            // buildQuery then URL-encodes it into the single "parameter" value.
            parameters = DesUtils.encryptDes(parameters, "12345678");
            String queryKeys[] = {"parameter"};
            String queryValues[] = {parameters};
            return buildQuery(queryKeys, queryValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any failure in reading the bean or encrypting returns an empty string.
        return "";
    }

    //内部或外部报告地址
    public static String buildReportUrl(ShareParams shareParams, String shareId) {
        String real = "";
        // These two fields become "" when null or empty, so they never appear as "null"; the other
        // fields have no such guard.
        String physicalType = TextUtils.isEmpty(shareParams.getPhysicalType()) ? "" : shareParams.getPhysicalType();
        String testItemGroupName = TextUtils.isEmpty(shareParams.getTestItemGroupName()) ? "" : shareParams.getTestItemGroupName();
        String reportUrl = shareParams.getReportUrl();
        String hospitalNo;
        // A non-empty report URL takes priority; only without one does shareDoc "1" build the
        // doctor-room link, and otherwise the result is "".
        if (!TextUtils.isEmpty(reportUrl)) {
            try {
                hospitalNo = shareParams.getHospitalNo();
                String parameters = "visitId=" + shareParams.getVisitId() +
                        "&patientId=" + shareParams.getPatientId() +
                        "&hospitalNo=" + hospitalNo +
                        "&app=your-app-id" +
                        "&pageVersion=1.0.0&hpData=0&reportNo=" + shareParams.getReportNo() +
                        "&share_id=" + shareId + "&physicalType=" + physicalType +
                        "&testItemGroupName=" + testItemGroupName;
                real = DesUtils.encryptDes(parameters, "12345678");
                // Encoded here because the ciphertext is appended directly instead of going
                // through buildQuery.
                real = URLEncoder.encode(real, "UTF-8");

                reportUrl = reportUrl + "?parameter=" + real;
                return reportUrl;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        } else if (!TextUtils.isEmpty(shareParams.getShareDoc()) && shareParams.getShareDoc().equals("1")) {
            // 分享诊室二维码
            try {
                String parameters = "docId=" + shareParams.getDocId() + "&hospitalNo=" +
                        shareParams.getHospitalNo() + "&doctorUserId=" + shareParams.getDoctorUserId() +
                        "&app=your-app-id";
                real = DesUtils.encryptDes(parameters, "12345678");
                // The doctor branch uses the bean's own share-doc URL as prefix, with docId,
                // hospitalNo and doctorUserId encrypted into "parameter".
                real = shareParams.getShareDocUrl() + "?parameter=" + URLEncoder.encode(real, "UTF-8");
                return real;
            } catch (Exception e) {
                // On failure this branch falls through and returns whatever real holds at that
                // point.
                e.printStackTrace();
            }
        }
        return real;
    }

    public static String getShareIpServer() {
        String sharePicServer = PreferenceUtils.getInstance().getString("sharePicUrlIpServer");
        if (!TextUtils.isEmpty(sharePicServer) && sharePicServer.contains("://")) {
            String[] parts = sharePicServer.split("://");
            if (parts.length > 1) {
                String str = parts[1];
                int pos = str.indexOf("/");
                // 没有路径时整段即为主机
                return pos >= 0 ? str.substring(0, pos) : str;
            }
        }

        return "";
    }

    /**
     * 报告查询拼接新的分享内容
     */
    public static String buildReportUrlWithParameter(ShareParams shareParams, String newShareId) {
        String real = "";
        String reportUrl = shareParams.getReportUrl();
        if (!TextUtils.isEmpty(reportUrl)) {
            try {
                // Same pattern as buildReportUrl's first branch, but the query comes from
                // buildReportQuery, which adds isApp and htmlVersion and leaves out physicalType
                // and testItemGroupName.
                String parameters = buildReportQuery(shareParams, newShareId);

                real = DesUtils.encryptDes(parameters, "12345678");
                real = URLEncoder.encode(real, "UTF-8");

                reportUrl = reportUrl + "?parameter=" + real;
                return reportUrl;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        // An empty report URL skips encryption and returns "".
        return real;
    }

    /**
     * 检验报告详情页
     */
    public static String buildTestItemReportUrl(ShareParams shareParams, String newShareId) {
        String real = "";
        String reportUrl = shareParams.getReportUrl();
        if (!TextUtils.isEmpty(reportUrl)) {
            try {
                String parameters = buildReportQuery(shareParams, newShareId);
                // testItemGroupName is added only when non-empty, while physicalType is always
                // appended, as "null" if the getter returns null.
                if (!TextUtils.isEmpty(shareParams.getTestItemGroupName())) {
                    parameters += "&testItemGroupName=" + shareParams.getTestItemGroupName() +
                            "&physicalType=" + shareParams.getPhysicalType();
                } else {
                    parameters += "&physicalType=" + shareParams.getPhysicalType();
                }
                real = DesUtils.encryptDes(parameters, "12345678");
                real = URLEncoder.encode(real, "UTF-8");

                reportUrl = reportUrl + "?parameter=" + real;
                return reportUrl;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }

        return real;
    }

    private static String buildReportQuery(ShareParams shareParams, String newShareId) {
        // Shared plain query for both report builders; values are unescaped, so a "&" inside a
        // field would split it into extra pairs.
        String parameters = "visitId=" + shareParams.getVisitId() +
                "&patientId=" + shareParams.getPatientId() +
                "&hospitalNo=" + shareParams.getHospitalNo() +
                "&hpData=0&reportNo=" + shareParams.getReportNo() +
                "&isApp=1&htmlVersion=1&share_id=" + newShareId +
                "&pageVersion=1.0.0&app=your-app-id";
        return parameters;
    }

    public static String buildBizContentUrl(ShareParams shareParams, String newShareId, int isShare) {

        String thisVisitId = shareParams.getVisitId();
        String hpData = "0";
        String thisPatientId = shareParams.getPatientId();
        String thisHospitalNo = shareParams.getHospitalNo();
        String reportNo = shareParams.getReportNo();

        // These business fields become one JSON string via Gson and are nested as the "bizContent"
        // value, not merged into the outer map.
        Map<String, String> bizContent = new HashMap<String, String>();
        bizContent.put("hospitalNo", thisHospitalNo);
        bizContent.put("hpData", hpData);
        bizContent.put("patientId", thisPatientId);
        bizContent.put("rarFlag", "0");
        bizContent.put("reportNo", reportNo);
        bizContent.put("fileType", shareParams.getFileType());
        bizContent.put("resourceFlag", shareParams.getResourceFlag());
        bizContent.put("docId", shareParams.getDocId());
        bizContent.put("existFlag", shareParams.getExistFlag());
        bizContent.put("reportType", shareParams.getReportType());
        bizContent.put("docrowkey", shareParams.getDocRowkey());
        bizContent.put("physicalType", shareParams.getPhysicalType());

        Gson gson = new Gson();
        // Copying into a new HashMap keeps the puts below out of the map returned by
        // getCommonParams.
        Map<String, String> apiParams = new HashMap<String, String>(CommonParams.getCommonParams());
        apiParams.put("app", "your-app-id");
        apiParams.put("bizContent", gson.toJson(bizContent));
        apiParams.put("shareId", newShareId);
        apiParams.put("isShare", String.valueOf(isShare));

        JSONObject jsonObject = new JSONObject(apiParams);
        String shareUrl = "";
        try {
            String reportType = shareParams.getReportType();
            // The outer map, with common params, app, bizContent, shareId and isShare, is turned
            // into JSON and RSA-encrypted with bizKey.
            String bizContentB64 = RsaEncryptor.encrypt(jsonObject.toString().getBytes(), bizKey);
            // Only "+" is escaped, since in a query string it would otherwise decode as a space;
            // "/" and "=" are left as they are.
            bizContentB64 = bizContentB64.replace("+", "%2B");

            // A null report name makes URLEncoder.encode throw, which is caught, and the method
            // then returns "".
            String reportName = URLEncoder.encode(shareParams.getReportName(), "UTF-8");
            String reportUrl = shareParams.getReportUrl();

            // Only reportType "7" adds apiVersion=2.0.1; the two URLs are otherwise the same, and
            // testItemGroupName is appended unencoded in both.
            if (!StringUtils.isEmpty(reportType) && "7".equals(reportType)) {
                shareUrl = reportUrl + "?app=your-app-id" + "&visitId=" + thisVisitId
                        + "&reportName=" + reportName + "&testItemGroupName=" + shareParams.getTestItemGroupName() + "&apiVersion=2.0.1&params=" + bizContentB64;

            } else {
                shareUrl = reportUrl + "?app=your-app-id" + "&visitId=" + thisVisitId
                        + "&reportName=" + reportName + "&testItemGroupName=" + shareParams.getTestItemGroupName() + "&params=" + bizContentB64;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return shareUrl;
    }

    public static String buildParametersUrl(HashMap map, String url) {
        // The map is turned into JSON, RSA-encrypted with paramKey, "+"-escaped and appended after
        // url + "?parameters=". If encryption throws, the exception is swallowed and "" is
        // returned.
        JSONObject jsonObject = new JSONObject(map);
        String parameterB64 = "";
        try {
            parameterB64 = RsaEncryptor.encrypt(jsonObject.toString().getBytes(), paramKey);
            parameterB64 = parameterB64.replace("+", "%2B");
            parameterB64 = url + "?parameters=" + parameterB64;
        } catch (Exception e) {
        }

        return parameterB64;
    }

}
