/*
 * Shows one alert screen whose body text comes from a JSON string in the intent extra "data", and
 * keeps the user from ending up with no app open when they leave it. Both exits, the toolbar back
 * button and the hardware Back key, first call relaunchHospitalApp. That method asks
 * ActivityManager how many activities the foreground task holds, and when only this one is left it
 * starts the launch intent of a fixed package. The check must run before the activity finishes,
 * while it is still counted in the task.
 */
package com.landatro.mobilemrb.ui.main.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.BaseApplication;

import java.util.List;

public class CriticalValueActivity extends BaseAppActivity  {
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    /**
     * Toolbar wrapper created in initView; its back listener is the toolbar-side exit from this
     * screen.
     */
    private ToolbarHelper dialog;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so relaunchHospitalApp can pass a Context to the static launcher.
        context = this;
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        dialog = new ToolbarHelper(this);
        dialog.setTitle("重要提醒");
        dialog.setOnBackListener(new ToolbarHelper.OnBackListener() {
            @Override
            public void onBack() {
                // Runs before onBackPressed so the task count still includes this page; a task
                // holding just this screen counts 1, so the app is launched and then this page
                // closes.
                relaunchHospitalApp();
                CriticalValueActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_critical_value;
    }

    @Override
    public void initData() {
        // When parsing gives null, the content view keeps its layout text; the hospital name below
        // is set in every case.
        JSONObject jsonObject = JSON.parseObject(getIntent().getStringExtra("data"));
        if (jsonObject != null) {
            String content = jsonObject.getString("content");
            tv_content.setText(content);
        }
        tv_hospital.setText(R.string.hospital_name);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 根据包名打开App
     */
    public static void launchPackage(Context context, String PackageName) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = packageManager.getLaunchIntentForPackage(PackageName);
        context.startActivity(intent);
    }
    /**
     * 当前任务栈只剩本页面时，重新打开本应用
     */
    public void relaunchHospitalApp() {
        // Any exception from the task query or the launch is caught and dropped, so the back
        // action still goes ahead.
        try {
            if (!hasMultipleActivities()) {
                CriticalValueActivity.launchPackage(context, "com.peldeza.jxsryy");
            }
        } catch (Exception e) {
        }
    }

    public static boolean hasMultipleActivities() {
        ActivityManager activityManager = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Only the topmost task is requested, and it is taken to be the one holding this page.
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
        //获取栈顶Activity的包名
        String topActivityPackageName = runningTaskInfo.topActivity.getPackageName();
        //获取栈顶Activity的类名
        String topActivityClassName = runningTaskInfo.topActivity.getClassName();
        //获取栈底Activity的类名
        String baseActivityClassName = runningTaskInfo.baseActivity.getClassName();
        // True when anything besides this page sits in the task, e.g. a count of 2 when another
        // screen is beneath it.
        if (runningTaskInfo.numActivities > 1) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A Back key press runs the relaunch check before the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // The repeat-count check means a held key triggers this once.
            relaunchHospitalApp();
        }
        // The event still goes to the default handling, so the relaunch is added to the normal
        // back action rather than replacing it.
        return super.onKeyDown(keyCode, event);
    }
}
