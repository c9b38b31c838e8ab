/*
 * Shows the signed-in user's paged message list in a pull-to-refresh RecyclerView and sends a
 * tapped message to a screen chosen by its service code. initView wires the list, scrolling and
 * selection listeners. loadNews posts a page request, and showMessages merges the reply into
 * allMessages and the adapter, with pageNum and isLoading coordinating refresh and bottom-of-list
 * paging. A long press or the popup menu enters select mode, where selectedMessages collects
 * checked items for deleteSelected; markAsRead and markAllAsRead update read flags both locally
 * and on the server. Consult-type messages look up a matching service in DataCache, or ask
 * NewsPresenter, whose answer comes back through showNews, before a conversation screen starts.
 */
package com.landatro.mobilemrb.ui.main.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.base.BaseAppMvpFragment;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.common.pay.AppConfig;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mobilemrb.ui.LeaveHospitalActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mobilemrb.ui.main.news.bean.MessageVo;
import com.landatro.mobilemrb.ui.main.news.bean.PageInfoOfpatientNews;
import com.landatro.mobilemrb.ui.main.push.CriticalValueActivity;
import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.HybridData;
import com.landatro.mociremrb.bean.MyConsult;
import com.landatro.mociremrb.common.CommonParams;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.google.gson.Gson;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.OkGo;
import com.dorredor.baseframe.utils.DensityUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.ScreenUtils;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.json.JsonUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 健康消息界面
 */
public class NewsFragment extends BaseAppMvpFragment implements NewsView{

    /**
     * Views bound by ButterKnife in onCreateView and released in onDestroyView; they can only be
     * used between those two calls.
     */
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.rcv_news)
    RecyclerView mRcvNews;
    @BindView(R.id.tv_no_shared_report)
    TextView tv_no_shared_report;
    @BindView(R.id.tv_lastnews)
    TextView tvLastnews;
    @BindView(R.id.layout_delete)
    RelativeLayout mLayoutDelete;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.btn_cancel)
    TextView mBtnCancel;
    @BindView(R.id.cb_select_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;

    /**
     * Created once in initView; after every load, mark-all and delete its data is reset or
     * extended to match allMessages.
     */
    private NewsAdapter newsAdapter;
    /**
     * Built lazily by the first showPopupMenu call and reused on every later call.
     */
    private PopupWindow popupWindow;

    /**
     * 当前页面加载到的所有消息
     */
    private List<MessageVo> allMessages;

    /**
     * 当前选中要删除的消息
     */
    private List<MessageVo> selectedMessages;

    /**
     * 当前点击查看详情的消息
     */
    private MessageVo currentMessage;

    /**
     * 分页参数 - 每页个数
     */
    private int pageSize = 20;

    /**
     * 分页参数 - 当前页码
     */
    private int pageNum = 1;

    /**
     * 是否正在加载消息
     */
    private boolean isLoading;

    /**
     * 分页参数 - 总页数
     */
    private String totalPages;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views.
     */
    Unbinder butterKnifeUnbinder;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    public BasePresenter createPresenter() {
        // openServiceMessage and openConsultService cast presenter to NewsPresenter, so this must
        // keep returning that type.
        return createNewsPresenter();
    }

    public NewsPresenter createNewsPresenter(){
        return new NewsPresenter(this);
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);

        swipeRefresh.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts paging at page 1, so showMessages replaces the list instead
                // of appending to it.
                pageNum = 1;
                loadNews();
            }
        });
        // The latest-news button stays hidden unless AppConfig enables it; fetchLatestNews can
        // only be reached through this click.
        if (AppConfig.isLastNewsEnabled()){
            tvLastnews.setVisibility(View.VISIBLE);
            tvLastnews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fetchLatestNews();
                }
            });
        }
        // Shared with the scroll listener below, which reads the visible positions from it.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mRcvNews.setLayoutManager(layoutManager);
        mRcvNews.addItemDecoration(DividerItemDecoration.create(getContext(), ResourceUtils.getColor(R.color.translate), ResourceUtils.getDimensionPixelSize(R.dimen.margin_news_item_new_tag)));
        newsAdapter = new NewsAdapter(R.layout.item_news);
        mRcvNews.setAdapter(newsAdapter);
        newsAdapter.setItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(MessageVo messageVo) {
                // The read-flag request is started asynchronously and does not hold up the screen
                // switch that follows.
                currentMessage = messageVo;
                markAsRead(messageVo);
                // Dispatch is by exact string match on the service code; a code with no case does
                // nothing beyond the read request. The code must not be null, because a switch on
                // a null String throws NullPointerException.
                switch (messageVo.getServiceCode()) {
                    // 检验危急值消息  10089
                    case "10089": {
                        Intent intent = new Intent(getContext(), CriticalValueActivity.class);
                        // extraParams is passed on unparsed as the data extra.
                        intent.putExtra("data", messageVo.getExtraParams());
                        startActivity(intent);
                        break;
                    }
                    // 出院消息  10098
                    case "10098": {
                        Intent intent1 = new Intent(getContext(), LeaveHospitalActivity.class);
                        intent1.putExtra("data", messageVo.getExtraParams());
                        startActivity(intent1);
                        break;
                    }
                    case "10110": {
                        // extraParams must hold a JSON object here; its patient fields are copied
                        // into a new map, with patientSn renamed to idNo, before encoding.
                        JSONObject object = JSON.parseObject(messageVo.getExtraParams());
                        String patientSn = object.getString("patientSn");
                        String pid = object.getString("pid");
                        String name = object.getString("name");
                        String patientId = object.getString("patientId");
                        //拼数据到url中
                        String targetUrl = object.getString("targetUrl");
                        Map<String, String> params = new HashMap<>();
                        params.put("idNo", patientSn);
                        params.put("pid", pid);
                        params.put("name", name);
                        params.put("patientId", patientId);
                        // The map is serialized to JSON and then Base64-encoded with NO_WRAP so no
                        // line breaks enter the value; URL encoding follows because Base64 output
                        // can contain +, / and =, which have special meaning in a query string.
                        String url = JsonUtil.toJson(params);
                        url = Base64.encodeToString(url.getBytes(), Base64.NO_WRAP);
                        try {
                            url = URLEncoder.encode(url, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Joins the parameter with the right separator: a target ending in ? or &
                        // gets patientInfo= directly, one that already contains ? gets
                        // &patientInfo=, and any other gets ?patientInfo=. For example base?a=1
                        // becomes base?a=1&patientInfo=value, and base becomes
                        // base?patientInfo=value.
                        String finalUrl = targetUrl + (targetUrl.endsWith("?") || targetUrl.endsWith("&") ? "patientInfo=" : (targetUrl.contains("?") ? "&patientInfo=" : "?patientInfo=")) + url;
                        Intent intent2 = new Intent(getContext(), HtmlActivity.class);
                        intent2.putExtra("webUrl", finalUrl);
                        intent2.putExtra("serviceCode","10110");
                        startActivity(intent2);
                        break;
                    }
                    case "10068":
                        // Resolved through the cached service list; see openServiceMessage.
                        openServiceMessage(messageVo);
                        break;
                    case "10041": {
                        // The target screen reads these static fields, so they are set before
                        // turn2RN opens it: index 0, type 1, and a JSON array holding this one
                        // report object.
                        ReactNativeActivity.scanReportIndex=0;
                        ReactNativeActivity.scanReportType=1;
                        JSONArray jsonArray = new JSONArray();
                        JSONObject tempobject = JSON.parseObject(messageVo.getExtraParams());
                        String patientName = tempobject.getString("patientName");
                        String pid = tempobject.getString("pid");
                        // The patient name and pid are also saved in preferences under the share
                        // keys.
                        PreferenceUtils.getInstance().put("reportPushSharePatientName", patientName);
                        PreferenceUtils.getInstance().put("reportPushSharePid", pid);
                        String resourceFlag = tempobject.getString("resourceFlag");
                        if (StringUtils.isEmpty(resourceFlag)){
                            resourceFlag = "1";   //默认给1
                            tempobject.put("resourceFlag", resourceFlag);
                        }

                        // The object is added only after resourceFlag has been filled in, so the
                        // array carries the default value.
                        jsonArray.add(tempobject);
                        ReactNativeActivity.scanReportsJson = jsonArray.toString();
                        BusinessUtil.turn2RN(getContext(), "Scan_reports");
                        break;
                    }
                    case "10105":
                        // The raw extraParams string is handed over through a static field, not an
                        // intent extra.
                        ReactNativeActivity.serviceParams10105 = messageVo.getExtraParams();
                        BusinessUtil.turn2RN(getContext(), "10105");
                        break;
                    case "10036":
                        // IS_APPOINMENT is set to 1 alongside the static appointment parameters
                        // before CheckAppointment opens.
                        PreferenceUtils.getInstance().put("IS_APPOINMENT", "1");
                        ReactNativeActivity.appointmentParams = messageVo.getExtraParams();
                        BusinessUtil.turn2RN(getContext(), "CheckAppointment");
                        break;
                    case "10148": {
                        JSONObject jsonObject = JSON.parseObject(messageVo.getExtraParams());
                        String orderType = jsonObject.getString("orderType");
                        // orderType 2 stores the order id with IS_SJTINPAY set to 1; any other or
                        // missing orderType stores pid and patient name with IS_SJTINPAY set to 2.
                        // Both paths then open the same 10148 target, and only the stored flag and
                        // keys differ.
                        if (orderType != null && orderType.equals("2")){
                            String orderId = jsonObject.getString("orderId");
                            PreferenceUtils.getInstance().put("IS_SJTINPAY", "1");
                            PreferenceUtils.getInstance().put("IS_SJTINPAY_ORDERID", orderId);
                        }else{
                            String pid = jsonObject.getString("pid");
                            String patientName = jsonObject.getString("patientName");
                            PreferenceUtils.getInstance().put("IS_SJTINPAY_PIDID", pid);
                            PreferenceUtils.getInstance().put("IS_SJTINPAY_PATIENTNAME", patientName);
                            PreferenceUtils.getInstance().put("IS_SJTINPAY","2");
                        }
                        BusinessUtil.turn2RN(getActivity(), "10148");
                        break;
                    }
                    case "10150":
                        // Any exception from setting the parameters or opening the screen is
                        // caught, so the click handler returns normally.
                        try {
                            ReactNativeActivity.serviceParams10150 = messageVo.getExtraParams();
                            BusinessUtil.turn2RN(getActivity(), "10150");
                        }catch (Exception e){
                        }
                        break;
                    case "10167": {
                        // Two keys are added to the message's own JSON before it is passed on as a
                        // string, so the customer service screen receives the original fields plus
                        // serviceCode 10167 and fromType.
                        JSONObject chatObject = JSON.parseObject(messageVo.getExtraParams());
                        chatObject.put("serviceCode", "10167");
                        chatObject.put("fromType", "BZCustomerService");
                        BusinessConfig.getInstance().openCustomerService(getActivity(), chatObject.toJSONString());
                        break;
                    }
                    case "10054": {
                        JSONObject object1 = (JSONObject) JSONObject.parse(messageVo.getExtraParams());
                        // type is forced to 20, and push_launcher together with the edited JSON
                        // under pushMsg is saved before NurseService opens.
                        object1.put("type", "20");
                        PreferenceUtils.getInstance().put("push_launcher", true);
                        PreferenceUtils.getInstance().put("pushMsg", object1.toJSONString());
                        BusinessUtil.turn2RN(getContext(), "NurseService");
                        break;
                    }
                    case "10074": {
                        JSONObject object0010074 = (JSONObject) JSONObject.parse(messageVo.getExtraParams());
                        ReactNativeActivity.serviceParams10074 = messageVo.getExtraParams();
                        BusinessUtil.turn2RN(getContext(), "10074");
                        break;
                    }
                    case "10129": {
                        Map<String,String> maps = new HashMap<>();
                        // Only initPage 1 is passed; this case does not use the message's
                        // extraParams.
                        maps.put("initPage","1");
                        BusinessUtil.turn2RN(getContext(), "10129",maps);
                        break;
                    }
                    case "10049":
                        // With the hybrid consult flag on, every type goes to
                        // handleServiceMessage; otherwise the type field in extraParams picks the
                        // route.
                        if (BusinessConfig.getInstance().isHybridConsultEnabled()){
                            handleServiceMessage("6", "", "commonUrl", "10049", messageVo);
                        }else {
                            // When extraParams is empty, the tap only sends the read request.
                            if (!StringUtils.isEmpty(messageVo.getExtraParams())) {
                                // The same JSON is parsed twice: into MyConsult for the consult
                                // screen, and into a JSONObject for the type, order id and
                                // hisRegNo.
                                MyConsult myConsult = JsonUtil.fromJson(messageVo.getExtraParams(), MyConsult.class);
                                myConsult.setIsFromNews("1");
                                JSONObject extraParamsObject = JSONObject.parseObject(messageVo.getExtraParams());
                                String furthConsultOrderId = extraParamsObject.getString("furthConsultOrderId");
                                if (!StringUtils.isEmpty(extraParamsObject.getString("type"))){
                                    switch (extraParamsObject.getString("type")){
                                        // Types 70, 84 and 85 go straight to break and open
                                        // nothing.
                                        case "70":
                                        case "84":
                                        case "85":
                                            break;
                                        case "81":
                                            // For this hospital, a non-empty hisRegNo first
                                            // creates an order on the server in
                                            // openInternetHospital; for any other hospital the
                                            // InternetHospital screen opens at once with
                                            // fromHomeReport set.
                                            if (BusinessUtil.isHospital("beizhong")){
                                                if (!StringUtils.isEmpty(extraParamsObject.getString("hisRegNo"))) {
                                                    openInternetHospital(myConsult, extraParamsObject.getString("hisRegNo"));
                                                }
                                            }else {
                                                PreferenceUtils.getInstance().put("fromHomeReport","1");
                                                BusinessUtil.turn2RN(getActivity(), "InternetHospital");
                                            }
                                            break;
                                        case "99":
                                        case "101":
                                            // Types 99 and 101 open ReactNativeActivity directly,
                                            // with the Prescription shared parameter, the order id
                                            // saved and jump_type cleared.
                                            CommonParams.sharedParam = "Prescription";
                                            PreferenceUtils.getInstance().put("slip_furthConsultOrderId", furthConsultOrderId);
                                            PreferenceUtils.getInstance().put("jump_type", "");
                                            getActivity().startActivity(new Intent(getActivity(), ReactNativeActivity.class));
                                            break;
                                        default:
                                            // Any other non-empty type, like a missing type below,
                                            // records servemodule 10049 and starts the consult.
                                            PreferenceUtils.getInstance().put("servemodule", "10049");
                                            startConsult(myConsult, furthConsultOrderId);
                                            break;
                                    }
                                }else {
                                    PreferenceUtils.getInstance().put("servemodule", "10049");
                                    startConsult(myConsult, furthConsultOrderId);
                                }
                            }
                        }
                        break;
                    case "10123": {
                        // The service code itself, which is always 10123 on this path, is stored
                        // under orderHospitalCode.
                        PreferenceUtils.getInstance().put("orderHospitalCode", messageVo.getServiceCode());
                        JSONObject extraParamsObject = JSON.parseObject(messageVo.getExtraParams());
                        String patientId = extraParamsObject.getString("patientId");
                        PreferenceUtils.getInstance().put("orderHospitalNotice", patientId);
                        BusinessUtil.turn2RN(getContext(), "AppointHospital");
                        break;
                    }
                }
            }
        });
        newsAdapter.setSelectListener(new NewsAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelect(MessageVo item) {
                // Mirrors the adapter's per-item selectDelete flag into selectedMessages; the
                // contains check means unselecting an item that is not tracked changes nothing.
                if (item.isSelectDelete()){
                    selectedMessages.add(item);
                }else {
                    if (selectedMessages.contains(item)){
                        selectedMessages.remove(item);
                    }
                }
            }
        });
        newsAdapter.setItemLongClickListener(new NewsAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick() {
                // A long press on any item enters select mode, which also starts a new, empty
                // selection.
                setSelectMode(true);
            }
        });

        mCbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking replaces the selection with a copy of allMessages, so later paging does
                // not change it; unchecking discards the selection.
                newsAdapter.selectAll(isChecked);
                if (isChecked){
                    selectedMessages=new ArrayList<>(allMessages);
                }else {
                    selectedMessages=new ArrayList<>();
                }
            }
        });

        mRcvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisible;
            int firstVisible;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastVisible = layoutManager.findLastVisibleItemPosition();
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                // Loads the next page only when scrolling has stopped, no request is pending, the
                // list is non-empty and the last item is visible. For example, with 20 items, last
                // visible position 19 gives 19 + 1 = 20, so page 2 is requested; isLoading stops a
                // second idle event from asking again before the reply arrives.
                if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.getItemCount() > 0 && lastVisible + 1 == layoutManager.getItemCount()) {// 滑动到底部时加载下一页
                    pageNum++;
                    loadNews();
                }

            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisible = layoutManager.findLastVisibleItemPosition();
                firstVisible = layoutManager.findFirstVisibleItemPosition();

            }
        });
    }

    private void startConsult(MyConsult myConsult, String furthConsultOrderId) {
        // furthConsultOrderId becomes the consult bill id and activity type 5 is set before the
        // whole object is sent as JSON to openConsult.
        myConsult.setConsultBillId(furthConsultOrderId);
        myConsult.setActivityType(5);
        BusinessConfig.getInstance().openConsult(getActivity(), JSON.toJSONString(myConsult));
    }

    @Override
    protected void initData() {
        // Both lists are created here, and the listeners from initView read them, so they stay
        // non-null from this point on; the first page is then requested.
        allMessages = new ArrayList<>();
        selectedMessages= new ArrayList<>();
        loadNews();
    }

    @OnClick({R.id.iv_add, R.id.btn_cancel, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                //消息管理弹出框
                showPopupMenu();
                break;
            case R.id.btn_cancel:       //取消
                // Unchecking select-all also fires its listener, which clears the adapter's checks
                // and replaces selectedMessages again.
                selectedMessages = new ArrayList<>();
                mCbSelectAll.setChecked(false);
                setSelectMode(false);
                break;
            case R.id.btn_delete:       //删除
                // Leaving select mode before deleting works because setSelectMode(false) keeps
                // selectedMessages; only entering select mode resets it, so deleteSelected still
                // sees the chosen items.
                setSelectMode(false);
                deleteSelected();
                break;
        }
    }

    /**
     * 弹出管理菜单
     */
    private void showPopupMenu(){
        // The popup and its two menu handlers are built only once; each handler dismisses the
        // popup before acting.
        if (popupWindow == null){
            View contentView = getLayoutInflater().inflate(R.layout.pop_news_layout, null);
            contentView.findViewById(R.id.tv_mark_read).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    markAllAsRead();
                }
            });
            contentView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    // Delete from the menu enters the same select mode as a long press.
                    setSelectMode(true);
                }
            });
            popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            popupWindow.setAnimationStyle(R.style.anim_news_pop);
            popupWindow.update();
            CommonUtils.configurePopup(popupWindow);
        }
        int[] locations = new int[2];
        mIvAdd.getLocationOnScreen(locations);
        // Right-aligns the popup: x is the screen width minus the popup width and a margin, for
        // example 1080 − 300 − 60 = 720 px with those sizes; y sits 5 dp below the bottom edge of
        // the add button, in screen coordinates.
        int xOff = ScreenUtils.getScreenWidth() - ResourceUtils.getDimensionPixelSize(R.dimen.width_pop_news) - ResourceUtils.getDimensionPixelSize(R.dimen.margin_40pt);
        int yOff = locations[1] + mIvAdd.getHeight() + DensityUtils.dp2px(5.0F);
        // With NO_GRAVITY the offsets are absolute positions in the window of this fragment's root
        // view.
        popupWindow.showAtLocation(getView(), Gravity.NO_GRAVITY, xOff, yOff);
    }

    private void setSelectMode(boolean isSelectMode){
        List<MessageVo> messageList = allMessages;
        // Entering select mode always starts an empty selection and shows the delete bar; leaving
        // it only hides the bar and keeps the selection.
        newsAdapter.setSelectMode(isSelectMode);
        if (isSelectMode){
            selectedMessages = new ArrayList<>();
            mLayoutDelete.setVisibility(View.VISIBLE);
        }else {
            mLayoutDelete.setVisibility(View.GONE);
        }
    }

    private void fetchLatestNews(){
        // When redirectIfNotLogin returns true, nothing is requested.
        if (CommonUtils.redirectIfNotLogin(getActivity())) {
            return;
        }
        String userId = MainApplication.getCurrentUser().getUserId();
        Map<String,Object> bodyMap=new HashMap<>();
        bodyMap.put("hospitalNo", CommonUtils.getHospitalNo());
        bodyMap.put("userId",userId);
        // Each ApiPaths entry is a pair: index 0 is built into the URL and index 1 goes into the
        // api-version header. The body map is signed before upload, and the reply is converted to
        // a BaseModel of Boolean.
        Observable<BaseModel<Boolean>> observable=OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.SUPPLEMENT_OFFLINE[0]))
                .headers("api-version",ApiPaths.SUPPLEMENT_OFFLINE[1])
                .upJson(SignedRequestParams.buildSignedParams(bodyMap))
                .converter(new BaseModelConverter<BaseModel<Boolean>>(){})
                .adapt(new com.lzy.okrx2.adapter.ObservableBody<BaseModel<Boolean>>(){});
        // Network work runs on the io scheduler and the callbacks run on the main thread, where
        // the views are touched.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BaseModel<Boolean>>(getContext()) {
                    @Override
                    public void onNext(BaseModel<Boolean> model) {
                        super.onNext(model);
                        // Only a data value of TRUE counts as success; false or null shows the
                        // retry message. On success, paging restarts at page 1 so the list is
                        // replaced with fresh data.
                        if (Boolean.TRUE.equals(model.getData())){
                            ToastUtil.showLongMessage("获取信息成功");
                            pageNum = 1;
                            loadNews();
                        }else {
                            ToastUtil.showLongMessage("暂未获取到最新信息，请稍后重试");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // Stops any refresh spinner left running by a pull-down.
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    private void loadNews(){
        if (CommonUtils.redirectIfNotLogin(getActivity())) {
            return;
        }
        String userId = MainApplication.getCurrentUser().getUserId();
        Map<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("appCode", "YOUR_APP_CODE");
        bodyParams.put("pageNum",pageNum);
        bodyParams.put("pageSize",pageSize);
        bodyParams.put("userId",userId);
        // Set before sending and cleared in both onNext and onError, so the scroll listener will
        // not start another page load while this one is pending.
        isLoading = true;

        Observable<BaseModel<PageInfoOfpatientNews>> requestObservable = OkGo.<BaseModel<PageInfoOfpatientNews>>post(ApiPaths.buildUrl(ApiPaths.MESSAGE_PAGE[0]))
                .headers("api-version", ApiPaths.MESSAGE_PAGE[1])
                .upJson(SignedRequestParams.buildSignedParams(bodyParams))
                .converter(new BaseModelConverter<BaseModel<PageInfoOfpatientNews>>() {
                })
                .adapt(new com.lzy.okrx2.adapter.ObservableBody<BaseModel<PageInfoOfpatientNews>>() {
                });
        requestObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BaseModel<PageInfoOfpatientNews>>(getContext()) {
                    @Override
                    public void onNext(BaseModel<PageInfoOfpatientNews> model) {
                        // The loading flag is cleared first, so the early return below still lets
                        // paging start again.
                        isLoading = false;
                        super.onNext(model);
                        swipeRefresh.setRefreshing(false);
                        // totalPages still holds the page count from the previous reply and is
                        // read before this reply updates it. When that count is positive and
                        // pageNum is past it, the adapter is told loading has ended and this reply
                        // is not shown; for example, totalPages 3 with pageNum 4 returns here.
                        if (!StringUtils.isEmpty(totalPages)){
                            int totalPagesNum = Integer.parseInt(totalPages);
                            if (totalPagesNum > 0 && pageNum > totalPagesNum){
                                newsAdapter.loadMoreEnd();
                                return;
                            }
                        }
                        // The new page count is saved for the next call's check, and the items go
                        // on to showMessages.
                        totalPages = model.getData().getPages();
                        List<MessageVo> messages = model.getData().getList();
                        showMessages(messages);
                    }

                    @Override
                    public void onError(Throwable t) {
                        isLoading = false;
                        // Undoes the increment made by the scroll listener, so the next attempt
                        // asks for the same page again; page 1 is never lowered.
                        if (pageNum > 1) {
                            pageNum--;
                        }
                        super.onError(t);
                        swipeRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * 显示消息列表，适应下拉刷新和上拉加载
     */
    private void showMessages(List<MessageVo> messages){
        // The load-more state is completed before the branch, including for empty replies.
        newsAdapter.loadMoreComplete();
        if (messages != null && messages.size() > 0){
            // Page 1 replaces both allMessages and the adapter data, and any later page appends to
            // both, so allMessages keeps the same order as the list.
            if (pageNum == 1){
                allMessages.clear();
                newsAdapter.setNewData(messages);
            }else {
                newsAdapter.addData(messages);
            }
            tv_no_shared_report.setVisibility(View.GONE);
            mRcvNews.setVisibility(View.VISIBLE);
            allMessages.addAll(messages);
            newsAdapter.notifyDataSetChanged();
            // The unread badge on MainActivity is recalculated from the adapter after each
            // non-empty load; a null activity, as when the fragment is detached, skips the update.
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null){
                mainActivity.setUnreadCount(newsAdapter.getUnreadCount());
            }
        }else {
            // An empty first page shows the placeholder text and hides the list; an empty later
            // page keeps the list and only shows a toast.
            if (pageNum == 1){
                tv_no_shared_report.setVisibility(View.VISIBLE);
                mRcvNews.setVisibility(View.GONE);
            }else {
                ToastUtil.showLong("没有更多数据了");
            }
        }
    }

    /**
     * 标记已读消息
     */
    private void markAsRead(final MessageVo message){
        // Sends the message id with the current user as lastEditBy; the local flag and the badge
        // change only after the server call returns through onNext.
        String userId = MainApplication.getCurrentUser().getUserId();
        Map<String,Object> bodyParams = new HashMap<>();
        bodyParams.put("messageId",message.getMessageId());
        bodyParams.put("lastEditBy",userId);

        // Same request pattern as loadNews, with path and api-version taken from MESSAGE_UPDATE.
        Observable<BaseModel<Boolean>> requestObservable= OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.MESSAGE_UPDATE[0]))
                .headers("api-version",ApiPaths.MESSAGE_UPDATE[1])
                .upJson(SignedRequestParams.buildSignedParams(bodyParams))
                .converter(new BaseModelConverter<BaseModel<Boolean>>(){})
                .adapt(new com.lzy.okrx2.adapter.ObservableBody<BaseModel<Boolean>>(){});
        requestObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BaseModel<Boolean>>(getContext()) {
                    @Override
                    public void onNext(BaseModel<Boolean> model) {
                        super.onNext(model);
                        // The item is marked read locally, then the unread count is taken again
                        // from the adapter.
                        message.setIsRead("1");
                        MainActivity mainActivity = (MainActivity) getActivity();
                        if (mainActivity != null){
                            mainActivity.setUnreadCount(newsAdapter.getUnreadCount());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }

    private void openInternetHospital(MyConsult myConsult, String hisRegNo){
        // Returns without sending a request when the current user has no id.
        String userId = MainApplication.getCurrentUser().getUserId();
        if (StringUtils.isEmpty(userId)){
            return;
        }

        Map<String,Object> bodyParams = new HashMap<>();
        bodyParams.put("hisRegNo",hisRegNo);
        bodyParams.put("userId",MainApplication.getCurrentUser().getUserId());
        bodyParams.put("hospitalNo", CommonUtils.getHospitalNo());

        Observable<BaseModel<Boolean>> requestObservable= OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.GENERATE_APPOINT_ORDER[0]))
                .headers("api-version",ApiPaths.GENERATE_APPOINT_ORDER[1])
                .upJson(SignedRequestParams.buildSignedParams(bodyParams))
                .converter(new BaseModelConverter<BaseModel<Boolean>>(){})
                .adapt(new com.lzy.okrx2.adapter.ObservableBody<BaseModel<Boolean>>(){});
        requestObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BaseModel<Boolean>>(getContext()) {
                    @Override
                    public void onNext(BaseModel<Boolean> model) {
                        super.onNext(model);
                        // When isDataRight holds, the InternetHospital screen opens with
                        // fromHomeReport set; otherwise a non-empty server error message is shown
                        // and nothing opens.
                        if (model.isDataRight()){
                            PreferenceUtils.getInstance().put("fromHomeReport", "1");
                            BusinessUtil.turn2RN(getActivity(), "InternetHospital");
                        }else if (!StringUtils.isEmpty(model.getErrMsg())){
                            ToastUtil.showLongMessage(model.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });
    }



    /**
     * 标记全部为已读消息
     */
    private void markAllAsRead(){
        // Local items are marked read and the badge is updated first, before the server request;
        // the request is sent even when the list is empty, and its reply only passes through
        // ProgressObserver.
        if (allMessages != null && allMessages.size() > 0){
            for (int i = 0; i < allMessages.size(); i++) {
                allMessages.get(i).setIsRead("1");
            }
            newsAdapter.setNewData(allMessages);
            newsAdapter.notifyDataSetChanged();
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null){
                mainActivity.setUnreadCount(newsAdapter.getUnreadCount());
            }
        }
        String userId = MainApplication.getCurrentUser().getUserId();
        Map<String,Object> bodyParams = new HashMap<>();
        // The body carries only the app code and the user id, with no message ids.
        bodyParams.put("appCode", "YOUR_APP_CODE");
        bodyParams.put("lastEditBy",userId);
        bodyParams.put("userId",userId);

        Observable<BaseModel<Boolean>> requestObservable= OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.MESSAGE_UPDATE_ALL[0]))
                .headers("api-version",ApiPaths.MESSAGE_UPDATE_ALL[1])
                .upJson(SignedRequestParams.buildSignedParams(bodyParams))
                .converter(new BaseModelConverter<BaseModel<Boolean>>(){})
                .adapt(new com.lzy.okrx2.adapter.ObservableBody<BaseModel<Boolean>>(){});
        requestObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BaseModel<Boolean>>(getContext()) {
                    @Override
                    public void onNext(BaseModel<Boolean> model) {
                        super.onNext(model);
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                    }
                });

    }

    /**
     * 删除所有选中的消息
     */
    private void deleteSelected(){
        // When the selection is empty, nothing happens, not even a request.
        String userId = MainApplication.getCurrentUser().getUserId();
        List<String> ids=new ArrayList<>();
        if (selectedMessages != null && selectedMessages.size() > 0){
            //移除消息
            for (MessageVo messageVo:selectedMessages) {
                ids.add(messageVo.getMessageId());
            }
            // removeAll matches selected items in allMessages by MessageVo equality; the adapter
            // is then reset to the shorter list and the badge recounted, all before the delete
            // request is sent.
            allMessages.removeAll(selectedMessages);
            selectedMessages.clear();
            newsAdapter.setNewData(allMessages);
            newsAdapter.notifyDataSetChanged();
            MainActivity mainActivity = (MainActivity) getActivity();
            if (mainActivity != null){
                mainActivity.setUnreadCount(newsAdapter.getUnreadCount());
            }
            //消息标记删除
            Map<String,Object> bodyParams = new HashMap<>();
            // All selected ids go in one request as a list, with the current user as lastEditBy;
            // the reply only passes through ProgressObserver.
            bodyParams.put("ids",ids);
            bodyParams.put("lastEditBy",userId);

            Observable<BaseModel<Boolean>> requestObservable= OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.MESSAGE_DELETE_MORE[0]))
                    .headers("api-version",ApiPaths.MESSAGE_DELETE_MORE[1])
                    .upJson(SignedRequestParams.buildSignedParams(bodyParams))
                    .converter(new BaseModelConverter<BaseModel<Boolean>>(){})
                    .adapt(new com.lzy.okrx2.adapter.ObservableBody<BaseModel<Boolean>>(){});
            requestObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ProgressObserver<BaseModel<Boolean>>(getContext()) {
                        @Override
                        public void onNext(BaseModel<Boolean> model) {
                            super.onNext(model);
                        }

                        @Override
                        public void onError(Throwable t) {
                            super.onError(t);
                        }
                    });

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base class inflates the view, then ButterKnife binds the annotated fields and the
        // OnClick handler to it.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        butterKnifeUnbinder=ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super clears the bound view references, so they are not held past the
        // view's lifetime.
        butterKnifeUnbinder.unbind();
    }
    @Override
    protected void onLazyLoad() {
    }

    private void handleServiceMessage(String consultType, String token, String url, String serviceCode, MessageVo messageVo) {
        // Only the order id is read from extraParams; consultType and url pass through unchanged,
        // and openConsultService receives 2 in place of the token argument.
        if (!StringUtils.isEmpty(messageVo.getExtraParams())){
            MyConsult myConsult = JsonUtil.fromJson(messageVo.getExtraParams(), MyConsult.class);
            myConsult.setIsFromNews("1");
            JSONObject extraParamsObject = JSONObject.parseObject(messageVo.getExtraParams());
            String furthConsultOrderId = extraParamsObject.getString("furthConsultOrderId");
            openConsultService(consultType, "2", url, serviceCode, furthConsultOrderId);
        }
    }

    /**
     * 消息通知点击后处理
     */
    private void openServiceMessage(MessageVo messageVo){
        // extraParams may be absent; a null parse result leaves the order id null.
        JSONObject extraParamsObject = JSONObject.parseObject(messageVo.getExtraParams());
        String furthConsultOrderId = extraParamsObject == null ? null : extraParamsObject.getString("furthConsultOrderId");
        // Uses the cached service list when it has entries; an empty cache asks NewsPresenter to
        // load the services with consult type 1, and the reply arrives in showNews.
        List<AisAppPubService> services = DataCache.getInstance().getHospitals();
        if (services.size() > 0) {
            String targetPageType = "";
            String url = "";
            // Scans every service; the last one whose code matches and whose target page type is 6
            // supplies the url, so a later match overrides an earlier one.
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).getServiceCode().equals(messageVo.getServiceCode())) {
                    if (services.get(i).getTargetPageType().equals("6")) {
                        url = services.get(i).getTargetUrl();
                        targetPageType = services.get(i).getTargetPageType();
                    }
                }
            }
            // A match opens a hybrid conversation with type 201; no match shows the not-enabled
            // toast.
            if (targetPageType.equals("6")) {
                startHybridConversation("6", "201", url, messageVo.getServiceCode(), furthConsultOrderId);
            } else {
                ToastUtil.show("该服务暂未开通");
            }
        } else {
            ((NewsPresenter)presenter).loadNews("1", "", "", messageVo.getServiceCode(), furthConsultOrderId);
        }
    }

    private void startHealthConversation(String consultType, String token, String url, String serviceCode, String furthConsultOrderId) {
        // consultType 2 selects the NetReex conversation class name, and any other value keeps the
        // health one; the class is passed by name inside the JSON.
        String healthConversationClass = "com.landatro.mobilemrb.qcloud.ui.HealthConversationActivity";
        if ("2".equals(consultType)) {
            healthConversationClass = "com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity";
        }

        // Everything the conversation screen needs goes into one string map serialized with Gson;
        // url is sent under both healthConversationUrl and commonUrl, and the current user is
        // embedded as JSON.
        Map<String, String> map = new HashMap<>();
        map.put("appCode","YOUR_APP_CODE");
        map.put("appName", ResourceUtils.getString(R.string.app_name_mocire));
        map.put("hospitalName", ResourceUtils.getString(R.string.hospital_name));
        map.put("hospitalNo", CommonUtils.getHospitalNo());
        map.put("serviceCode",serviceCode);
        map.put("consultType",consultType);
        map.put("healthConversationUrl",url);
        map.put("commonUrl",url);
        map.put("token",token);
        map.put("healthConversationClass", healthConversationClass);
        map.put("userInfo", new Gson().toJson(MainApplication.getCurrentUser()));
        map.put("userId", MainApplication.getCurrentUser().getUserId());
        map.put("wechat_app_id", "YOUR_WECHAT_APP_ID");
        map.put("consultBillId", furthConsultOrderId);
        BusinessConfig.getInstance().startConversation(getActivity(), new Gson().toJson(map));
    }

    private void startHybridConversation(String consultType, String type, String url, String serviceCode, String furthConsultOrderId) {
        String healthConversationClass = "com.landatro.mobilemrb.qcloud.ui.HealthConversationActivity";
        if ("2".equals(consultType)){
            healthConversationClass = "com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity";
        }
        // Unlike startHealthConversation, this variant sends no consultBillId key: the order id
        // travels inside postData, a Gson-serialized HybridData with the given type, and the token
        // is always empty.
        HybridData hybridData = new HybridData();
        hybridData.setType(type);
        HybridData.Parameter parameter = new HybridData.Parameter();
        parameter.setFurthConsultOrderId(furthConsultOrderId);
        hybridData.setData(parameter);

        Map<String, String> map = new HashMap<>();
        map.put("appCode","YOUR_APP_CODE");
        map.put("appName", ResourceUtils.getString(R.string.app_name_mocire));
        map.put("hospitalName", ResourceUtils.getString(R.string.hospital_name));
        map.put("hospitalNo", CommonUtils.getHospitalNo());
        map.put("serviceCode",serviceCode);
        map.put("consultType",consultType);
        map.put("healthConversationUrl",url);
        map.put("commonUrl",url);
        map.put("token", "");
        map.put("postData", new Gson().toJson(hybridData));
        map.put("healthConversationClass", healthConversationClass);
        map.put("userInfo", new Gson().toJson(MainApplication.getCurrentUser()));
        map.put("userId", MainApplication.getCurrentUser().getUserId());
        map.put("wechat_app_id", "YOUR_WECHAT_APP_ID");
        BusinessConfig.getInstance().startConversation(getActivity(), new Gson().toJson(map));
    }

    private void openConsultService(String consultType, String token, String url, String serviceCode, String furthConsultOrderId) {
        // With cached services, the last service with a matching code and target page type 6
        // supplies serviceUrl, and an empty url shows the not-enabled toast. With an empty cache,
        // the arguments go to NewsPresenter and come back in showNews.
        List<AisAppPubService> services = DataCache.getInstance().getHospitals();
        if (services.size() > 0) {
            String serviceUrl = "";
            for (int i = 0; i < services.size(); i++) {
                if (services.get(i).getServiceCode().equals(serviceCode)) {
                    if (services.get(i).getTargetPageType().equals("6")) {
                        serviceUrl = services.get(i).getTargetUrl();
                    }
                }
            }
            if (!TextUtils.isEmpty(serviceUrl)) {
                // The token argument is not used on this path; an empty token is passed instead.
                startHealthConversation(consultType, "", serviceUrl, serviceCode, furthConsultOrderId);
            } else {
                ToastUtil.show("该服务暂未开通");
            }
        } else {
            ((NewsPresenter) presenter).loadNews(consultType, token, url, serviceCode, furthConsultOrderId);
        }
    }

    @Override
    public void showNews(List<AisAppPubService> data, String consultType, String token, String url, String serviceCode, String furthConsultOrderId) {
        // Called back by NewsPresenter with the loaded service list and the arguments of the
        // original request; an empty list shows the not-configured toast.
        if (data.size() > 0) {
            String targetPageType = "";
            String commonUrl = url;
            // As in openConsultService, the last service matching the code with target page type 6
            // wins and replaces the incoming url.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getServiceCode().equals(serviceCode)) {
                    if (data.get(i).getTargetPageType().equals("6")) {
                        commonUrl = data.get(i).getTargetUrl();
                        targetPageType = data.get(i).getTargetPageType();
                    }
                }
            }
            // A match with an empty target url, or no match at all, shows the no-details toast.
            // Code 10068 opens the hybrid conversation with type 201; any other code opens the
            // health conversation with the passed consult type.
            if (targetPageType.equals("6")) {
                if (!TextUtils.isEmpty(commonUrl)){
                    if (serviceCode.equals("10068")){
                        startHybridConversation("6", "201", commonUrl, serviceCode, furthConsultOrderId);
                    }else {
                        startHealthConversation(consultType, "", commonUrl, serviceCode, furthConsultOrderId);
                    }
                }else {
                    ToastUtil.show("暂不支持详情");
                }
            } else {
                ToastUtil.show("暂不支持详情");
            }
        } else {
            ToastUtil.show("暂未配置服务");
        }
    }
}
