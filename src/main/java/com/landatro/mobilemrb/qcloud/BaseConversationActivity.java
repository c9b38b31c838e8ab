/*
 * Serves as the base for consultation chat screens. On create and on every resume it makes sure
 * the Tencent IM session is logged in as the consult session's user, then installs a popup
 * listener in ImMessageHelper. Tips messages are filtered to the current consult group and mapped
 * to status or tip codes. Chat messages are routed by the subclass's conversation type, and each
 * case ends in a hook that is empty here and meant to be overridden. Clicks on history cards open
 * hybrid web pages by posting a WebPageEvent on EventBus with a URL carrying login and page data.
 */
package com.landatro.mobilemrb.qcloud;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.landatro.mobilemrb.qcloud.bean.PublicParameters;
import com.landatro.mobilemrb.qcloud.listener.MessageEventListener;
import com.landatro.mobilemrb.qcloud.listener.HistoryMessageClick;
import com.landatro.mobilemrb.qcloud.listener2.ConsultCallback;
import com.landatro.mobilemrb.qcloud.event.WebPageEvent;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mobilemrb.qcloud.status.ImMessageHelper;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mocire.baserxmvp.app.base.BaseCmActivity;
import com.landatro.mocire.hybird.consult.HybridBridge;
import com.landatro.mociremrb.common.CommonParams;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.session.DataCache;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.DesignMessage.PrescribeMessageContent;
import com.tencent.qcloud.tim.uikit.DesignMessage.SurveyReportMessageContent;
import com.tencent.qcloud.tim.uikit.DesignMessage.VisitMessageContent;
import com.tencent.qcloud.tim.uikit.DesignMessage.WMedicalReMsgContent;
import com.tencent.qcloud.tim.uikit.iminterface.HistoryMessageClickImpl;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseConversationActivity extends BaseCmActivity implements ConsultCallback,
        HistoryMessageClickImpl {

    /**
     * The returned string picks the chat hook: "HealthConversationActivity" routes to
     * onHealthMessage, "NetReexConversationActivity" to onNetReexMessage, and any other value
     * drops chat messages.
     */
    protected abstract String getConversationType();

    protected abstract boolean isOnlineConsult();

    /**
     * Static, so it is shared by all conversation screens; it records which instance last
     * installed the popup listener.
     */
    private static BaseConversationActivity listenerOwner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureImLogin();
        // The keyboard call does nothing when no view has focus yet.
        hideKeyboard(this);
    }

    //保证已登录IM
    private void ensureImLogin() {
        String loginUser = TIMManager.getInstance().getLoginUser();
        // Login runs when the V2 status is not logged-in or the logged-in user differs from the
        // consult session's user id, so switching to another user id relogs as that user.
        if(V2TIMManager.getInstance().getLoginStatus() != V2TIMManager.V2TIM_STATUS_LOGINED ||
                !ConsultSession.publicParameters.getUserId().equals(loginUser)) {
            // Both callbacks are empty, so a failed login is not reported; the check simply runs
            // again on the next onResume.
            ConsultSession.getInstance().login(ConsultSession.publicParameters.getUserId(), true, new TIMCallBack() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String msg) {

                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked again on every resume because the IM session may have dropped or switched user
        // while the screen was in the background. Login is checked before the listener is
        // registered so tips arrive for the right user.
        ensureImLogin();
        registerMessageListener();
    }

    /**
     * 隐藏输入法（调动原生键盘，非自定义键盘）
     *
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED on screen.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void registerMessageListener() {
        listenerOwner = this;
        // Only one popup listener is held at a time, so the conversation screen created or resumed
        // last replaces the previous one; onDestroy clears it only while this screen holds it.
        ImMessageHelper.setPopupListener(new MessageEventListener() {
            @Override
            public void onTipsMessage(MessageInfo newMessage) {
                //过滤其他通话的提示消息
                String consult_info = BaseConversationActivity.this.getIntent().getStringExtra("consult_info");
                if (!StringUtils.isEmpty(consult_info)) {
                    ConsultSession.publicParameters = JSON.parseObject(consult_info, PublicParameters.class);
                    if (ConsultSession.publicParameters != null) {
                        ConsultSession.publicParameters.setFurthConsultOrderId(ConsultSession.publicParameters.getConsultBillId());
                    }
                    // A tips message from a group other than this consult bill is dropped;
                    // messages with no group id still pass.
                    if (!StringUtils.isEmpty(newMessage.getTimMessage().getGroupID())
                            && !TextUtils.equals(newMessage.getTimMessage().getGroupID(), ConsultSession.publicParameters.getConsultBillId())) {
                        return;
                    }
                }
                // Tips type 0 resets the conversation; 0 has no case in the switch below, so
                // nothing else happens for it.
                if (newMessage.getTipsType() == 0) {
                    onConversationReset();
                }
                if (newMessage != null)
                    switch (newMessage.getTipsType()) {
                        case 33:
                            onStatusMessage("" + newMessage.getTipsType());
                            break;
                        case 703:
                            onTipCode("40");
                            break;
                        case 747:
                        case 746:
                        case 748:
                        case 745:
                            onStatusMessage("" + newMessage.getTipsType());
                            break;
                        case 706:
                            onTipCode("200");
                            break;
                        case 705:
                        case 704:
                            onTipCode("-530");
                            break;

                        case 702:
                            onTipCode("30");
                            break;
                        case 709:
                            onTipCode("-540");
                            break;
                        case 710:
                            onTipCode("-520");
                            break;
                        case 707:
                        case 708:
                            onTipCode("-550");
                            break;
                        case 716:
                            onTipCode("-540");
                            break;
                        case 735:
                            onTipCode("200");
                            break;
                        case 37:
                            break;
                    }
            }

            @Override
            public void onChatMessage(MessageInfo newMessage) {

                switch (BaseConversationActivity.this.getConversationType()) {
                    case "HealthConversationActivity":
                        onHealthMessage(newMessage);
                        break;

                    case "NetReexConversationActivity":
                        onNetReexMessage(newMessage);

                        break;
                }
            }

        });
    }


    @Override
    public void onResult(String type, String code, Object data) {
    }

    @Override
    public void openComment() {

    }

    protected void openFeedback() {
        Class reactNativeActivity = null;
        try {
            // The React Native screen is looked up by name at run time; if the class is not found,
            // the stack trace is printed and execution continues.
            reactNativeActivity = Class.forName("com.landatro.mobilemrb.rn.ReactNativeActivity");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // An open instance of that screen is finished before a new one is started.
        ActivityStack.getInstance().finishActivityOfClass(reactNativeActivity);

        Intent intent = new Intent(BaseConversationActivity.this, reactNativeActivity);
        CommonParams.sharedParam = "MyFeedBack";
        startActivity(intent);
    }

    @Override
    public void openVisit(VisitMessageContent visitMessageContent) {

    }

    @Override
    public void openReport(VisitMessageContent visitMessageContent) {
    }

    @Override
    public void openPrescribe(String mimeType, PrescribeMessageContent prescribeMessageContent) {
        // Prescription cards open the prescription page with no id or item type, so postData is
        // sent as an empty object.
        openHybridPage(HistoryMessageClick.internetPrescriptionPage, "", "");
    }

    @Override
    public void openSurveyReport(String mimeType, SurveyReportMessageContent surveyReportMessageContent) {

        String orderId = surveyReportMessageContent.getOrderId();

        //检验
        if (surveyReportMessageContent.getExamTitle().contains("检验")) {
            openHybridPage(HistoryMessageClick.inspectDetailPage, orderId, "1");
        } else//1检验 2检查
            openHybridPage(HistoryMessageClick.inspectDetailPage, orderId, "2");
    }

    @Override
    public void openWMedical(String mimeType, WMedicalReMsgContent wMedicalReMsgContent) {
        String medicalRecordId = wMedicalReMsgContent.getMedicalRecordId();
        openHybridPage(HistoryMessageClick.caseDetailPage, medicalRecordId, "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the screen recorded as owner clears the listener; if a newer screen registered
        // since, its listener stays in place.
        if (listenerOwner == this) {
            listenerOwner = null;
            ImMessageHelper.setPopupListener(null);
        }
    }

    /**
     * Builds a JSON payload with the ticket, user id, page parameters and app and service codes,
     * then posts a type-1 web page event carrying the URL. Any exception, including a missing
     * user, skips opening the page and prints the stack trace.
     */
    private void openHybridPage(String route, String id, String itemType) {
        try {
            User user = DataCache.getInstance().getUser();
            String ticket = PreferenceUtils.getInstance().getString("ticket");

            Map<String, Object> loginInfoMap = new HashMap<>();
            Map<String, String> accountInfoMap = new HashMap<>();
            Map<String, String> param = new HashMap<>();
            // postData depends on the route: the inspection page gets orderId and itemType, the
            // case page gets medicalRecordId, and any other route gets an empty map. For example,
            // caseDetailPage with id "R1" yields {"medicalRecordId":"R1"}.
            if (HistoryMessageClick.inspectDetailPage.equals(route)) {
                param.put("orderId", id);
                param.put("itemType", itemType);
            } else if (HistoryMessageClick.caseDetailPage.equals(route)) {
                param.put("medicalRecordId", id);
            }
            accountInfoMap.put("userId", user.getUserId());
            loginInfoMap.put("ticket", ticket);
            loginInfoMap.put("accountInfo", accountInfoMap);
            loginInfoMap.put("postData", param);
            loginInfoMap.put("appCode", HybridBridge.getInstance().params.getAppCode());
            loginInfoMap.put("serviceCode", HybridBridge.getInstance().params.getServiceCode());
            Gson gson = new Gson();
            String params = gson.toJson(loginInfoMap);
            //跳转H5页面
            String url = HybridBridge.getInstance().params.getCommonUrl()
                    + "?data=+" + URLEncoder.encode(params, "UTF-8") + "#/" + route;

            WebPageEvent webPageEvent = new WebPageEvent();
            webPageEvent.setUrl(url);
            webPageEvent.setType(1);
            // The page is not opened here; the URL is loaded by whatever subscribes to
            // WebPageEvent on EventBus.
            EventBus.getDefault().post(webPageEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for tips type 0 before the type switch; the base does nothing.
     */
    protected void onConversationReset() {

    }

    /**
     * Receives chat messages only when getConversationType returns "HealthConversationActivity".
     */
    protected void onHealthMessage(MessageInfo newMessage) {

    }

    protected void onNetReexMessage(MessageInfo newMessage) {

    }

    /**
     * Receives the tips type as decimal text, for types 33 and 745 to 748.
     */
    protected void onStatusMessage(String s) {

    }

    /**
     * Receives the code string mapped from the tips type in the popup listener.
     */
    protected void onTipCode(String code) {

    }
}
