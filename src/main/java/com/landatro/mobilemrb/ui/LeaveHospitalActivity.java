/*
 * Shows a discharge-settlement notice built from a JSON string passed as the "data" Intent extra.
 * initData parses it and fills the greeting and the colored HTML reminders. Both the back key and
 * the back row first call returnToMainApp, which launches the app's package when the current task
 * holds a single activity, and then continue with normal back handling. requestSettlementInfo
 * posts a signed request for settlement details and only logs the response.
 */
package com.landatro.mobilemrb.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.base.BaseAppActivity;
import com.dorredor.baseframe.utils.LogUtil;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableBody;
import com.dorredor.baseframe.BaseApplication;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class LeaveHospitalActivity extends BaseAppActivity {
    @BindView(R.id.iv_reset_back)
    ImageView ivResetBack;
    @BindView(R.id.ll_go_back)
    LinearLayout llGoBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.con_top_layout)
    ConstraintLayout conTopLayout;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.leave_date)
    TextView leaveDate;
    @BindView(R.id.tv_hospital_money)
    TextView tvHospitalMoney;
    @BindView(R.id.ll_bzout_hospital)
    LinearLayout llBzoutHospital;
    @BindView(R.id.tv_sjt_rember)
    TextView tvSjtRember;


    /**
     * Reads operateAdd, name and operateDate from the extra. A missing field arrives as null and,
     * through string concatenation, is shown as the text "null".
     */
    @Override
    public void initData() {
        String data = getIntent().getStringExtra("data");
        Log.e("test----->data:", data);
        JSONObject jsonObject = (JSONObject) JSONObject.parse(data);
        String operateAdd = jsonObject.getString("operateAdd");
        String name = jsonObject.getString("name");
        String operateDate = jsonObject.getString("operateDate");
        //显示出院结算提示
        showLeaveNotice(operateAdd, name, operateDate);
    }

    /**
     * 出院结算提示页面
     */
    private void showLeaveNotice(String operateAdd, String name, String operateDate) {
        // The date and address are inserted into the markup without escaping. The address is set
        // in a second color to stand out from the black text.
        String jstext = "<font color=\"#000000\" >" + "您在 " + operateDate + "</font>" + "<font color=\"#000000\" >" + "青禾医疗中心入院此次住院疗程已结束，现已可以到  </font>" + "<font color=\"#FF94070A\">" + operateAdd + "</font>" + "<font color=\"#000000\">" + " 办理出院结算手续。 </font>";
        userName.setText(name + "，您好!");
        // This variant shows llBzoutHospital and hides tvSjtRember; showLeaveNoticeWithHours does
        // the reverse, so only one reminder block is visible at a time.
        tvSjtRember.setVisibility(View.GONE);
        llBzoutHospital.setVisibility(View.VISIBLE);
        leaveDate.setText(Html.fromHtml(jstext));
        tvHospitalMoney.setText(Html.fromHtml("<font color=\"#000000\">" + "为顺利退补差额，请务必携带 " + "</font>" + "<font color=\"#FF94070A\">" + "住院预交金收据" + "</font>" + "<font color=\"#000000\">" + " 和 " + "</font>" + "<font color=\"#FF94070A\">" + "原交费银行卡" + "</font>"));
    }

    /**
     * 带工作时间说明的出院结算提示页面
     */
    private void showLeaveNoticeWithHours(String operateAdd, String name, String operateDate) {

        // Same inputs as showLeaveNotice, but the date appears in parentheses and the reminder
        // adds working-hour lines separated by <br/>.
        String jstext2 = "<font color=\"#000000\" >" + "您在远山医疗中心此次住院疗程已结束，即日起  </font>" + "<font color=\"#FF94070A\">(" + operateDate + ")</font>" + "<font color=\"#000000\">" + "可前往远山医疗中心</font>" + "<font color=\"#FF94070A\">" + operateAdd + "</font>" + "<font color=\"#000000\"> (取号等候)办理结算手续。 </font>";

        userName.setText(name + " 您好!");
        llBzoutHospital.setVisibility(View.GONE);
        tvSjtRember.setVisibility(View.VISIBLE);
        leaveDate.setText(Html.fromHtml(jstext2));
        tvSjtRember.setText(Html.fromHtml("<font color=\"#000000\">" + "为顺利退补差额，请务必携带 " + "</font>" + "<font color=\"#FF94070A\">" + "预交金收据" + "</font>" + "<font color=\"#000000\">" + " 、 " + "</font>" + "<font color=\"#FF94070A\">" + "原缴费银行卡。" + "</font>" + "<font color=\"#000000\">" + " 工作时间：</font><br/>" + "<font color=\"#000000\">" + " 工作日：8:00-17:30;</font><br/>" + "<font color=\"#000000\">" + " 节假日：8:00-12:00。</font>"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * 获取出院提醒后，查询出出院结算信息
     */
    public void requestSettlementInfo(JSONObject jsonObject) {
        String patientId = jsonObject.getString("patientId");
        String visitId = jsonObject.getString("visitId");

        HashMap<String, Object> params = new HashMap<>();
        // 构造 jsonBody
        params.put("hospitalNo", CommonUtils.getHospitalNo());
        params.put("patientId", patientId);
        params.put("visitId", visitId);

        // CYJS_NOTIFY holds the path at index 0 and the api-version header value at index 1. The
        // response body is converted to BaseModel<String>.
        Observable observable = (Observable) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiPaths.buildUrl(ApiPaths.CYJS_NOTIFY[0]))
                .headers("api-version", ApiPaths.CYJS_NOTIFY[1]))
                .upJson(SignedRequestParams.buildSignedParams(params)))
                .converter(new BaseModelConverter<BaseModel<String>>() {
                }))
                .adapt(new ObservableBody());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver(mContext) {
                    @Override
                    public void onNext(Object o) {
                        BaseModel<String> response = (BaseModel<String>) o;
                        handleModel(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    // Passes the response to the base observer's onNext before logging it; no view
                    // is updated.
                    public void handleModel(BaseModel<String> response) {
                        super.onNext(response);
                        LogUtil.log("出院结算===" + response);
                    }
                });
    }

    @OnClick({R.id.ll_go_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // returnToMainApp runs before onBackPressed, so any launch is requested before this
            // activity closes.
            case R.id.ll_go_back:
                returnToMainApp();
                onBackPressed();
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_leavehospital;
    }

    @Override
    public void initView() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a press (repeat count 0) triggers returnToMainApp. super is
        // called either way, so normal back handling still proceeds.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            returnToMainApp();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The caller must handle failure; returnToMainApp wraps this call in a catch that ignores
     * every exception.
     */
    public static void launchAppByPackage(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * When the top task holds only one activity, the hard-coded package is launched; otherwise
     * nothing happens. Exceptions from either step are ignored.
     */
    public void returnToMainApp() {

        try {
            boolean flag = isAppOnTop();
            if (!flag) {
                launchAppByPackage(mContext, "com.peldeza.jxsryy");
            }
        } catch (Exception e) {
        }

    }

    /**
     * 判断当前任务栈中是否有多个Activity
     *
     * @return
     */
    public static boolean isAppOnTop() {
        // getRunningTasks(1) reads only the most recent task, and get(0) throws on an empty list,
        // which the caller catches. Since API 21 the platform limits this call to the caller's own
        // tasks.
        ActivityManager am = (ActivityManager) BaseApplication.getAppContext().getSystemService(ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo taskInfo = am.getRunningTasks(1).get(0);
        //获取顶端的包名
        String packageName = taskInfo.topActivity.getPackageName();
        //获取顶端的Activity类名
        String className = taskInfo.topActivity.getClassName();
        //获取栈底的Activity类名
        String className2 = taskInfo.baseActivity.getClassName();
        //获取当前任务包含的Activity的个数
        int numActivities = taskInfo.numActivities;

        // The result depends only on the activity count: 2 gives true and 1 gives false.
        if (numActivities > 1) {
            return true;
        } else {
            return false;

        }
    }
}
