/*
 * Shows one message category as a paged list with pull-to-refresh, scroll-to-load, mark-as-read,
 * batch delete, and per-service navigation when a message is tapped. initData resets the lists and
 * reads the title, then loadMessages posts a signed request; its response goes to showMessages,
 * which fills both the adapter and the messages mirror list. The messages, selectedMessages,
 * pageNum, isLoading and totalPages fields are shared by the scroll, refresh, selection and delete
 * paths. A tap first fires markAsRead, then picks a screen by service code. Some codes look up the
 * service in DataCache, or ask the NewsPresenter when the cache is empty, which leads to the
 * NewsView callback showNews.
 */
package com.landatro.mobilemrb.ui.main.news.classify;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mobilemrb.ui.LeaveHospitalActivity;
import com.landatro.mobilemrb.ui.main.news.bean.MessageVo;
import com.landatro.mobilemrb.ui.main.news.bean.PageInfoOfpatientNews;
import com.landatro.mobilemrb.ui.main.news.NewsAdapter;
import com.landatro.mobilemrb.ui.main.news.NewsPresenter;
import com.landatro.mobilemrb.ui.main.news.NewsView;
import com.landatro.mobilemrb.ui.main.push.CriticalValueActivity;
import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.HybridData;
import com.landatro.mociremrb.bean.MyConsult;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mociremrb.common.CommonParams;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BasePresenter;
import com.google.gson.Gson;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.dorredor.baseframe.utils.ScreenUtils;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.DensityUtils;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.json.JsonUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心页面
 */
public class NewActivity extends BaseAppMvpActivity implements NewsView {

    /**
     * Empty-state text, made visible only when the first page comes back with no messages.
     */
    @BindView(R.id.tv_no_shared_report)
    TextView tv_no_shared_report;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.rootView)
    ConstraintLayout mRootView;
    @BindView(R.id.rcv_news)
    RecyclerView mRcvNews;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    /**
     * Select-all box in the delete bar; its change listener replaces selectedMessages rather than
     * editing it.
     */
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    /**
     * Bottom bar with select-all, cancel and delete, visible only while the adapter is in select
     * mode.
     */
    @BindView(R.id.layout_delete)
    RelativeLayout mLayoutDelete;
    /**
     * Created in initView; its click, long-click and select listeners drive every user action on
     * the list.
     */
    private NewsAdapter adapter;
    /**
     * Mirror of the adapter's rows: cleared and refilled for page 1, appended for later pages, and
     * edited in place by markAllAsRead and deleteSelectedMessages.
     */
    private List<MessageVo> messages; // 所有消息
    /**
     * Several paths assign a new list here instead of clearing it, so listeners must read the
     * field each time rather than keep a reference.
     */
    private List<MessageVo> selectedMessages; // 已勾选消息
    /**
     * Built lazily on the first showPopupMenu call and reused afterwards; its item listeners reach
     * it through this field.
     */
    private PopupWindow popupWindow;
    /**
     * Rows requested per page, sent as pageSize in each loadMessages request.
     */
    private int pageSize = 20;
    /**
     * 1-based page index; page 1 means replace the list, any higher value means append.
     */
    private int pageNum = 1;
    /**
     * Set true right before a list request and false on its response or error; only the scroll
     * listener checks it before loading another page.
     */
    private boolean isLoading;
    /**
     * Category filter taken from the launching intent's "messageTitle" extra; loadMessages and
     * markAllAsRead both send it.
     */
    private String messageTitle;
    /**
     * Page count from the last response, kept as a String and parsed with Integer.parseInt each
     * time handleResult compares it with pageNum.
     */
    private String totalPages;

    /**
     * Returns the NewsPresenter from buildPresenter; openServiceMessage and openConsultService
     * cast presenter back to NewsPresenter, so the two must stay consistent.
     */
    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public NewsPresenter buildPresenter() {
        return new NewsPresenter(this);
    }

    /**
     * Wires status bar, back button, refresh, list adapter, selection and paging listeners; the
     * list listeners read messages and selectedMessages, which initData creates.
     */
    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);

        ivBack.setColorFilter(getResources().getColor(R.color.txt_home_dark)); // 设置图标颜色
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 下拉刷新
        swipeRefresh.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary)); //设置主题颜色
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showMessages replace the rows instead of appending;
                // this path does not check isLoading.
                pageNum = 1;
                loadMessages();
            }
        });

        // Final so the scroll listener below can read the visible positions from the same manager.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcvNews.setLayoutManager(layoutManager);
        mRcvNews.addItemDecoration(DividerItemDecoration.create(this, ResourceUtils.getColor(R.color.translate), ResourceUtils.getDimensionPixelSize(R.dimen.margin_news_item_new_tag)));
        adapter = new NewsAdapter(R.layout.item_news);
        mRcvNews.setAdapter(adapter);
        // Tap handler: every tap marks the message read, then the service code chooses the target
        // screen.
        adapter.setItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MessageVo news) {

                // 先设置已读
                markAsRead(news);

                // A code that matches no case only gets the read mark. Codes handed to the React
                // Native side mostly pass their data through ReactNativeActivity static fields or
                // preferences, set before turn2RN.
                switch (news.getServiceCode()) {
                    case "10049":
                        // With hybrid consult on, the message goes through openConsultFromMessage
                        // and the cached service list instead of the local type switch.
                        if (BusinessConfig.getInstance().isHybridConsultEnabled()) {
                            openConsultFromMessage("6", "", "commonUrl", "10049", news);
                        } else {
                            Intent intent = null;
                            // Empty extra params leave this branch without opening anything.
                            if (!StringUtils.isEmpty(news.getExtraParams())) {
                                MyConsult myConsult = JsonUtil.fromJson(news.getExtraParams(), MyConsult.class);
                                myConsult.setIsFromNews("1");
                                JSONObject json = JSONObject.parseObject(news.getExtraParams());
                                String furthConsultOrderId = json.getString("furthConsultOrderId");
                                String type = json.getString("type");
                                // The consult "type" from the extra params picks the route; 70, 84
                                // and 85 do nothing beyond the read mark.
                                switch (type) {

                                    case "70":
                                    case "84":
                                    case "85":
                                        break;
                                    case "81":
                                        // For this hospital the page opens only after
                                        // checkInternetHospital gets a positive server answer, and
                                        // only when hisRegNo is present; other hospitals open it
                                        // directly with the fromHomeReport flag set.
                                        if(BusinessUtil.isHospital("beizhong")){

                                            if (!StringUtils.isEmpty(json.getString("hisRegNo"))) {
                                                checkInternetHospital(myConsult, json.getString("hisRegNo"));

                                            }

                                        }else {
                                            PreferenceUtils.getInstance().put("fromHomeReport","1");
                                            BusinessUtil.turn2RN(NewActivity.this, "InternetHospital");
                                        }
                                        break;
                                    case "99":
                                    case "101":
                                        // Prescription hand-off: the order id goes through
                                        // preferences and jump_type is reset to empty before
                                        // ReactNativeActivity starts.
                                        CommonParams.sharedParam = "Prescription";
                                        PreferenceUtils.getInstance().put("slip_furthConsultOrderId", furthConsultOrderId);
                                        PreferenceUtils.getInstance().put("jump_type", "");
                                        intent = new Intent(NewActivity.this, ReactNativeActivity.class);
                                        startActivity(intent);
                                        break;
                                    default:
                                        // Other consult types record the service module, then open
                                        // the consult with the order id as its bill id.
                                        PreferenceUtils.getInstance().put("servemodule", "10049");
                                        startConsult(myConsult, furthConsultOrderId);
                                        break;
                                }
                            }
                        }
                        break;
                    case "10068":
                        openServiceMessage(news);
                        break;
                    case "10041":
                        {
                            // The report screen gets a one-element JSON array holding this
                            // message's extra params, starting at index 0; patient name and pid
                            // are also stored in preferences.
                            ReactNativeActivity.reportIndex = 0;
                            ReactNativeActivity.reportType = 1;
                            JSONArray jsonArray = new JSONArray();
                            JSONObject json = JSON.parseObject(news.getExtraParams());

                            String patientName = json.getString("patientName");
                            String pid = json.getString("pid");

                            PreferenceUtils.getInstance().put("reportPushSharePatientName", patientName);
                            PreferenceUtils.getInstance().put("reportPushSharePid", pid);
                            // resourceFlag defaults to "1" only when it is missing or empty; a
                            // value already present is kept.
                            if (StringUtils.isEmpty(json.getString("resourceFlag"))) {
                                json.put("resourceFlag", "1");
                            }

                            jsonArray.add(json);
                            ReactNativeActivity.reportList = jsonArray.toString();
                            // 报告分享
                            BusinessUtil.turn2RN(NewActivity.this, "Scan_reports");
                        }
                        break;
                    case "10105":
                        // The raw extra-params string is passed unparsed through a static field.
                        ReactNativeActivity.messageExtra10105 = news.getExtraParams();
                        BusinessUtil.turn2RN(NewActivity.this, "10105");
                        break;
                    case "10054":
                        // 护理服务
                        JSONObject json = (JSONObject) JSONObject.parse(news.getExtraParams());
                        // The type is forced to "20" and the whole object is stored as pushMsg
                        // together with the push_launcher flag.
                        json.put("type", "20");
                        PreferenceUtils.getInstance().put("push_launcher", true);
                        PreferenceUtils.getInstance().put("pushMsg", json.toJSONString());
                        BusinessUtil.turn2RN(NewActivity.this, "NurseService");
                        break;
                    case "10089":
                        // Like json, this intent is in scope for the following cases, which reuse
                        // it.
                        Intent intent = new Intent(NewActivity.this, CriticalValueActivity.class);
                        intent.putExtra("data", news.getExtraParams());
                        startActivity(intent);
                        break;
                    case "10098":
                        intent = new Intent(NewActivity.this, LeaveHospitalActivity.class);
                        intent.putExtra("data", news.getExtraParams());
                        startActivity(intent);
                        break;
                    case "10110":
                        // The four patient fields become a JSON object, then Base64 without line
                        // breaks, then URL-encoded text appended to the target page URL.
                        json = JSON.parseObject(news.getExtraParams());
                        String patientSn = json.getString("patientSn");
                        String pid = json.getString("pid");
                        String name = json.getString("name");
                        String patientId = json.getString("patientId");
                        String targetUrl = json.getString("targetUrl");
                        Map<String, Object> params = new HashMap<>();
                        params.put("idNo", patientSn);
                        params.put("pid", pid);
                        params.put("name", name);
                        params.put("patientId", patientId);
                        // getBytes() uses the platform default charset, and NO_WRAP keeps the
                        // Base64 text on one line so it fits in a query value.
                        String base64String = android.util.Base64.encodeToString(JsonUtil.toJson(params).getBytes(), android.util.Base64.NO_WRAP);
                        String patientInfo = null;
                        try {
                            // URL encoding turns the Base64 characters '+', '/' and '=' into %2B,
                            // %2F and %3D so they survive the query string. UTF-8 is a charset the
                            // platform must support, so the catch below is not reached for this
                            // name.
                            patientInfo = URLEncoder.encode(base64String, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // The query separator is added only when the URL doesn't already end with
                        // one. "page?" becomes "page?patientInfo=abc", "page?a=1" becomes
                        // "page?a=1&patientInfo=abc", and "page" becomes "page?patientInfo=abc".
                        String webUrl = targetUrl + (targetUrl.endsWith("?") || targetUrl.endsWith("&") ? "patientInfo=" : (targetUrl.contains("?") ? "&patientInfo=" : "?patientInfo=")) + patientInfo; // 带上病人信息
                        // The assembled URL and service code go to the in-app web page.
                        intent = new Intent(NewActivity.this, HtmlActivity.class);
                        intent.putExtra("webUrl", webUrl);
                        intent.putExtra("serviceCode", "10110");
                        startActivity(intent);
                        break;
                    case "10150":
                        try {
                            // Any exception while opening this screen is caught and ignored, so
                            // the tap only marks the message read.
                            ReactNativeActivity.messageExtra10150 = news.getExtraParams();
                            BusinessUtil.turn2RN(NewActivity.this, "10150");
                        } catch (Exception e) {

                        }
                        break;

                    case "10129":
                        // This screen is opened with initPage "1" as its only parameter.
                        HashMap<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("initPage", "1");
                        BusinessUtil.turn2RN(NewActivity.this, "10129", paramsMap);
                        break;

                    case "10036":
                        // Appointment hand-off: a flag in preferences plus the raw extra params in
                        // a static field.
                        PreferenceUtils.getInstance().put("IS_APPOINMENT", "1");

                        ReactNativeActivity.appointmentExtra = news.getExtraParams();
                        BusinessUtil.turn2RN(NewActivity.this, "CheckAppointment");
                        break;
                    case "10123":
                        // The stored code is always "10123" here, because this case only runs for
                        // that service code; the message's patientId is stored alongside it.
                        PreferenceUtils.getInstance().put("orderHospitalCode", news.getServiceCode());

                        json = JSON.parseObject(news.getExtraParams());
                        patientId = json.getString("patientId");

                        PreferenceUtils.getInstance().put("orderHospitalNotice", patientId);

                        BusinessUtil.turn2RN(NewActivity.this, "AppointHospital");

                        break;

                    case "10074":
                        // The raw string, not the parsed object, is what reaches the React Native
                        // side.
                        json = (JSONObject) JSONObject.parse(news.getExtraParams());
                        ReactNativeActivity.messageExtra10074 = news.getExtraParams();
                        BusinessUtil.turn2RN(NewActivity.this, "10074");
                        break;

                    case "10167":
                        // serviceCode and fromType are added to the message's own fields before
                        // the customer-service screen gets the JSON.
                        json = JSON.parseObject(news.getExtraParams());
                        json.put("serviceCode", "10167");
                        json.put("fromType", "BZCustomerService");
                        BusinessConfig.getInstance().openCustomerService((Context) NewActivity.this, json.toJSONString());
                        break;

                    case "10148":
                        // orderType "2" stores the order id with IS_SJTINPAY "1". Any other or
                        // missing orderType stores pid and patient name with IS_SJTINPAY "2", and
                        // the same screen opens in both cases.
                        JSONObject obj = JSON.parseObject(news.getExtraParams());
                        String type = obj.getString("orderType"); // 订单类型
                        if (type != null && type.equals("2")) {
                            String billId = obj.getString("orderId");
                            PreferenceUtils.getInstance().put("IS_SJTINPAY", "1");
                            PreferenceUtils.getInstance().put("IS_SJTINPAY_ORDERID", billId);
                        } else {
                            String pidid = obj.getString("pid");
                            String patientName = obj.getString("patientName");
                            PreferenceUtils.getInstance().put("IS_SJTINPAY_PIDID", pidid);
                            PreferenceUtils.getInstance().put("IS_SJTINPAY_PATIENTNAME", patientName);
                            PreferenceUtils.getInstance().put("IS_SJTINPAY", "2");
                        }
                        BusinessUtil.turn2RN(NewActivity.this, "10148");
                        break;
                }
            }
        });

        // Keeps selectedMessages in step with the row checkboxes: checked rows are added, and
        // unchecked rows are removed if present.
        adapter.setSelectListener(new NewsAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(MessageVo news) {
                if (news.isSelectDelete()) {
                    selectedMessages.add(news);
                } else if (selectedMessages.contains(news)) {
                    selectedMessages.remove(news);
                }
            }
        });

        adapter.setItemLongClickListener(new NewsAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick() {
                // Long press enters select mode, which also starts a fresh, empty selection.
                setSelectMode(true);
            }
        });

        mCbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking copies every loaded message into a new selection list; unchecking
                // replaces it with an empty one, so deletion uses only what is checked at that
                // moment.
                adapter.selectAll(isChecked);
                if (isChecked) {
                    selectedMessages = new ArrayList<>(messages);
                } else {
                    selectedMessages = new ArrayList<>();
                }

            }
        });

        // 滚动到底部时加载下一页
        mRcvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Scroll positions refreshed on each scroll event and state change.
            int lastVisiblePosition;
            int firstVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //获取当前的最后一条可见的item位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

                //当前是空闲状态，并且最后一条可见的item位置等于item数量
                if (!isLoading && (newState == RecyclerView.SCROLL_STATE_IDLE)
                        && layoutManager.getItemCount() > 0
                        && (lastVisiblePosition + 1) == layoutManager.getItemCount()) {
                    // The page number rises before the request; onError lowers it again so the
                    // same page is retried on the next scroll.
                    pageNum++;
                    loadMessages();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取当前的最后一条可见的item位置
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
            }
        });

    }

    /**
     * Creates both message lists before the first request and reads the category title that
     * loadMessages sends.
     */
    @Override
    public void initData() {
        messages = new ArrayList<>();
        selectedMessages = new ArrayList<>();
        Intent intent = getIntent();
        messageTitle = intent.getStringExtra("messageTitle");
        tvTitle.setText(messageTitle);
        loadMessages();
    }

    /**
     * 从消息中发起问诊，要把问诊单补齐
     */
    private void startConsult(MyConsult myConsult, String furthConsultBillId) {
        // 补齐问诊信息
        myConsult.setConsultBillId(furthConsultBillId);
        myConsult.setActivityType(5);
        BusinessConfig.getInstance().openConsult(this, JSON.toJSONString(myConsult));
    }

    /**
     * Handles the delete-bar buttons and the header menu icon.
     */
    @OnClick({R.id.btn_delete, R.id.btn_cancel, R.id.iv_add})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Cancel starts an empty selection. If the box was checked, unchecking it triggers its
        // listener, which clears the adapter's checks.
        if (id == R.id.btn_cancel) {
            selectedMessages = new ArrayList<>();
            mCbSelectAll.setChecked(false);
            setSelectMode(false);
        } else if (id == R.id.btn_delete) {
            // Leaving select mode does not touch selectedMessages, so the delete that follows
            // still sees the checked rows.
            setSelectMode(false);
            deleteSelectedMessages();
        } else if (id == R.id.iv_add) {
            showPopupMenu();
        }
    }

    /**
     * Creates the popup once and places it at a fixed horizontal offset just below the menu icon.
     */
    private void showPopupMenu() {
        if (popupWindow == null) {
            View view = getLayoutInflater().inflate(R.layout.pop_news_layout, null);
            view.findViewById(R.id.tv_mark_read).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // 全部标记为已读
                    markAllAsRead();
                }
            });
            view.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    setSelectMode(true);
                }
            });
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.anim_news_pop);
            popupWindow.update();
            CommonUtils.configurePopup(popupWindow);
        }
        int[] location = new int[2];
        mIvAdd.getLocationOnScreen(location);
        // x is screen width minus popup width minus margin; for example 1080 - 300 - 80 = 700 px
        // from the left.
        int x = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(R.dimen.width_pop_news) - ResourceUtils.getDimensionPixelSize(R.dimen.margin_40pt);
        // y is the icon's top on screen plus its height plus 5 dp, so the popup's top sits just
        // below the icon.
        int y = location[1] + mIvAdd.getHeight() + DensityUtils.dp2px(5.0F);
        popupWindow.showAtLocation(mRootView, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * 设置列表是否可选状态
     *
     * @param canSelect true批量删除模式 false普通模式
     */
    private void setSelectMode(boolean canSelect) {
        // Switches the adapter between normal and checkbox mode and shows or hides the delete bar.
        List<MessageVo> items = messages;
        adapter.setSelectMode(canSelect);
        // Entering select mode always starts an empty selection; leaving it keeps the current one
        // for a delete that may follow.
        if (canSelect) {
            selectedMessages = new ArrayList<>();
            mLayoutDelete.setVisibility(View.VISIBLE);
        } else {
            mLayoutDelete.setVisibility(View.GONE);
        }
    }
    
    /**
     * 获取消息列表
     */
    private void loadMessages() {
        // When the user is not logged in, nothing is requested and isLoading and pageNum stay as
        // they are.
        if (CommonUtils.redirectIfNotLogin(this)) {
            return;
        }
        String userId = MainApplication.getCurrentUser().getUserId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        params.put("pageNum", pageNum);
        params.put("pageSize", pageSize);
        params.put("messageTitle", messageTitle);
        params.put("userId", userId);
        // Marked before the request so a second bottom scroll cannot start an overlapping page
        // load.
        isLoading = true;
        OkGo.<BaseModel<PageInfoOfpatientNews>>post(ApiPaths.buildUrl(ApiPaths.MESSAGE_PAGE[0]))
                .headers("api-version", ApiPaths.MESSAGE_PAGE[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<PageInfoOfpatientNews>>() {
                })
                .adapt(new ObservableBody<BaseModel<PageInfoOfpatientNews>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseModel<PageInfoOfpatientNews>) o);
                    }

                    // Clears the loading flag and refresh spinner, then either stops paging or
                    // shows the rows.
                    public void handleResult(BaseModel<PageInfoOfpatientNews> model) {
                        isLoading = false;
                        super.onNext(model);
                        swipeRefresh.setRefreshing(false);

                        // Stops paging only when a positive count from an earlier response is
                        // known and the requested page is beyond it. With totalPages "3", page 4
                        // ends paging; on the first load totalPages is empty and rows are shown.
                        if (!StringUtils.isEmpty(totalPages) && Integer.parseInt(totalPages) > 0
                                && pageNum > Integer.parseInt(totalPages)) {
                            adapter.loadMoreEnd();
                        } else {
                            // The page count is taken from this response and applies to the next
                            // comparison.
                            totalPages = model.getData().getPages();
                            List<MessageVo> newsList = model.getData().getList();
                            showMessages(newsList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Frees the scroll path for another attempt; page 1 is not lowered.
                        isLoading = false;
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        super.onError(e);
                        // On failure the spinner is stopped, a failed later page is asked for
                        // again on the next scroll, and the current list stays as it was.
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 显示获取到的消息数据
     */
    private void showMessages(List<MessageVo> newsList) {
        // Load-more is re-enabled on every response that reaches this point.
        adapter.setEnableLoadMore(true);
        // An empty first page shows the empty-state text and hides the list; an empty later page
        // only shows a toast and leaves the rows as they are.
        if (newsList == null || newsList.size() <= 0) {
            if (pageNum == 1) {
                tv_no_shared_report.setVisibility(View.VISIBLE);
                mRcvNews.setVisibility(View.GONE);
            } else {
                ToastUtil.showLong("没有更多数据了");
            }
        } else {
            // Page 1 clears the mirror and replaces the adapter data; later pages append to both,
            // so messages matches the adapter's rows.
            if (pageNum == 1) {
                messages.clear();
                adapter.setNewData(newsList);
            } else {
                adapter.addData(newsList);
            }
            tv_no_shared_report.setVisibility(View.GONE);
            mRcvNews.setVisibility(View.VISIBLE);
            messages.addAll(newsList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 标记已读
     */
    private void markAsRead(final MessageVo news) {
        // Sends the message id and the current user as editor. On success it marks the same object
        // read and posts MsgListRefresh; on failure the local state is left as it was.
        String userId = MainApplication.getCurrentUser().getUserId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", news.getMessageId());
        params.put("lastEditBy", userId);

        OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.MESSAGE_UPDATE[0]))
                .headers("api-version", ApiPaths.MESSAGE_UPDATE[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<Boolean>>() {
                })
                .adapt(new ObservableBody<BaseModel<Boolean>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseModel<Boolean>) o);
                    }

                    public void handleResult(BaseModel<Boolean> model) {
                        super.onNext(model);
                        news.setIsRead("1");

                        // 消息切换刷新
                        EventBus.getDefault().post(new MessageEvent("MsgListRefresh", true));
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * Does nothing when there is no user id. It opens the internet-hospital screen only if the
     * server reports success, and otherwise shows the server's error text when there is any.
     */
    private void checkInternetHospital(MyConsult myConsult, String hisRegNo) {

        String userId = MainApplication.getCurrentUser().getUserId();
        if (StringUtils.isEmpty(userId)) {
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("hisRegNo", hisRegNo);
        params.put("userId", MainApplication.getCurrentUser().getUserId());
        params.put("hospitalNo", CommonUtils.getHospitalNo());

        OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.GENERATE_APPOINT_ORDER[0]))
                .headers("api-version", ApiPaths.GENERATE_APPOINT_ORDER[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<Boolean>>() {
                })
                .adapt(new ObservableBody<BaseModel<Boolean>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseModel<Boolean>) o);
                    }

                    public void handleResult(BaseModel<Boolean> model) {
                        super.onNext(model);
                        if (model.isDataRight()) {

                            PreferenceUtils.getInstance().put("fromHomeReport","1");
                            BusinessUtil.turn2RN(getContext(), "InternetHospital");

                        } else {

                            if (!StringUtils.isEmpty(model.getErrMsg())) {
                                ToastUtil.showLongMessage(model.getErrMsg());
                            }

                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });

    }

    /**
     * 全部标记为已读
     */
    private void markAllAsRead() {
        // Marks every loaded row read locally and posts MsgListRefresh before the server call,
        // whose result does not change the list either way.
        if (messages != null && messages.size() > 0) {
            for (int i = 0; i < messages.size(); i++) {
                messages.get(i).setIsRead("1");
            }
            adapter.setNewData(messages);
            adapter.notifyDataSetChanged();
            // 消息切换刷新
            EventBus.getDefault().post(new MessageEvent("MsgListRefresh", true));
        }

        // The server request is sent even when no messages are loaded, scoped by app code, title
        // and user.
        String userId = MainApplication.getCurrentUser().getUserId();
        HashMap<String, Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        params.put("lastEditBy", userId);
        params.put("messageTitle", messageTitle);
        params.put("userId", userId);

        OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.MESSAGE_UPDATE_ALL[0]))
                .headers("api-version", ApiPaths.MESSAGE_UPDATE_ALL[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<Boolean>>() {
                })
                .adapt(new ObservableBody<BaseModel<Boolean>>() {
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver(this) {
                    @Override
                    public void onNext(Object o) {
                        handleResult((BaseModel<Boolean>) o);
                    }

                    public void handleResult(BaseModel<Boolean> model) {
                        super.onNext(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }
                });
    }

    /**
     * 删除选中的消息
     */
    private void deleteSelectedMessages() {
        // Removes the checked rows locally, refreshes the list, then sends their ids to the
        // server; with nothing selected nothing happens.
        String userId = MainApplication.getCurrentUser().getUserId();

        List<String> idList = new ArrayList<>();
        if (selectedMessages != null && selectedMessages.size() > 0) {
            for (MessageVo n : selectedMessages) {
                idList.add(n.getMessageId());
            }

            //从列表中移除选中的消息
            messages.removeAll(selectedMessages);
            selectedMessages.clear();
            adapter.setNewData(messages);
            adapter.notifyDataSetChanged();
            // 先移除，然后消息切换刷新
            EventBus.getDefault().post(new MessageEvent("MsgListRefresh", true));

            HashMap<String, Object> params = new HashMap<>();
            // Ids are collected before the local removal and sent together in one request.
            params.put("ids", idList);
            params.put("lastEditBy", userId);

            OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.MESSAGE_DELETE_MORE[0]))
                    .headers("api-version", ApiPaths.MESSAGE_DELETE_MORE[1])
                    .upJson(SignedRequestParams.buildSignedParams(params))
                    .converter(new BaseModelConverter<BaseModel<Boolean>>() {
                    })
                    .adapt(new ObservableBody<BaseModel<Boolean>>() {
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver(this) {
                        @Override
                        public void onNext(Object o) {
                            handleResult((BaseModel<Boolean>) o);
                        }

                        public void handleResult(BaseModel<Boolean> model) {
                            super.onNext(model);
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);

                        }
                    });
        }
    }

    /**
     * Only delegates to the base activity's creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Runs only when the message has extra params. It takes the consult order id from them and
     * resolves the hybrid service through openConsultService with extendData "2".
     */
    private void openConsultFromMessage(String cloudIMType, String extendData, String commonUrl, String serviceCode, MessageVo news) {
        if (!StringUtils.isEmpty(news.getExtraParams())) {
            MyConsult myConsult = JsonUtil.fromJson(news.getExtraParams(), MyConsult.class);
            myConsult.setIsFromNews("1");
            JSONObject json = JSONObject.parseObject(news.getExtraParams());
            String furthConsultOrderId = json.getString("furthConsultOrderId");
            openConsultService(cloudIMType, "2", commonUrl, serviceCode, furthConsultOrderId);
        }
    }

    /**
     * Looks for a cached service with the same code and page type "6"; when several match, the
     * last one wins.
     */
    private void openServiceMessage(MessageVo news) {
        JSONObject json = JSONObject.parseObject(news.getExtraParams());
        // Missing or empty extra params parse to null, which leaves the order id null instead of
        // failing here.
        String furthConsultOrderId = json == null ? null : json.getString("furthConsultOrderId");
        List<AisAppPubService> resultList = DataCache.getInstance().getHospitals();
        String targetUrl = "";
        String targetPageType = "";

        if (resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).getServiceCode().equals(news.getServiceCode()) &&
                        resultList.get(i).getTargetPageType().equals("6")) {
                    targetUrl = resultList.get(i).getTargetUrl();
                    targetPageType = resultList.get(i).getTargetPageType();
                }
            }
            // A match opens the hybrid conversation with type "201" and the order id. A non-empty
            // cache with no match shows a toast, and an empty cache asks the presenter with
            // consult type "1".
            if (targetPageType.equals("6")) {
                startHybridConversation("6", "201", targetUrl, news.getServiceCode(), furthConsultOrderId);
            } else
                ToastUtil.showLongText("该服务暂未开通");
        } else {
            ((NewsPresenter) presenter).loadNews("1", "", "", news.getServiceCode(), furthConsultOrderId);
        }
    }

    /**
     * Chooses the conversation class from cloudIMType ("2" or anything else), packs app, hospital,
     * user and consult details into a Gson map, and passes it to startConversation.
     */
    private void startConsultConversation(String cloudIMType, String extendData, String commonUrl, String serviceCode, String furthConsultOrderId) {
        String className = null;
        if ("2".equals(cloudIMType)) {
            className = "com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity";
        } else {
            className = "com.landatro.mobilemrb.qcloud.ui.HealthConversationActivity";
        }

        Map<String, Object> cargoObj = new HashMap<>();
        cargoObj.put("appCode", "49219005-7_1");
        cargoObj.put("appName", ResourceUtils.getString(R.string.app_name_mocire));
        cargoObj.put("hospitalName", ResourceUtils.getString(R.string.hospital_name));
        cargoObj.put("hospitalNo", CommonUtils.getHospitalNo());
        cargoObj.put("serviceCode", serviceCode);
        cargoObj.put("consultType", cloudIMType);
        cargoObj.put("healthConversationUrl", commonUrl);
        cargoObj.put("commonUrl", commonUrl);
        // The token is the extendData argument; callers in this class always pass an empty string.
        cargoObj.put("token", extendData);
        cargoObj.put("healthConversationClass", className);
        cargoObj.put("userInfo", new Gson().toJson(MainApplication.getCurrentUser()));

        cargoObj.put("userId", MainApplication.getCurrentUser().getUserId());
        cargoObj.put("wechat_app_id", "YOUR_WECHAT_APP_ID");
        // Unlike the hybrid variant, this payload carries the order id directly as consultBillId.
        cargoObj.put("consultBillId", furthConsultOrderId);

        BusinessConfig.getInstance().startConversation((Context) this, new Gson().toJson(cargoObj));
    }

    /**
     * Same payload as startConsultConversation, except the order id travels inside a HybridData
     * object whose type is extendData, serialized into postData, and the token is empty.
     */
    private void startHybridConversation(String cloudIMType, String extendData, String commonUrl, String serviceCode
            , String furthConsultOrderId) {
        String className = null;
        if ("2".equals(cloudIMType)) {
            className = "com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity";
        } else {
            className = "com.landatro.mobilemrb.qcloud.ui.HealthConversationActivity";
        }

        HybridData hybridData = new HybridData();
        hybridData.setType(extendData);
        HybridData.Parameter parameter = new HybridData.Parameter();
        parameter.setFurthConsultOrderId(furthConsultOrderId);
        hybridData.setData(parameter);

        Map<String, Object> cargoObj = new HashMap<>();
        cargoObj.put("appCode", "49219005-7_1");
        cargoObj.put("appName", ResourceUtils.getString(R.string.app_name_mocire));
        cargoObj.put("hospitalName", ResourceUtils.getString(R.string.hospital_name));
        cargoObj.put("hospitalNo", CommonUtils.getHospitalNo());
        cargoObj.put("serviceCode", serviceCode);
        cargoObj.put("consultType", cloudIMType);
        cargoObj.put("healthConversationUrl", commonUrl);
        cargoObj.put("commonUrl", commonUrl);
        cargoObj.put("token", "");
        cargoObj.put("postData", new Gson().toJson(hybridData));
        cargoObj.put("healthConversationClass", className);
        cargoObj.put("userInfo", new Gson().toJson(MainApplication.getCurrentUser()));

        cargoObj.put("userId", MainApplication.getCurrentUser().getUserId());
        cargoObj.put("wechat_app_id", "YOUR_WECHAT_APP_ID");

        BusinessConfig.getInstance().startConversation((Context) this, new Gson().toJson(cargoObj));
    }

    /**
     * Resolves the conversation URL from cached services; a non-empty URL opens the consult
     * conversation, and an empty cache falls back to the presenter with the same arguments.
     */
    private void openConsultService(String cloudIMType, String extendData, String commonUrl, String serviceCode, String furthConsultOrderId) {
        // targetUrl starts empty and is replaced by the last cached service with the same
        // code and page type "6".
        String targetUrl = "";
        List<AisAppPubService> resultList = DataCache.getInstance().getHospitals();
        if (resultList.size() > 0) {

            for (int i = 0; i < resultList.size(); i++) {
                if (resultList.get(i).getServiceCode().equals(serviceCode) &&
                        resultList.get(i).getTargetPageType().equals("6")) {
                    targetUrl = resultList.get(i).getTargetUrl();
                }
            }
            if (!TextUtils.isEmpty(targetUrl)) {
                startConsultConversation(cloudIMType, "", targetUrl, serviceCode, furthConsultOrderId);
            } else {
                ToastUtil.showLongText("该服务暂未开通");
            }
        } else {
            ((NewsPresenter) presenter).loadNews(cloudIMType, extendData, commonUrl, serviceCode, furthConsultOrderId);
        }
    }

    /**
     * Receives a service list with the original request's arguments. A service with a matching
     * code and page type "6" opens the hybrid conversation for code 10068 or the consult
     * conversation for any other code; an empty list or no match shows a toast.
     */
    @Override
    public void showNews(List<AisAppPubService> data, String cloudIMType, String tag, String commonUrl, String serviceCode, String consultId) {
        if (data.size() > 0) {
            String targetPageType = "";
            // Starts as the caller's URL and is replaced by the URL of the last matching service.
            String targetUrl = commonUrl;
            for (int i = 0; i < data.size(); i++) {

                if (data.get(i).getServiceCode().equals(serviceCode) &&
                        data.get(i).getTargetPageType().equals("6")) {
                    targetUrl = data.get(i).getTargetUrl();
                    targetPageType = data.get(i).getTargetPageType();
                }
            }
            if (targetPageType.equals("6")) {
                if (!TextUtils.isEmpty(targetUrl)) {
                    if (serviceCode.equals("10068")) {
                        startHybridConversation("6", "201", targetUrl, serviceCode, consultId);
                    } else {
                        startConsultConversation(cloudIMType, "", targetUrl, serviceCode, consultId);
                    }
                } else {
                    ToastUtil.showLongText("暂不支持详情");
                }
            } else {
                ToastUtil.showLongText("暂不支持详情");
            }
        } else {
            ToastUtil.showLongText("暂未配置服务");
        }
    }

    /**
     * Layout inflated for this activity.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }
}
