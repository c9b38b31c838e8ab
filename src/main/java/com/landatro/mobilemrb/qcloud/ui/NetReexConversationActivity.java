/*
 * Shows a follow-up consultation chat together with its order status. initData parses the
 * "consult_info" JSON extra into the shared ConsultSession.publicParameters and a ChatInfo, mounts
 * a ChatFragment, requests the order and loads the first page of history. API results come back
 * through onResult, which maps each module code to an action and updates the title, status panel,
 * chat input and remaining-question counter. Status changes pass through onTipCode into
 * updateStatusUi. EventBus registration lasts from onCreate to onDestroy, and the back key can
 * hand the session to the hybrid consult screen.
 */
package com.landatro.mobilemrb.qcloud.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.peldeza.jxsryy.R;
import com.landatro.mobilemrb.qcloud.BaseConversationActivity;
import com.landatro.mobilemrb.qcloud.bean.ConsultOrder;
import com.landatro.mobilemrb.qcloud.bean.PublicParameters;
import com.landatro.mobilemrb.qcloud.chat.ChatFragment;
import com.landatro.mobilemrb.qcloud.consult.dialog.AppointmentDialogManager;
import com.landatro.mobilemrb.qcloud.consult.dialog.ConsultOrderPopupManager;
import com.landatro.mobilemrb.qcloud.event.WebPageEvent;
import com.landatro.mobilemrb.qcloud.listener.EmptyBottomMoreExpansionClick;
import com.landatro.mobilemrb.qcloud.module.consult.ConsultOrderApi;
import com.landatro.mobilemrb.qcloud.net.ChatHistoryLoader;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mobilemrb.qcloud.status.StatusCodeChecker;
import com.landatro.mobilemrb.qcloud.view.ConversationTitleBar;
import com.landatro.mobilemrb.qcloud.view.ConversationOrderDetail;
import com.landatro.mocire.hybird.WebviewBridgeActivity;
import com.landatro.mocire.hybird.consult.HybridBridge;
import com.google.gson.Gson;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.base.AbsChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.List;

import me.jessyan.autosize.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as its own click listener for both title bar buttons and as the chat list's load-more
 * listener, and passes itself to ConsultOrderApi and the popup and dialog managers.
 */
public class NetReexConversationActivity extends BaseConversationActivity implements View.OnClickListener,
        AbsChatLayout.LoadMoreListener {

    private ChatFragment chatFragment;
    private ConversationTitleBar titleBar;
    private TextView targetNameView;
    private ChatInfo chatInfo;
    /**
     * Stays null until showConsultOrder receives the order. loadOrderDetail, onTipCode,
     * isOnlineConsult, sendConsultToRn and onNetReexMessage all read it, so they rely on the order
     * having arrived first.
     */
    private ConsultOrder consultOrder;
    private ChatHistoryLoader messageLoader;
    /**
     * Holds the number of remaining questions. The GetRemain result sets it and onNetReexMessage
     * decrements it; zero or less is shown as exhausted.
     */
    private int noticeCount;
    private ConversationOrderDetail converDetail;
    private TextView statusView, tipView, reportView, registerView;
    private NetReexConversationActivity selfActivity;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy so the bus stops delivering WebPageEvent to this
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
        context = this;
        selfActivity = this;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_net_reex_conversation;
    }

    @Override
    public void initView() {

        // Wires the title bar and caches its target-name view, which showConsultOrder later fills
        // with the doctor's name.
        ensureImLogin();

        converDetail = findViewById(R.id.conversationOrderDetail);
        statusView = findViewById(R.id.tv_status);
        tipView = findViewById(R.id.tv_dics);
        reportView = findViewById(R.id.tv_report);
        registerView = findViewById(R.id.tv_regiest);
    }

    private void ensureImLogin() {
        titleBar = findViewById(R.id.conversationTitleBar);
        targetNameView = titleBar.getTargetName();

        titleBar.getLeftBtn().setOnClickListener(this);
        titleBar.getRightBtn().setOnClickListener(this);

        // Timer expiry is accepted but has no effect here.
        titleBar.setTimerLintener(new ConversationTitleBar.TimerFinishListener() {
            @Override
            public void onTimerFinished() {
            }
        });
    }

    @Override
    public void initData() {

        // With no "consult_info" extra nothing else is set up, so chatFragment and messageLoader
        // stay null.
        String consultInfo = getIntent().getStringExtra("consult_info");
        if (StringUtils.isEmpty(consultInfo))
            return;

        // 普通公共参数
        ConsultSession.publicParameters = JSON.parseObject(consultInfo, PublicParameters.class);
        // The consult bill id is copied into the follow-up order id. That id then serves as the
        // chat id and as the key for the order query.
        if (ConsultSession.publicParameters != null)
            ConsultSession.publicParameters.setFurthConsultOrderId(ConsultSession.publicParameters.getConsultBillId());
        // The same JSON is parsed a second time as ChatInfo; its user id and id are then
        // overwritten from the parsed public parameters.
        chatInfo = JSON.parseObject(consultInfo, ChatInfo.class);
        chatInfo.setdUserId(ConsultSession.publicParameters.getUserId());
        chatInfo.setId(ConsultSession.publicParameters.getFurthConsultOrderId());
        // 初始化聊天页面
        if (chatInfo != null) {
            registerMessageListener();
        }
        // 历史消息加载器
        messageLoader = new ChatHistoryLoader();
        //订单查询
        ConsultOrderApi.getFurthConsultOrder(this,
                ConsultSession.publicParameters.getFurthConsultOrderId(), this);
        // 获取历史消息
        messageLoader.fetchHistory(this, "", new ChatHistoryLoader.HistoryCallback() {
            @Override
            public void onMessagesLoaded(List<MessageInfo> list, int lastMessageIndex) {
                // The first load passes an empty cursor and replaces the list with setMessages.
                // loadMore passes a message time and appends with addMessages.
                chatFragment.setMessages(list, lastMessageIndex);
            }
        });
    }

    /**
     * 初始化聊天页面
     */
    private void registerMessageListener() {
        TUIKit.getConfigs().setEnableAllAction();
        Bundle bundle = getIntent().getExtras();
        chatInfo.setType(2);
        // The fragment receives the activity's original extras plus the serialized chatInfo under
        // "chatInfo".
        bundle.putSerializable("chatInfo", chatInfo);
        chatFragment = new ChatFragment();
        chatFragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.conversation, chatFragment);
        // commit is asynchronous, but the two setters below act on the fragment object directly
        // and do not wait for it to be attached.
        transaction.commit();
        chatFragment.setMoreExpansion(new EmptyBottomMoreExpansionClick());
        chatFragment.setLoadMoreListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_leftBtn) {
            finish();
        } else if (i == R.id.iv_rightBtn) {
            // The popup gets the current order and whether its status counts as online, so it can
            // offer the actions matching that status.
            ConsultOrderPopupManager.getInstance().showOrderPopup(selfActivity, titleBar.getRightBtn(), consultOrder,
                    selfActivity, isOnlineConsult());
        }
    }

    /**
     * Sets the doctor's name only when an order was given, yet still calls loadOrderDetail, which
     * reads the order's status.
     */
    public void showConsultOrder(ConsultOrder consultOrder) {
        this.consultOrder = consultOrder;
        if (this.consultOrder != null)
            targetNameView.setText(consultOrder.getDoctorUserName());
        loadOrderDetail();
    }

    private void loadOrderDetail() {

        converDetail.setData(selfActivity, consultOrder, "1");
        updateStatusUi(consultOrder);
        converDetail.refresh();
        // Statuses 20 and 30, which updateStatusUi labels as awaiting the visit and checked in,
        // also trigger a further consult query.
        if (consultOrder.getStatus().equals("20") || consultOrder.getStatus().equals("30")) {
            ConsultOrderApi.getFurthConsult(this,
                    ConsultSession.publicParameters.getFurthConsultOrderId(), this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(WebPageEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The event's url is forwarded as "webUrl" with web_type "nextNode". Events of any
                // type other than 1 are ignored.
                String listJson = event.getUrl();
                LogUtils.e("执行=============");
                if (event.getType() == 1) {
                    Intent data = new Intent(context, WebviewBridgeActivity.class);
                    data.putExtra("webUrl", listJson);
                    data.putExtra("web_type", "nextNode");
                    startActivity(data);
                }
            }
        });
    }

    /**
     * 刷新订单详情
     */
    private void refreshDetailView() {
        // Skips the refresh when the detail view was never found.
        if (converDetail != null)
            converDetail.setData(selfActivity, consultOrder, "1");
    }

    /**
     * 刷新订单状态
     */
    private void refreshOrderUi() {
        updateStatusUi(consultOrder);
    }

    /**
     * 更新页面
     */
    private void updateChatInputState(String status) {
        // Shows the input box when the status passes StatusCodeChecker's check; otherwise it sets
        // an empty end notice on the chat.
        if (StatusCodeChecker.isInStatusCodes(status, 0)) {
            chatFragment.showInputLayout();
        } else {
            chatFragment.setEndNotice("");
        }
    }

    @Override
    protected void onConversationReset() {
        super.onConversationReset();
    }

    // 订单状态
    @Override
    protected void onTipCode(String status) {
        // Stores the new status on the cached order, then refreshes the status panel, detail view
        // and input state. updateStatusUi already updates input state, so it runs twice. Status 30
        // also shows the check-in dialog.
        consultOrder.setStatus(status);
        // 刷新页面
        refreshOrderUi();
        refreshDetailView();
        updateChatInputState(status);
        onStatusRefreshed();
        if ("30".equals(status)) {
            AppointmentDialogManager.getInstance().showResultDialog(selfActivity, true,
                    "到号后医生会主动给您发起视频，为避免过号，请留意接听。");
        }
    }

    /**
     * 订单状态变化
     */
    private void onStatusRefreshed() {
    }

    @Override
    public void onResult(String modelCode, String actionCode, Object obj) {
        // Works in two steps: a module code becomes an action number, then the action number picks
        // the handler. Unknown codes keep -1 and match nothing. A null modelCode, or a failed
        // cast, throws and is logged by the catch. Example: "visitReport" with actionCode "0" maps
        // to 1, then onTipCode("30") shows "已报到" and the dialog. With actionCode "2118" it shows
        // the "check in on the visit day" dialog instead.
        int opActionCode = -1;
        try {
            switch (modelCode) {
                // 获取再次问诊订单
                case "getFurthConsultOrder":
                    opActionCode = 0;
                    break;
                //填写反馈
                case "OpenFeedBack":
                    opActionCode = 3;
                    break;
                //报到
                case "visitReport":
                    opActionCode = 1;
                    break;
                //取消
                case "cancelOrder":
                    opActionCode = 2;
                    break;
                //再次咨询
                case "ConsultingAgain":
                    opActionCode = 4;
                    break;
                //剩余请求次数
                case "GetRemain":
                    opActionCode = 5;
                    break;
            }

            switch (opActionCode) {
                case 0: // 再次问诊
                    if (obj != null) {
                        showConsultOrder((ConsultOrder) obj);
                    }
                    break;
                case 1: // 就诊报到
                    if (actionCode.equals("0")) { // 报到成功
                        onTipCode("30");
                    } else if (actionCode.equals("2118")) {
                        AppointmentDialogManager.getInstance().showResultDialog(selfActivity, false, "请于就诊当天报到");
                    }
                    break;
                case 2: // 取消
                    // Cancellation is applied as status -520 whatever actionCode says.
                    onTipCode("-520");
                    break;
                case 3: // 填写反馈
                    openFeedback();
                    break;
                case 4: //再次咨询
                    // Passes fromId "3", while a back-key hand-off passes "4".
                    sendConsultToRn("3");
                    break;
                case 5: // 刷新次数
                    // obj must be an Integer here. Any other type, or null, throws and is
                    // logged by the catch below.
                    noticeCount = ((Integer) obj).intValue();
                    // Example: a count of 0 sets an empty end notice and shows the counter in its
                    // exhausted state. A count of 2 shows it as available.
                    if (noticeCount <= 0) {
                        chatFragment.setEndNotice("");
                        titleBar.setNoticeCount(noticeCount, false);
                    } else {
                        titleBar.setNoticeCount(noticeCount, true);
                    }
                    break;
            }

        } catch (Exception e) {
            LogUtils.e("onResult " + modelCode + " error: " + e);
        }
    }

    //开启rn咨询
    private void sendConsultToRn(String fromId) {
        // Sets from-type, consult type "2" and the order's doctor on the shared parameters, and
        // sends all of them as Gson JSON to HybridBridge. The from-type is then reset to empty so
        // later uses of the shared object do not carry it.
        ConsultSession.publicParameters.setFromTypeId(fromId);
        ConsultSession.publicParameters.setConsultType("2");
        ConsultSession.publicParameters.setDoctorId(consultOrder.getDoctorUserId());
        HybridBridge.getInstance().openConsult(context, new Gson().toJson(ConsultSession.publicParameters));
        ConsultSession.publicParameters.setFromTypeId("");
    }

    /**
     * 是否是在线再次订单状态
     */
    @Override
    protected boolean isOnlineConsult() {
        // Only statuses "1" and "20" count as online. Comparing from the literal side makes a null
        // status return false instead of throwing.
        String status = consultOrder.getStatus();
        return "1".equals(status) || "20".equals(status);
    }

    @Override
    public void loadMore(MessageInfo messageInfo) {
        // A message time of 0 becomes an empty cursor, the same cursor the first history load
        // uses.
        String lastMessageId = messageInfo.getMsgTime() == 0 ? "" : String.valueOf(messageInfo.getMsgTime());
        messageLoader.fetchHistory(this, lastMessageId, new ChatHistoryLoader.HistoryCallback() {
            @Override
            public void onMessagesLoaded(List<MessageInfo> list, int lastMessageIndex) {
                chatFragment.addMessages(list, lastMessageIndex);
            }
        });
    }

    /**
     * 更新订单状态所对应的UI
     */
    public void updateStatusUi(ConsultOrder consultOrder) {
        // Switching on a null status throws, so the order must carry a status. Statuses with no
        // case, such as "1", leave the views as they were.
        String status = consultOrder.getStatus();
        // UI 修改
        updateChatInputState(status);
        switch (status) {
            case "20":

                statusView.setText("待就诊");
                tipView.setText("请就诊前30分钟报到,您的视频就诊时长为20分钟");
                tipView.setVisibility(View.VISIBLE);
                reportView.setVisibility(View.VISIBLE);
                registerView.setVisibility(View.GONE);
                break;
            case "-530":

                statusView.setText("已过号");
                break;
            case "-540":
            case "-520":
            case "-500":

                // Example: "-500" shows "系统取消", while "-520" and "-540" show "已取消". In all three
                // cases the report button is hidden.
                statusView.setText("-500".equals(status) ? "系统取消" : "已取消");
                reportView.setVisibility(View.GONE);
                break;
            case "30": // 已报到

                statusView.setText("已报到");
                tipView.setVisibility(View.GONE);
                reportView.setVisibility(View.GONE);
                registerView.setText("医生即将发起视频,您的视频就诊时长为20分钟");
                registerView.setVisibility(View.VISIBLE);
                break;
            case "40": // 就诊中

                statusView.setText("就诊中");
                tipView.setVisibility(View.GONE);
                reportView.setVisibility(View.GONE);
                registerView.setVisibility(View.GONE);
                // 隐藏追问次数
                titleBar.setNoticeCount(0, false);
                break;
            case "200":
                statusView.setText("已完成");
                break;
            case "-550":
                statusView.setText("已爽约");
                reportView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * 再次咨询消息
     */
    @Override
    protected void onNetReexMessage(MessageInfo msg) {
        // Each follow-up message the user sends uses up one question, but only while the order is at
        // 20 or 30. Example: a count of 1 drops to 0, which disables input and shows the counter as
        // exhausted.
        String status = consultOrder.getStatus();
        if (status.equals("20") || status.equals("30")) {

            noticeCount--;
            if (noticeCount <= 0) {
                titleBar.setNoticeCount(noticeCount, false); // false 为 次数不足状态
                chatFragment.setEndNotice("");
                return;
            }
            titleBar.setNoticeCount(noticeCount, true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is consumed. It may hand off with fromId "4" when the
        // success flag is "1", then closes the activity. Other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // The session is cleared before publicParameters is read; clear keeps the parameters
            // that the hand-off below reads.
            ConsultSession.clear();
            if ("1".equals(ConsultSession.publicParameters.getSuccess())) {
                sendConsultToRn("4");
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected String getConversationType() {
        // Returns the activity's own class name as its conversation type.
        return "NetReexConversationActivity";
    }
}
