/*
 * Lists the hospitals offered for one service and routes the user on from a tapped entry. The
 * service code, pub service and visit records come from the intent in initView. initData then
 * shows the spinner and asks SelectHospitalPresenter to load hospitals for that code, and
 * pull-to-refresh repeats the same request. The presenter answers through showHospitals, which
 * fills the adapter, or dismissProgress, which stops the spinner and shows a toast. Tapping an
 * enabled hospital branches on the service code to open SelectMemberActivity with its hospital
 * number or to open a page through BusinessConfig.
 */
package com.landatro.mobilemrb.ui.main.selectHospital;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.ui.main.home.member.SelectMemberActivity;
import com.landatro.mobilemrb.ui.main.selectHospital.adapter.SelectHospitalAdapter;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.ServicesHospitalListVo;
import com.landatro.mociremrb.bean.VisitRecordL;
import com.landatro.mociremrb.bean.def.PubServiceCode;
import com.landatro.mociremrb.common.CommonUtils;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectHospitalActivity extends BaseAppMvpActivity implements SelectHospitalView {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.srl_hospital)
    SwipeRefreshLayout mSrlHospital;
    @BindView(R.id.rcv_hospital)
    RecyclerView mRcvHospital;
    /**
     * Extra keys callers use to pass the visit record list and the pub service.
     */
    public static String EXTRA_VISIT_RECORD = "visitRecordLast";
    public static String EXTRA_PUB_SERVICE = "pubService";
    private ToolbarHelper dialog;
    private SelectHospitalAdapter hospitalAdapter; //选择住院适配器
    private ArrayList<VisitRecordL> visitRecords;
    private AisAppPubService pubService;
    private String serviceCode;
    @Override
    public void initView() {
        // Unchecked cast; the extra is treated as an ArrayList of VisitRecordL and forwarded
        // unchanged to SelectMemberActivity.
        visitRecords = (ArrayList) getIntent().getSerializableExtra(EXTRA_VISIT_RECORD);
        pubService = (AisAppPubService)getIntent().getSerializableExtra(EXTRA_PUB_SERVICE);
        // The refresh listener and the selection switch both read this field. initData reads
        // it again from the intent.
        serviceCode=getIntent().getStringExtra("serviceCode");
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);

        dialog = new ToolbarHelper(this);
        dialog.setTitle(getString(R.string.txt_select_hospital_activity_title));
        mSrlHospital.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        LinearLayoutManager ll = new LinearLayoutManager(this);
        mRcvHospital.setLayoutManager(ll);
        // Rows use item_select_hospital; data arrives later through setNewData.
        hospitalAdapter = new SelectHospitalAdapter(R.layout.item_select_hospital);
        mRcvHospital.setAdapter(hospitalAdapter);
        mSrlHospital.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showRefreshing();
                ((SelectHospitalPresenter) presenter).loadHospitals(serviceCode);
            }
        });
        hospitalAdapter.setOnHospitalSelectListener(new SelectHospitalAdapter.OnHospitalSelectListener() {
            @Override
            public void onHospitalSelected(ServicesHospitalListVo vo) {
                // Disabled entries ignore taps.
                if (!vo.isEnabled()) {
                    return;
                }
                // Codes not listed below do nothing on tap.
                switch (serviceCode) {
                    case PubServiceCode.HOS_ORDER_FOOD:
                        Intent intent = new Intent(SelectHospitalActivity.this, SelectMemberActivity.class);
                        intent.putExtra(SelectMemberActivity.pubServiceKey, pubService);
                        intent.putExtra(SelectMemberActivity.visitRecordLastKey, visitRecords);
                        // Only the tapped hospital's number goes under the all-hospital-list key.
                        intent.putExtra(SelectMemberActivity.allHospitalListKey,vo.getHospitalNo());
                        startActivity(intent);
                        break;
                    case PubServiceCode.HOSPITAL_NAVIGATE:
                        BusinessConfig.getInstance().openFlavorPage(SelectHospitalActivity.this);
                        break;
                    // Same target and extras as the food-order branch.
                    case PubServiceCode.APPOINTMENT_CHAOYANG:
                        Intent t = new Intent(SelectHospitalActivity.this, SelectMemberActivity.class);
                        t.putExtra(SelectMemberActivity.pubServiceKey, pubService);
                        t.putExtra(SelectMemberActivity.visitRecordLastKey, visitRecords);
                        t.putExtra(SelectMemberActivity.allHospitalListKey,vo.getHospitalNo());
                        startActivity(t);
                        break;
                }
            }
        });
    }

    @Override
    public void initData() {
        serviceCode=getIntent().getStringExtra("serviceCode");
        // The spinner is shown before the request, so the first load looks like a pull-to-refresh.
        showRefreshing();
        ((SelectHospitalPresenter) presenter).loadHospitals(serviceCode);
    }

    @Override
    public SelectHospitalPresenter createPresenter() {
        return new SelectHospitalPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_selecthospital;
    }

    private void showRefreshing() {
        // Posting defers the call to the view's message queue, which lets the spinner appear even
        // when this is called before the first layout, as from initData.
        mSrlHospital.post(new Runnable() {
            @Override
            public void run() {
                mSrlHospital.setRefreshing(true);
            }
        });
    }

    private void hideRefreshing() {
        mSrlHospital.setRefreshing(false);
    }

    @Override
    public void showHospitals(List<ServicesHospitalListVo> hospitalListVos) {
        hideRefreshing();
        // A list the utility reports as empty leaves the adapter's current rows in place, though
        // the spinner has already stopped.
        if (!CommonUtils.isListEmpty(hospitalListVos)) {
            hospitalAdapter.setNewData(hospitalListVos);
        }
    }

    @Override
    public void dismissProgress() {
        // Called when the request fails or brings no usable data; the spinner stops and a long
        // toast is shown.
        hideRefreshing();
        ToastUtil.showLongText("数据异常");
    }
}
