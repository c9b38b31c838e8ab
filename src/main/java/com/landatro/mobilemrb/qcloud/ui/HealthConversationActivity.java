/*
 * Runs the chat screen for one health consultation order. initData parses the consult_info extra
 * into the shared ConsultSession.publicParameters and a ChatInfo, mounts a ChatFragment, and
 * requests an app token. ConsultApi answers arrive in onResult, keyed by a core-type string, so
 * each answer starts the next step: token, then history and order attachments, then remaining time
 * and message count. The order status lives in status/statusOther, which updateStatus mirrors into
 * myConsult. refreshViews shows that status as the remaining-info bar or a chat banner and sends
 * one-off tip messages, each guarded by a per-order MessageSendFlag kept in preferences.
 */
package com.landatro.mobilemrb.qcloud.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.peldeza.jxsryy.R;
import com.landatro.mobilemrb.qcloud.BaseConversationActivity;
import com.landatro.mobilemrb.qcloud.bean.ConsultOrder;
import com.landatro.mobilemrb.qcloud.bean.MessageSendFlag;
import com.landatro.mobilemrb.qcloud.bean.PublicParameters;
import com.landatro.mociremrb.bean.TokenVo;
import com.landatro.mobilemrb.qcloud.chat.ChatFragment;
import com.landatro.mobilemrb.qcloud.event.WebPageEvent;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mobilemrb.qcloud.listener.EmptyBottomMoreExpansionClick;
import com.landatro.mobilemrb.qcloud.module.consult.ConsultApi;
import com.landatro.mobilemrb.qcloud.net.ChatHistoryLoader;
import com.landatro.mobilemrb.qcloud.net.http.HttpTokenHolder;
import com.landatro.mobilemrb.qcloud.status.CustomMessageBuilder;
import com.landatro.mobilemrb.qcloud.status.DoctorTitleUtil;
import com.landatro.mobilemrb.qcloud.status.ImMessageHelper;
import com.landatro.mobilemrb.qcloud.view.ConversationOrderDetail;
import com.landatro.mobilemrb.qcloud.view.ConversationTitleBar;
import com.landatro.mobilemrb.qcloud.view.MoreActionPopup;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mocire.hybird.WebviewBridgeActivity;
import com.landatro.mocire.hybird.consult.HybridBridge;
import com.landatro.mociremrb.session.DataCache;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HealthConversationActivity  extends BaseConversationActivity implements View.OnClickListener, AbsChatLayout.LoadMoreListener {
    private Activity activity;
    private ConversationTitleBar titleBar;
    private ChatInfo mChatInfo;
    /**
     * Order loaded in the getOrderAttachByServer branch of onResult and replaced on every reload;
     * it is null until then, which showMorePopup, sendCancelTips, refreshOrderDetail's callers and
     * updateStatus allow for.
     */
    private ConsultOrder myConsult;
    LinearLayout showDetailLayout;
    LinearLayout hideDetailLayout;
    LinearLayout showDetailNetLayout;
    RelativeLayout reportTypeLayout;
    /**
     * Role word used in tip and dialog texts; initData replaces it with the word DoctorTitleUtil
     * returns for the order's service code.
     */
    private String doctorTitle = "医生";
    private String doctorTitleConsult = "咨询";
    private AlertDialog dialog;
    /**
     * Local copy of the order status pair; updateStatus keeps it in step with myConsult, and
     * reportConsultEnd and onHealthMessage read it rather than the order.
     */
    private String status = "";
    private String statusOther = "";
    /**
     * Read once in onCreate, with an empty default when no ticket is stored, and passed to most
     * ConsultApi calls.
     */
    private String ticket;
    private LinearLayout llRemain;
    /**
     * Seconds left in the consultation, computed in the GetRemain branch from server end and
     * current times.
     */
    private long maxTimer;
    /**
     * Messages left, set to msgLimit minus currentNum in GetRemain and decreased by
     * onHealthMessage.
     */
    private int remainCount;
    /**
     * Set only by the isCancelOrder result; sendCancelTips sends cancel tips only when it is true.
     */
    private boolean useCancelOrder;
    private MoreActionPopup morePop;
    /**
     * Message cap from GetRemain; when empty the count is shown without a limit and never ends the
     * consultation.
     */
    private String msgLimit;
    private ConversationOrderDetail orderDetailView;
    private ChatFragment chatFragment;
    private String cancelReason;
    private TextView targetNameView;
    private ChatHistoryLoader manager;

    private View rootView;

    /**
     * In-memory guard used together with the stored vote flag, so sendEvaluateTip sends its
     * message at most once per activity even before preferences are read back.
     */
    private boolean isVote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the activity with the app's ActivityStack.
        ActivityStack.getInstance().push(this);
        // Message cards ask for their pages through WebPageEvent (openHybridPage).
        EventBus.getDefault().register(this);
        rootView = View.inflate(this, R.layout.activity_net_reex_conversation, null);
        activity = this;
        ticket = PreferenceUtils.getInstance().getString("ticket", "");
    }

    @Override
    protected String getConversationType() {
        return "HealthConversationActivity";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; without it EventBus would keep delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(WebPageEvent event) {
        // Type 1 opens a message card's page in the web bridge as "nextNode".
        if (event.getType() == 1) {
            Intent intent = new Intent(this, WebviewBridgeActivity.class);
            intent.putExtra("webUrl", event.getUrl());
            intent.putExtra("web_type", "nextNode");
            startActivity(intent);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_health_conversation;
    }

    @Override
    public void initView() {
        // The title bar must be set up before any order result arrives, since
        // getOrderAttachByServer writes into targetNameView.
        initTitleBar();
        llRemain = findViewById(R.id.ll_remain);
        orderDetailView = findViewById(R.id.conversationOrderDetail);
        ensureImLogin();
    }

    private void ensureImLogin() {
        // Looks up the show/hide detail toggles and hides the net-detail and report-type views,
        // which nothing in this activity shows again.
        showDetailLayout = findViewById(R.id.liner_show_detail);
        hideDetailLayout = findViewById(R.id.liner_hide_detail);
        showDetailLayout.setOnClickListener(this);
        hideDetailLayout.setOnClickListener(this);
        showDetailNetLayout = findViewById(R.id.liner_show_detail_net);
        showDetailNetLayout.setVisibility(View.GONE);
        reportTypeLayout = findViewById(R.id.rl_report_type);
        reportTypeLayout.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // When the extra is missing or empty, nothing else happens: no fragment, no token request,
        // and the shared parameters stay as they were.
        String consultInfo = getIntent().getStringExtra("consult_info");
        if (!StringUtils.isEmpty(consultInfo)) {
            // The same JSON is parsed twice, once into the shared parameters and once into the
            // chat info.
            ConsultSession.publicParameters = JSON.parseObject(consultInfo, PublicParameters.class);
            if (ConsultSession.publicParameters != null) {
                ConsultSession.publicParameters.setFurthConsultOrderId(ConsultSession.publicParameters.getConsultBillId());
            }

            mChatInfo = JSON.parseObject(consultInfo,ChatInfo.class);
            // The chat info takes its user id and id from the parsed parameters, so the
            // conversation is keyed by the consult bill id.
            mChatInfo.setdUserId(ConsultSession.publicParameters.getUserId());
            mChatInfo.setId(ConsultSession.publicParameters.getConsultBillId());
            if (mChatInfo != null) {
                registerMessageListener();
            }
            doctorTitle = DoctorTitleUtil.getRoleName(ConsultSession.publicParameters.getServiceCode());
            // Starts the load chain; the token comes back as the GetAppToken case of onResult.
            ConsultApi.fetchAppToken(this, this);
            manager = new ChatHistoryLoader();
        }
    }

    private void registerMessageListener() {
        // The bundle is the intent's extras, which are present here because initData found the
        // consult_info extra; the chat info is added with type 2 before the fragment is created.
        TUIKit.getConfigs().setEnableAllAction();
        Bundle bundle = getIntent().getExtras();
        mChatInfo.setType(2);
        bundle.putSerializable("chatInfo", mChatInfo);

        chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);
        // The fragment replaces whatever is in the conversation container; loadMore requests from
        // it are routed back to this activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.conversation, chatFragment).commit();
        chatFragment.setMoreExpansion(new EmptyBottomMoreExpansionClick());
        chatFragment.setLoadMoreListener(this);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.conversationTitleBar);

        targetNameView = titleBar.getTargetName();

        titleBar.getLeftBtn().setOnClickListener(this);
        titleBar.getRightBtn().setOnClickListener(this);

        titleBar.setTimerLintener(new ConversationTitleBar.TimerFinishListener() {
            @Override
            public void onTimerFinished() {
                // Only an order still at status 40 is ended when the countdown runs out.
                if (!"40".equals(myConsult.getStatus())) {
                    return;
                }
                // reportConsultEnd only calls the server while status is 40, so it must run before
                // updateStatus moves the status to 200.
                reportConsultEnd(ConsultSession.publicParameters.getConsultBillId(), "1");
                updateStatus("200", "3");
                refreshViews();
            }
        });


    }

    private void refreshOrderDetail() {
        if (orderDetailView != null) {
            // Fills the detail view from the current order in mode 2 and then collapses it back to
            // the entry row.
            orderDetailView.setData(this, myConsult, "2");
            showDetailEntry();
        }
    }

    private void showOrderDetail() {
        orderDetailView.setVisibility(View.VISIBLE);
        showDetailLayout.setVisibility(View.GONE);
    }

    private void showDetailEntry() {
        orderDetailView.setVisibility(View.GONE);
        showDetailLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onStatusMessage(String type) {
        switch (type) {
            case "745":
            case "748":
                updateStatus("200", "1");
                break;
            case "746":
            case "747":
                // 746 and 747 depend on the current status: from 20 they give -520/1, from 40 they
                // give -540/0, otherwise nothing changes.
                if ("20".equals(status)) {
                    updateStatus("-520", "1");
                } else if ("40".equals(status)) {
                    updateStatus("-540", "0");
                }
                break;
            case "31":
                // The fields are set directly and then again through updateStatus, which also
                // copies them into the order.
                status = "-520";
                statusOther = "2";
                updateStatus("-520", "2");
                break;
            case "33":
                updateStatus("-520", "1");
                break;
        }
        refreshViews();
    }



    @Override
    protected void onConversationReset() {
        // Only an order at status 20 sends the first reply; the server answer, firstReplyToServer,
        // moves the order to 40.
        if (myConsult != null && "20".equals(myConsult.getStatus())) {
            ConsultApi.sendFirstReply(this, ticket,
                    ConsultSession.publicParameters.getConsultBillId(), this);
        }
    }

    // counts down the remaining messages while the consultation is running
    @Override
    protected void onHealthMessage(MessageInfo info) {
        if (!"40".equals(status)) {
            return;
        }
        // Inside this method the status is already 40, so every message lowers the count.
        if (!"20".equals(status)) {
            remainCount--;
        }
        titleBar.setRemainCount(remainCount, !TextUtils.isEmpty(msgLimit));
        // Example: msgLimit 10 and currentNum 9 give remainCount 1; the next message brings it to
        // 0, so the order is ended with finish type 2, marked 200/3, and the banner and tips are
        // refreshed.
        if (remainCount <= 0 && !TextUtils.isEmpty(msgLimit)) {
            // Must run while status is still 40, before it is set to 200 below, or the server call
            // is skipped.
            reportConsultEnd(myConsult.getConsultBillId(), "2");
            status = "200";
            statusOther = "3";
            updateStatus("200", "3");
            updateCancelTip();
            sendCancelTips();
        }
    }

    @Override
    protected boolean isOnlineConsult() {
        // Dereferences the order without a check, so callers must have it loaded; statuses 1, 20
        // and 40 count as ongoing.
        String onlineStatus = this.myConsult.getStatus();
        return "1".equals(onlineStatus) || "20".equals(onlineStatus) || "40".equals(onlineStatus);
    }

    @Override
    public void openComment() {
        Intent intent = new Intent(mContext, HealthConsultVoteActivity.class);
        intent.putExtra("myConsult", myConsult);
        // Request code 101; a result code of 102 from the vote screen is handled in
        // onActivityResult.
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 102) {
            // Flags are stored as MessageSendFlag JSON under the consult bill id; a null flag
            // counts as not yet sent, so the thank-you tip goes out at most once per order.
            MessageSendFlag messageSendFlag = JSON.parseObject(PreferenceUtils.getInstance().getString(myConsult.getConsultBillId(), ""), MessageSendFlag.class);
            boolean sendThankVote = messageSendFlag != null ? messageSendFlag.isThankVote() : false;
            if (!sendThankVote) {
                sendTipMessage("739", "2");
                if (messageSendFlag == null) {
                    messageSendFlag = new MessageSendFlag();
                }
                messageSendFlag.setThankVote(true);
                PreferenceUtils.getInstance().put(myConsult.getConsultBillId(), JSON.toJSONString(messageSendFlag));
            }
        }
    }

    private void requestVoteInfo() {
        // Skips the check when the order says the vote was already pushed; the answer returns as
        // isVoteByServer.
        if (myConsult != null && !myConsult.isPushVote()) {
            ConsultApi.checkEvaluateOpen(this, ticket,
                    myConsult.getConsultBillId(),
                    ConsultSession.publicParameters.getServiceCode(),
                    this);
        }
    }

    private void reportConsultEnd(String consultId, String finishType) {
        // Only a running order (status 40) is reported; callers must call this before changing the
        // status.
        if ("40".equals(status)) {
            ConsultApi.finishByUpperLimit(this, ticket,
                    ConsultSession.publicParameters.getServiceCode(),
                    consultId, finishType, this);
        }
    }

    private void onRemainFinished() {
    }

    @Override
    public void onResult(String coreType, String type, Object extra) {
        // Each answer decides the next request: GetAppToken loads history and attachments,
        // getOrderAttachByServer queries remaining time, and firstReplyToServer and isCancelOrder
        // reload the attachments so the screen picks up the new status.
        switch (coreType) {
            case "GetAppToken":
                try {
                    // A wrong type or null here is swallowed by the catch, and then neither
                    // history nor the order is loaded.
                    TokenVo tokenVo = (TokenVo) extra;
                    // The token is stored in the HTTP holder and in preferences before any request
                    // that needs it is made.
                    HttpTokenHolder.setToken(tokenVo.getToken());
                    PreferenceUtils.getInstance().put("token", tokenVo.getToken());
                    loadInitialMessages();
                    ConsultApi.getOrderAttachments(this, ticket,
                            ConsultSession.publicParameters.getConsultBillId(), this);
                } catch (Exception e) {
                    // errors are ignored
                }
                break;
            case "getOrderAttachByServer":
                // A null parse stops here, and the previous order and status stay in place.
                myConsult = JSON.parseObject((String) extra,ConsultOrder.class);
                if (myConsult == null) {
                    break;
                }
                status = myConsult.getStatus();
                statusOther = myConsult.getStatusOther();
                ConsultSession.publicParameters.setConsultTypeId(myConsult.getConsultTypeId());
                targetNameView.setText(myConsult.getDoctorUserName());
                // Runs the loaded status through the status mapping, which refreshes the banner
                // and tips for the current state.
                onStatusMessage(myConsult.getStatus());
                refreshOrderDetail();
                ConsultApi.queryRemainTime(HealthConversationActivity.this, ConsultSession.publicParameters.getConsultBillId(), HealthConversationActivity.this);
                break;
            case "remainFinishToServer":
                onRemainFinished();
                break;
            case "GetRemain":
                try {
                    String remainString = (String) extra;
                    // An empty answer changes nothing; number-format or parse errors below fall
                    // into the catch and leave the title bar as it was.
                    if (remainString != null && !"".equals(remainString)) {
                        JSONObject remainJsonObject = JSON.parseObject(remainString);
                        String maxTimeHm = remainJsonObject.getString("maxTime");

                        String currentTime = remainJsonObject.getString("currentTime");
                        String consultEndTime = remainJsonObject.getString("consultEndTime");
                        // 剩余时间 = consultEndTime - currentTime;

                        String currentNum = remainJsonObject.getString("currentNum");
                        msgLimit = remainJsonObject.getString("msgLimit");
                        if (!TextUtils.isEmpty(consultEndTime) && !TextUtils.isEmpty(currentTime)) {
                            // Remaining time is the server's end time minus its current time, in
                            // seconds, for example 1700000060 - 1700000000 = 60; if either value is
                            // empty the previous maxTimer is kept.
                            maxTimer = Long.valueOf(consultEndTime) - Long.valueOf(currentTime);
                        }
                        if (!TextUtils.isEmpty(msgLimit) && !TextUtils.isEmpty(currentNum)) {
                            // Example: msgLimit 20 and currentNum 5 give remainCount 15.
                            remainCount = Integer.valueOf(msgLimit) - Integer.valueOf(currentNum);
                        }

                        // 获取倒计时
                        if ("40".equals(myConsult.getStatus()) || "20".equals(myConsult.getStatus())) {
                            if (maxTimer > 0) {
                                titleBar.setTimer(maxTimer);
                            } else {
                                titleBar.setMaxTimer(Long.valueOf(maxTimeHm));
                            }
                        } else {
                            titleBar.setMaxTimer(Long.valueOf(maxTimeHm));
                        }

                        titleBar.setRemainCount(remainCount, !TextUtils.isEmpty(msgLimit));
                    }
                } catch (Exception e) {
                    // malformed remain data is ignored
                }
                break;
            case "firstReplyToServer":
                // After the first reply the order becomes 40/1, the advice reminder tip is sent,
                // and the order is reloaded from the server.
                updateStatus("40", "1");
                sendTipMessage("739", "3");
                refreshViews();
                ConsultApi.getOrderAttachments(this, ticket,
                        ConsultSession.publicParameters.getConsultBillId(), this);
                break;
            case "ConsultingAgain":
                // Opens the consult page with from-type 3.
                pushOrderToH5("3");
                break;
            case "isCancelOrder":
                onRemainFinished();
                // The reason and flag are kept before the reload so sendCancelTips can use them
                // once the new status arrives.
                cancelReason = (String) extra;
                useCancelOrder = true;
                ConsultApi.getOrderAttachments(this, ticket, ConsultSession.publicParameters.getConsultBillId(), this);
                break;
            case "isVoteByServer":
                try {
                    // Boolean.valueOf gives true only for the text true, ignoring case; any other
                    // value or null means no vote tip.
                    boolean isVote = Boolean.valueOf((String) extra);
                    if (isVote) {
                        String orderFullInfo = JSON.toJSONString(myConsult);
                        sendEvaluateTip();
                    }
                } catch (Exception e) {
                    // errors are ignored
                }
                break;
        }
    }

    /**
     * Sends the evaluation request message only when neither the stored flag nor isVote is set and
     * the status is 200, then records it in both.
     */
    private synchronized void sendEvaluateTip() {
        MessageSendFlag messageSendFlag = JSON.parseObject(PreferenceUtils.getInstance().getString(myConsult.getConsultBillId(), ""), MessageSendFlag.class);
        boolean sendVote = messageSendFlag != null ? messageSendFlag.isVote() : false;
        if (!sendVote) {
            if (!isVote && "200".equals(status)) {
                String content = "本次沟通已完成，请为" + doctorTitle + "的服务做出评价吧";
                ImMessageHelper.sendCustomMessage(CustomMessageBuilder.buildMessageJson(content,
                        "744", ConsultSession.publicParameters.getConsultBillId()).toJSONString(),
                        ConsultSession.publicParameters.getConsultBillId(),null);
                isVote = true;
                if (messageSendFlag == null) {
                    messageSendFlag = new MessageSendFlag();
                }
                messageSendFlag.setVote(true);
                PreferenceUtils.getInstance().put(myConsult.getConsultBillId(), JSON.toJSONString(messageSendFlag));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The left title button and the hardware back key do the same thing: clear the session,
        // reopen the consult page with from-type 4 when success is 1, and finish.
        if (v.getId() == R.id.iv_leftBtn) {
            ConsultSession.clear();
            if ("1".equals(ConsultSession.publicParameters.getSuccess())) {
                pushOrderToH5("4");
            }
            finish();
        } else if (v.getId() == R.id.iv_rightBtn) {
            showMorePopup();
        } else if (v.getId() == R.id.liner_hide_detail) {
            showDetailEntry();
        } else if (v.getId() == R.id.liner_show_detail) {
            showOrderDetail();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is consumed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            ConsultSession.clear();
            if ("1".equals(ConsultSession.publicParameters.getSuccess())) {
                pushOrderToH5("4");
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showMorePopup() {
        // Needs a loaded order; a new popup is built on each tap from the current status and
        // online state.
        if (myConsult == null) {
            return;
        }
        morePop = new MoreActionPopup(this, 128, 90, myConsult.getStatus(),"0",isOnlineConsult());
        morePop.showAtAnchor(titleBar.getRightBtn());
        morePop.setMoreActionListener(new MoreActionPopup.MoreActionListener() {
            @Override
            public void onCancelClick() {
                showCancelDialog();
            }

            @Override
            public void onFeedbackClick() {
                openFeedback();
            }
        });
    }

    private void refreshViews() {
        // The banner is updated before tips are sent, and both read the status set just before.
        updateCancelTip();
        sendCancelTips();
    }

    private void pushOrderToH5(String isAddHome) {
        // From-type values passed in are 3 (consult again) and 4 (leaving with success 1).
        ConsultSession.publicParameters.setFromTypeId(isAddHome);
        ConsultSession.publicParameters.setConsultType("1");
        ConsultSession.publicParameters.setDoctorId(myConsult.getDoctorUserId());
        // The parameters are serialized with Gson after the three fields are set, and from-type is
        // then reset to empty so later serializations do not carry it.
        HybridBridge.getInstance().openConsult(mContext,new Gson().toJson(ConsultSession.publicParameters));
        ConsultSession.publicParameters.setFromTypeId("");
    }

    private void updateStatus(String status, String statusOther) {
        // Writes both fields and, when the order is loaded, the same values into the order, so
        // later reads of either agree.
        this.status = status;
        this.statusOther = statusOther;
        if (myConsult != null) {
            myConsult.setStatus(this.status);
            myConsult.setStatusOther(this.statusOther);
        }
    }

    private void updateCancelTip() {
        // The three cancel statuses hide the remaining bar and show a banner passed code -500; 20
        // and 40 show the bar; 200 shows the consult-again banner.
        switch (status) {
            case "-500":
            case "-520":
            case "-540":
                String cancelText = "已取消";
                // The system-cancel label is used for -500 with other 2 or 3, and for -520 with
                // other 2; for example message type 31 sets -520/2 and gets that label.
                if (("-500".equals(status) && "2".equals(statusOther)
                        || "-500".equals(status) && "3".equals(statusOther))
                ||("-520".equals(status) && "2".equals(statusOther))){
                    cancelText = "系统取消";
                }
                llRemain.setVisibility(View.GONE);
                chatFragment.showOrderStatus("-500", "#666666", "#DFDFDF",cancelText, this);
                break;
            case "20":
            case "40":
                llRemain.setVisibility(View.VISIBLE);
                break;
            case "200":
                llRemain.setVisibility(View.GONE);
                chatFragment.showOrderStatus("200", "", "", "再次咨询", this);
                break;
            default:
                llRemain.setVisibility(View.GONE);
                break;
        }
    }

    private void sendCancelTips() {
        if (myConsult == null) {
            return;
        }
        switch (status) {
            case "-520":
                MessageSendFlag fromJson = JSON.parseObject(PreferenceUtils.getInstance().getString(ConsultSession.publicParameters.getConsultBillId(), ""), MessageSendFlag.class);
                boolean sendCancel = fromJson != null ? fromJson.isCancelOrderTips() : false;
                // Cancel tips go out once per order, only for status other 4 and only after the
                // isCancelOrder result in this activity; the reason tip is added when a reason was
                // returned.
                if (!sendCancel && "4".equals(statusOther) && useCancelOrder) {
                    sendTipMessage("742", "");
                    if (!TextUtils.isEmpty(cancelReason)) {
                        sendTipMessage("743", "");
                    }
                    if (fromJson == null) {
                        fromJson = new MessageSendFlag();
                    }
                    fromJson.setCancelOrderTips(true);
                    PreferenceUtils.getInstance().put(ConsultSession.publicParameters.getConsultBillId(), JSON.toJSONString(fromJson));
                }
                break;
            case "200":
                // A finished order triggers the vote check, which may lead to sendEvaluateTip.
                requestVoteInfo();
                break;
        }
    }

    private synchronized void sendTipMessage(String type, String extra) {
        // Text is chosen by type and, for 739, by the extra value; the message is wrapped with its
        // type and the consult bill id and sent to the conversation of that id.
        String content = "";
        switch (type) {
            case "742":
                content = "本次"+doctorTitleConsult+"已取消，如果您支付了费用，系统会为您自动退款";
                break;
            case "743":
                content = "本次"+doctorTitleConsult+"用户已取消(" + cancelReason + ")";
                break;
            case "739":
                if ("2".equals(extra)) {
                    content = "感谢您的评价";
                } else if ("3".equals(extra)) {
                    content = "温馨提示\n" + doctorTitle +"的回复仅为建议，具体诊疗请到医院进行。";
                } else if ("1".equals(extra)) {
                    content = "已提交，请等待" + doctorTitle +"回复，等待期间您可以继续补充"+ doctorTitleConsult +"内容";
                }
                break;
            case "741":
                content = "请确保是"+ doctorTitleConsult +"人本人与"+ doctorTitle +"进行沟通。\n" + doctorTitleConsult +"中" +doctorTitle
                        +"的回复仅供参考，不可作为诊断依据或治疗方法。";
                break;
        }
        String chatMessage = CustomMessageBuilder.buildMessageJson(content, type, ConsultSession.publicParameters.getConsultBillId()).toJSONString();
        ImMessageHelper.sendCustomMessage(chatMessage,
                ConsultSession.publicParameters.getConsultBillId(),null);
    }

    /**
     * 显示取消订单对话框
     */
    private void showCancelDialog() {
        // The dialog is built once and reused; each call sets a new EditText as its view before
        // showing.
        if (dialog == null){
            dialog = new AlertDialog.Builder(this).setCancelable(false).create();
            dialog.setOwnerActivity(this);
        }
        EditText editText = new EditText(this);
        dialog.setView(editText);
        if (dialog != null && dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing()) {
            dialog.show();
        }
        // The custom layout is set on the window after show, replacing the content the dialog puts
        // there when shown.
        dialog.getWindow().setContentView(R.layout.dialog_consult_cancel_order);
        RadioGroup rgReason = dialog.getWindow().findViewById(R.id.rg_reason);

        RadioButton rb01 = dialog.getWindow().findViewById(R.id.rb01);
        RadioButton rb02 = dialog.getWindow().findViewById(R.id.rb02);

        rb01.setText("我选择的科室/"+doctorTitle+"有误");
        rb02.setText("我"+doctorTitleConsult+"的时间有变化");


        dialog.getWindow().findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.getWindow().findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reason is the trimmed text of the checked option, or empty when none is
                // checked.
                String userId = DataCache.getInstance().getUser().getUserId();
                String cancelReason = "";
                if (rb01.isChecked()){
                    cancelReason = rb01.getText().toString().trim();
                }
                if (rb02.isChecked()){
                    cancelReason = rb02.getText().toString().trim();
                }
                ConsultApi.cancelConsult(mContext, ticket, userId, ConsultSession.publicParameters.getConsultBillId(),
                        cancelReason, HealthConversationActivity.this);
                if (dialog != null && dialog.getOwnerActivity() != null && !dialog.getOwnerActivity().isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void loadInitialMessages() {
        // An empty time asks for the newest page; when success is 1 the submitted and reminder
        // tips are sent before the page is shown.
        manager.fetchAppHistory(this, "",
                new ChatHistoryLoader.HistoryCallback() {
                    @Override
                    public void onMessagesLoaded(List<MessageInfo> initial, int total) {
                        if (!StringUtils.isEmpty(ConsultSession.publicParameters.getSuccess()) &&
                                "1".equals(ConsultSession.publicParameters.getSuccess())) {
                            sendTipMessage("739", "1");
                            sendTipMessage("741", "");
                        }
                        chatFragment.setMessages(initial, total);
                    }
                });
    }

    @Override
    public void loadMore(MessageInfo referenceMessage) {
        // The reference message's time is the paging cursor; a time of 0 becomes empty, the same
        // as the first load, and the page is appended by addMessages.
        String lastMsgTime = referenceMessage.getMsgTime() == 0 ? "": String.valueOf(referenceMessage.getMsgTime());
        manager.fetchAppHistory(this, lastMsgTime,
                new ChatHistoryLoader.HistoryCallback() {
                    @Override
                    public void onMessagesLoaded(List<MessageInfo> initial, int total) {
                        chatFragment.addMessages(initial, total);
                    }
                });
    }
}
