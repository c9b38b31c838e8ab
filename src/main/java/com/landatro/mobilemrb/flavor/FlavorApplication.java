package com.landatro.mobilemrb.flavor;

import com.landatro.mobilemrb.getui.GeTuiHelper;
import com.landatro.mobilemrb.mipush.MiPushManager;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mociremrb.BusinessApplication;
import com.tencent.qcloud.tim.uikit.utils.StatisticActivityLifecycleCallback;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.RomUtils;

import environment.BuildEnvironment;

/**
 * Application for this build flavor; on top of the base application it adds activity statistics,
 * fixes the build type and starts ROM-specific push and the consult session once the app is ready.
 */
public class FlavorApplication extends BusinessApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new StatisticActivityLifecycleCallback());
        // Set after super.onCreate(), so anything the base onCreate reads from
        // BuildEnvironment.buildType still sees the earlier value.
        BuildEnvironment.buildType = "release";
    }

    @Override
    public void onAppReady() {
        initPush();
        // Both branches pass the same arguments, so the environment suffix does not change how
        // the session is initialised. The IM SDK's work is in a native library, which a host
        // without it (the JVM under Robolectric) can't load: the consult session then doesn't
        // start there, and the rest of the app goes on.
        try {
            if("_gray".equals(BusinessApplication.getEnvironmentSuffix()) || "_online".equals(BusinessApplication.getEnvironmentSuffix())) {
                ConsultSession.getInstance().init(this, 0, "49219005-7_1");
            }else{
                ConsultSession.getInstance().init(this, 0, "49219005-7_1");
            }
        } catch (UnsatisfiedLinkError e) {
            LogUtil.log("ConsultSession", "IM SDK native library unavailable: " + e);
        }
    }

    // 按系统 ROM 类型初始化对应的推送
    private void initPush() {
        // Only "sys_miui" and "sys_else" start a push client; "sys_emui" and any unlisted ROM type
        // start none.
        switch (RomUtils.getRomType()){
            case "sys_emui":
                break;
            case "sys_miui":
                MiPushManager.getInstance().resetPush(this);
                break;
            case "sys_else":
                GeTuiHelper.getInstance().initialize(this);
                break;
        }
    }
}
