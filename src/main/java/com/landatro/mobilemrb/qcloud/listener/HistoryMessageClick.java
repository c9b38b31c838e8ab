/*
 * Handles taps on special chat-history messages. Prescription, survey-report and medical-record
 * cards go through openH5Page, which builds a JSON payload from the cached user, a stored ticket
 * and an id that depends on the page. It then URL-encodes the payload, appends it and a hash route
 * to the hybrid bridge's common URL, and posts a WebPageEvent on the default EventBus so a
 * subscriber can show the page. Visit and report taps only show a toast, and comment taps do
 * nothing.
 */
package com.landatro.mobilemrb.qcloud.listener;

import com.landatro.mocire.hybird.consult.HybridBridge;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mobilemrb.qcloud.event.WebPageEvent;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.DesignMessage.PrescribeMessageContent;
import com.tencent.qcloud.tim.uikit.DesignMessage.SurveyReportMessageContent;
import com.tencent.qcloud.tim.uikit.DesignMessage.VisitMessageContent;
import com.tencent.qcloud.tim.uikit.DesignMessage.WMedicalReMsgContent;
import com.tencent.qcloud.tim.uikit.iminterface.HistoryMessageClickImpl;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.dorredor.baseframe.utils.PreferenceUtils;

import android.util.Log;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 历史消息记录中可点击条目的交互实现
 *
 */

public class HistoryMessageClick implements HistoryMessageClickImpl {

    /**
     * These names serve as the hash route at the end of the URL and also choose the postData key
     * in openH5Page. The fields are public and not final, so reassigning one changes both uses.
     */
    public static String internetPrescriptionPage = "internetPrescription";//互联网处方页面
    public static String inspectDetailPage = "inspectDetail"; //检查单
    public static String caseDetailPage = "caseDetail";//互联网病历页面


    @Override
    public void openPrescribe(String imgUri, PrescribeMessageContent presBean) {
        // No id is passed, and this page name matches neither branch in openH5Page, so postData
        // goes out as an empty object.
        openH5Page(internetPrescriptionPage, "");
    }

    @Override
    public void openSurveyReport(String imgUri, SurveyReportMessageContent surveyBean) {
        // The survey's order id becomes postData.orderId on the inspectDetail page.
        String consultId = surveyBean.getOrderId();

        openH5Page(inspectDetailPage, consultId);
    }

    @Override
    public void openWMedical(String imgUri, WMedicalReMsgContent wMedicalReMsgContent) {
        // The medical record id becomes postData.medicalRecordId on the caseDetail page.
        openH5Page(caseDetailPage, wMedicalReMsgContent.getMedicalRecordId());
    }

    @Override
    public void openVisit(VisitMessageContent visitMessageContent) {
        // Shows only a toast. No page is opened and no event is posted.
        ToastUtil.toastShortMessage("打开h5");
    }

    @Override
    public void openComment() {
    }


    @Override
    public void openReport(VisitMessageContent visitMessageContent) {
        ToastUtil.toastShortMessage("打开h5");
    }


    /**
     * 打开H5界面
     * 针对保存的用户数据进行操作
     *
     * @param pageName 页面名
     * @param id       订单或病历ID
     */
    private void openH5Page(String pageName, String id) {
        // Any exception, including a null cached user or an encoding failure, is logged with the
        // page name, and no event is posted.
        try {
            User user = DataCache.getInstance().getUser();
            String ticket = PreferenceUtils.getInstance().getString("ticket");
            Map<String, Object> data = new HashMap<>();
            Map<String, String> accounInfo = new HashMap<>();
            Map<String, String> post = new HashMap<>();
            // Only inspectDetail and caseDetail add a key to postData. For example,
            // openH5Page(inspectDetailPage, "42") sends {"orderId":"42"}.
            if (inspectDetailPage.equals(pageName)) {
                post.put("orderId", id);
            } else if (caseDetailPage.equals(pageName)) {
                post.put("medicalRecordId", id);
            }
            accounInfo.put("userId", user.getUserId());
            data.put("ticket", ticket);
            data.put("accountInfo", accounInfo);
            data.put("postData", post);

            // The whole payload becomes JSON of ticket, accountInfo and postData, which is then
            // URL-encoded as UTF-8. HashMap does not fix the order of the JSON keys.
            String param = URLEncoder.encode(new Gson().toJson(data), "UTF-8");

            // The page name follows "#/", so the web page picks its route from the fragment and
            // reads its input from the data query parameter.
            String url = HybridBridge.getInstance().params.getCommonUrl() + "?data=" + param + "#/" + pageName;

            WebPageEvent event = new WebPageEvent();
            event.setUrl(url);
            // Type 1 and the URL go to whatever subscriber listens for WebPageEvent on the default
            // EventBus. This class does not open the page itself.
            event.setType(1);
            EventBus.getDefault().post(event);
        } catch (Exception e) {
            Log.e("HistoryMessageClick", "openH5Page failed: " + pageName, e);
        }

    }

}
