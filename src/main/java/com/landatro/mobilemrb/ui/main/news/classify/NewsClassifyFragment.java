/*
 * Shows the list of message categories in a pull-to-refresh RecyclerView and opens NewActivity for
 * the tapped category. requestMessageList posts a signed request and feeds the result to
 * showMessages on the main thread. It runs on first data load, when the fragment becomes visible,
 * on swipe, after a successful "last news" fetch, and on a "MsgListRefresh" bus event. The
 * ButterKnife binding is made in onCreateView and released in onDestroyView. EventBus registration
 * happens in initData and is undone in onDestroyView.
 */
package com.landatro.mobilemrb.ui.main.news.classify;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.base.BaseAppMvpFragment;
import com.landatro.mobilemrb.common.pay.AppConfig;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mobilemrb.ui.main.news.NewsAdapter;
import com.landatro.mobilemrb.ui.main.news.NewsPresenter;
import com.landatro.mobilemrb.ui.main.news.NewsView;
import com.landatro.mobilemrb.ui.main.news.bean.MessageVo;
import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BasePresenter;
import com.peldeza.jxsryy.R;
import com.lzy.okrx2.adapter.ObservableBody;
import com.lzy.okgo.OkGo;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表Fragment
 */
public class NewsClassifyFragment extends BaseAppMvpFragment
        implements NewsView {

    /**
     * Created in onCreateView and released in onDestroyView; the bound view fields are valid only
     * between those two calls.
     */
    Unbinder unbinder;

    @BindView(R.id.rcv_news)
    RecyclerView mRcvNews;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.tv_no_shared_report)
    TextView tv_no_shared_report;

    /**
     * Stays hidden or visible as the layout sets it, unless AppConfig enables the last-news
     * feature in initView.
     */
    @BindView(R.id.tv_lastnews)
    TextView tvLastnews;

    private NewsClassifyAdapter adapter;

    /**
     * Holds a copy of the last non-empty list shown. It must be created in initData before the
     * first response arrives, or the clear in showMessages throws and the catch drops that update.
     */
    private List<MessageVo> messages;

    @Override
    protected void initListener() {}

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * Builds a NewsPresenter that reports back to this fragment through the NewsView interface.
     */
    public NewsPresenter buildPresenter() {
        return new NewsPresenter(this);
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        swipeRefresh.setColorSchemeColors(
                ResourceUtils.getColor(R.color.colorPrimary));
        // A swipe reloads the whole list. Both the success and error paths of requestMessageList
        // turn the spinner off.
        swipeRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        requestMessageList();
                    }
                });
        // Only when the feature is enabled does the label become visible and clickable to fetch
        // the latest information.
        if (AppConfig.isLastNewsEnabled()) {
            tvLastnews.setVisibility(View.VISIBLE);
            tvLastnews.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestLastNews();
                        }
                    });
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mRcvNews.setLayoutManager(mLayoutManager);
        mRcvNews.addItemDecoration(
                DividerItemDecoration.create(
                        getContext(),
                        ResourceUtils.getColor(R.color.translate),
                        ResourceUtils.getDimensionPixelSize(R.dimen.margin_news_item_new_tag)));
        adapter = new NewsClassifyAdapter(R.layout.item_news_classify);

        mRcvNews.setAdapter(adapter);
        // A tap opens NewActivity and passes the row's title under the "messageTitle" extra.
        adapter.setItemClickListener(
                new NewsAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(MessageVo item) {
                        Intent intent =
                                new Intent(getActivity(), NewActivity.class);
                        intent.putExtra("messageTitle", item.getMessageTitle());
                        startActivity(intent);
                    }
                });
    }

    @Override
    protected void initData() {
        messages = new ArrayList<MessageVo>();
        requestMessageList();

        // EventBus refuses to register the same subscriber twice, so each initData must be matched
        // by an onDestroyView before it runs again.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        // Any exception thrown while starting the request is discarded, so a visibility change
        // can't fail the fragment.
        try {
            requestMessageList();
        } catch (Exception e) {

        }
    }

    /**
     * 获取最新信息,成功后更新消息列表
     */
    private void requestLastNews() {
        // Returns without sending anything when the host activity is gone.
        if (!CommonUtils.isActivityAlive(getActivity())) {
            return;
        }
        // A current user must be set; its id is sent with the hospital number in the signed JSON
        // body.
        String mUserId = MainApplication.getCurrentUser().getUserId();

        Map<String, Object> params = new HashMap<>();
        params.put("hospitalNo", CommonUtils.getHospitalNo());
        params.put("userId", mUserId);
        // The request path and the api-version header are taken from the two entries of
        // ApiPaths.SUPPLEMENT_OFFLINE.
        Observable<BaseModel<Boolean>> observable =
                OkGo.<BaseModel<Boolean>>post(ApiPaths.buildUrl(ApiPaths.SUPPLEMENT_OFFLINE[0]))
                        .headers("api-version", ApiPaths.SUPPLEMENT_OFFLINE[1])
                        .upJson(SignedRequestParams.buildSignedParams(params))
                        .converter(new BaseModelConverter<BaseModel<Boolean>>() {})
                        .adapt(new ObservableBody<BaseModel<Boolean>>() {});
        // The request runs on the IO scheduler, and results are delivered on the main thread
        // because the callbacks touch views and show toasts.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressObserver<BaseModel<Boolean>>(getContext()) {
                            @Override
                            public void onNext(BaseModel<Boolean> data) {
                                handleModel(data);
                            }

                            public void handleModel(BaseModel<Boolean> data) {
                                // The base observer gets the response before the result is
                                // checked.
                                super.onNext(data);
                                // A response whose data is null counts as no new information.
                                if (Boolean.TRUE.equals(data.getData())) {
                                    ToastUtil.show("获取信息成功");
                                    // A true result reloads the category list instead of changing
                                    // the list here.
                                    requestMessageList();
                                    // 通知更新消息列表
                                } else {
                                    ToastUtil.show("暂未获取到最新信息，请稍后重试");
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Also stops a pull-to-refresh spinner that may be showing. The
                                // null check skips this once the view fields are unbound.
                                if (swipeRefresh != null) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        });
    }

    /**
     * 更新消息列表
     */
    private void requestMessageList() {
        if (!CommonUtils.isActivityAlive(getActivity())) {
            return;
        }
        // The user id and the app code are signed together and sent as the JSON body.
        String mUserId = MainApplication.getCurrentUser().getUserId();

        Map<String, Object> params = new HashMap<>();
        params.put("appCode", "APP_CODE_PLACEHOLDER");
        params.put("userId", mUserId);
        Observable<BaseModel<List<MessageVo>>> observable =
                OkGo.<BaseModel<List<MessageVo>>>post(ApiPaths.buildUrl(ApiPaths.MESSAGE_TITLES[0]))
                        .headers("api-version", ApiPaths.MESSAGE_TITLES[1])
                        .upJson(SignedRequestParams.buildSignedParams(params))
                        .converter(new BaseModelConverter<BaseModel<List<MessageVo>>>() {})
                        .adapt(new ObservableBody<BaseModel<List<MessageVo>>>() {});

        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						new ProgressObserver<BaseModel<List<MessageVo>>>(getContext()) {
                            @Override
                            public void onNext(BaseModel<List<MessageVo>> data) {
                                handleModel(data);
                            }

                            public void handleModel(BaseModel<List<MessageVo>> data) {
                                super.onNext(data);
                                try {
                                    // The spinner is stopped first, so it still stops even if a
                                    // later step throws into the empty catch.
                                    swipeRefresh.setRefreshing(false);
                                    MainActivity mainActivity = (MainActivity) getActivity();
                                    if (mainActivity != null) {
                                        // 以防出现Context NULL
                                        mainActivity.onMessagesRefreshed();
                                    }
                                    // The response may hold null or an empty list; showMessages
                                    // handles both by showing the empty-state text.
                                    List<MessageVo> messages = data.getData();
                                    showMessages(messages);
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                if (swipeRefresh != null) {
                                    swipeRefresh.setRefreshing(false);
                                }
                            }
                        });
    }

    /**
     * 展示消息列表
     */
    private void showMessages(List<MessageVo> msgs) {
        try {
            // Marks loading as finished and hides the load-more footer, because this list is
            // always fetched as one full page.
            adapter.loadMoreEnd(true);
            // For example, three items clear the old copy, give the adapter the new list, show the
            // RecyclerView and hide the empty-state text. Null or zero items show the empty-state
            // text and hide the list, but leave the adapter's old items in place.
            if (msgs != null && msgs.size() > 0) {
                messages.clear();
                adapter.setNewData(msgs);
                tv_no_shared_report.setVisibility(View.GONE);
                mRcvNews.setVisibility(View.VISIBLE);
                // The copy is filled after the adapter gets its data, so it mirrors what the list
                // shows.
                messages.addAll(msgs);
                adapter.notifyDataSetChanged();
            } else {
                tv_no_shared_report.setVisibility(View.VISIBLE);
                mRcvNews.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 布局资源 id.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_classify_news;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound to the view that the base class inflated from getLayoutId, and the
        // unbinder is kept for onDestroyView.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, so any request callback that arrives later hits those
        // fields; the swallowed exceptions in handleModel and showMessages cover the success path,
        // and onError checks swipeRefresh for null.
        this.unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventChange(MessageEvent event) {
        // Events with an empty flag or any flag other than "MsgListRefresh" are ignored. Events
        // arrive on the main thread, so the reload can start directly.
        if (!TextUtils.isEmpty(event.getEventFlag())) {
            String eventFlag = event.getEventFlag();
            switch (eventFlag) {
                case "MsgListRefresh":
                    requestMessageList();
                    break;
            }
        }
    }

    @Override
    public void showNews(
            List<AisAppPubService> newses,
            String appId,
            String appTenent,
            String appCode,
            String appName,
            String appIcon) {
        // An empty service list only shows a toast; a non-empty one is not shown by this fragment.
        if (newses.size() <= 0) {
            ToastUtil.show("暂未配置服务");
        }
    }
}
