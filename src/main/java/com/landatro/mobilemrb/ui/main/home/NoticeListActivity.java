/*
 * Shows notices fetched as a JSON array from an outside URL, and opens a detail screen for the one
 * that is tapped. initView sets up the white status bar and the title. initData sends a GET
 * request, and only after a successful response does it parse the body into NoticeBean objects and
 * build the adapter, layout manager and divider. A tapped notice is serialized back to JSON and
 * passed to NoticeDetailHtmlActivity as the "data" extra.
 */
package com.landatro.mobilemrb.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mobilemrb.ui.NoticeDetailHtmlActivity;
import com.landatro.mobilemrb.ui.main.home.adapter.NoticeAdapter;
import com.landatro.mobilemrb.view.DividerItemDecoration;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.NoticeBean;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.dorredor.baseframe.utils.DensityUtils;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.json.JsonUtil;

import java.util.List;

public class NoticeListActivity extends BaseAppActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    /**
     * Created in initView. It is used only to set the screen title.
     */
    ToolbarHelper titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        titleBar = new ToolbarHelper(this);
        titleBar.setTitle("通知公告");
    }

    @Override
    public void initData() {
        // The address passes through BusinessApplication.outsideUrl before the request is made.
        // The whole list setup waits for this callback, so the RecyclerView has no adapter until a
        // response arrives.
        OkGo.<String>get(BusinessApplication.outsideUrl("https://api.example/weobt/YOUR_APP_CODE/spider")).execute(new com.lzy.okgo.callback.StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The body must be a JSON array of notice objects. fastjson throws if the text is
                // not valid JSON.
                List<NoticeBean> noticeBeans = JSON.parseArray(response.body(), NoticeBean.class);
                NoticeAdapter noticeAdapter = new NoticeAdapter(NoticeListActivity.this, R.layout.item_home_notice);
                noticeAdapter.setNewData(noticeBeans);
                LinearLayoutManager layoutManager = new LinearLayoutManager(NoticeListActivity.this);
                recyclerView.setLayoutManager(layoutManager);
                // The divider is one dp high in the bg_home color, converted to pixels for the
                // current screen density.
                recyclerView.addItemDecoration(DividerItemDecoration.create(NoticeListActivity.this, ResourceUtils.getColor(R.color.bg_home), DensityUtils.dp2px(1.0F)));
                recyclerView.setAdapter(noticeAdapter);
                noticeAdapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
                        // getItem returns the bean at the tapped position from the adapter's
                        // current data, and it is cast back to NoticeBean.
                        NoticeBean noticeBean = (NoticeBean) adapter.getItem(position);
                        Intent i = new Intent(NoticeListActivity.this, NoticeDetailHtmlActivity.class);
                        // The bean is sent as a JSON string under the key "data", so the detail
                        // screen must parse it from that extra.
                        i.putExtra("data", JsonUtil.toJson(noticeBean));
                        startActivity(i);
                    }
                });
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_notice_list;
    }
}
