/*
 * Connects the GeTui push SDK to the app and turns a clicked transmit message into an app launch.
 * initialize registers the app's push and intent services, registerPush stores the client id and
 * sets one tag, and bindAlias binds an alias. handleTransmitMessage parses the JSON payload and
 * maps its type field to a module name. saveLaunchState writes that name with the raw payload and
 * a launch flag into PreferenceUtils. Then either an action intent is started from the current
 * activity while the app has a running task, or the package's launch intent is started.
 */
package com.landatro.mobilemrb.getui;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.getui.service.GeTuiIntentService;
import com.landatro.mobilemrb.getui.service.GeTuiService;
import com.landatro.mocire.baserxmvp.app.activity.ReactNativeActions;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.igexin.sdk.message.GTTransmitMessage;
import com.dorredor.baseframe.BaseApplication;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.List;

public class GeTuiHelper {

    /**
     * Filled by the first getInstance call and reused afterwards; because the field is public it
     * can also be set from outside.
     */
    public static GeTuiHelper instance;

    public static GeTuiHelper getInstance() {
        if (instance == null) {
            instance = new GeTuiHelper();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void initialize(Context context) {
        // FlavorApplication's initPush calls this only when RomUtils reports sys_else.
        // GeTuiService is given as the push service, and GeTuiIntentService is registered to
        // receive the SDK's events.
        PushManager.getInstance().initialize(context, GeTuiService.class);

        PushManager.getInstance().registerPushIntentService(context, GeTuiIntentService.class);


    }

    /**
     * 个推注册
     */
    public void registerPush(Context context, String clientId) {
        // One tag with this fixed name is built into a one-element array; the client id is stored
        // under pushDeviceToken before the tag request is made.
        String taskTag = "1.0.2";
        Tag[] tags = new Tag[1];
        Tag tag = new Tag();
        tag.setName(taskTag);
        tags[0] = tag;
        PreferenceUtils.getInstance().put("pushDeviceToken", clientId);
        // The third argument is the current time in milliseconds as a string, so each call passes
        // a different value.
        PushManager.getInstance().setTag(context, tags, "" + System.currentTimeMillis());
        LogUtil.info("个推注册成功：" + clientId);
    }


    /**
     * 别名绑定
     */
    public void bindAlias(Context context, String orgCode) {
        // The success line is logged right after the call, without waiting for any result from the
        // SDK. bindUser passes the user id as this orgCode.
        PushManager.getInstance().bindAlias(context, orgCode);
        LogUtil.info("个推别名绑定成功：" + orgCode);
    }

    /**
     * 个推通知栏点击标记数据透传
     */
    public void handleTransmitMessage(Context context, GTTransmitMessage gtTransmitMessage) {
        // The payload bytes are decoded with the platform default charset.
        String remarkPush = new String(gtTransmitMessage.getPayload());
        Log.e("个推通知栏点击标记--remarkPush", remarkPush);

        // A payload that is empty or not a JSON object leaves the data null and the type empty.
        JSONObject remarkPushData = null;
        try {
            remarkPushData = JSON.parseObject(remarkPush);
        } catch (RuntimeException e) {
            Log.e("个推通知栏点击标记--解析失败", remarkPush, e);
        }
        // fastjson's getString gives null for a missing key, so a payload without "type" is
        // handled the same way as an unparseable one.
        String type = remarkPushData == null ? null : remarkPushData.getString("type");

        // With no usable type, the package's launch intent is simply started and nothing is
        // stored.
        if (StringUtils.isEmpty(remarkPush) || StringUtils.isEmpty(type)) {
            launchApp(context, "com.peldeza.jxsryy");
        } else {
            String serviceCode = remarkPushData.getString("serviceCode");

            String action = "";
            // This branch is taken when the package is the top activity of one of the tasks that
            // isAppOnTop inspects; the activity then comes from BaseApplication.currentActivity.
            if (isAppOnTop(context, "com.peldeza.jxsryy")) {
                Activity javaActivity = BaseApplication.currentActivity;
                if (StringUtils.isEmpty(type) || javaActivity == null) {
                    Log.e("MI-PUSH--主进程活跃中异常", remarkPush);
                } else {
                    // 按推送类型记录要打开的 RN 模块
                    switch (type) {
                        case "10":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy"); // 候诊服务
                            saveLaunchState(remarkPush, "WaitingService");
                            break;

                        case "11":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "CheckAppointment");
                            break;
                        case "12":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "InHosNotice");
                            break;
                        case "13":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "Evaluate_NOTICE");
                            break;
                        case "17":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "10055");
                            break;

                        // When serviceCode is not 10110, two saves run in a row. The second write
                        // to flavor_rnmodule replaces the first, so "10088" is what stays stored.
                        case "15":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            if (serviceCode.equals("10110")) {
                                action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                                saveLaunchState(remarkPush, "10088");
                            } else {
                                saveLaunchState(remarkPush, "10090");
                                action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                                saveLaunchState(remarkPush, "10088");
                            }
                            break;
                        case "18":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "18");
                            break;

                        case "89":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "10148");
                            break;
                        case "19":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "10088");
                            break;

                        case "94":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            // An empty module name still sets push_launcher and pushMsg but leaves
                            // flavor_rnmodule as it was.
                            saveLaunchState(remarkPush, "");
                            break;
                        case "100":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "");
                            break;

                        case "20":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "10070");
                            break;
                        case "21":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "11111");
                            break;
                        case "32":
                        case "22":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "10075");
                            break;

                        case "24":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "Scan_reports");
                            break;
                        case "23":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "10105");
                            break;
                        case "25":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "10106");
                            break;

                        case "33":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "AppointHospital");
                            break;

                        case "44":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "10135");
                            break;

                        case "62":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "62");
                            break;

                        case "83":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "BjcyPharmacistConsult");
                            break;

                        case "90":
                        case "91":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "10148");
                            break;
                        case "107":
                        case "101":
                        case "108":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "");
                            break;
                        case "92":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "BjcyNurseConsult");
                            break;

                        case "88":
                            action = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            saveLaunchState(remarkPush, "");
                            break;
                        // Unknown types leave action empty and store nothing, so no screen is
                        // started below.
                        default:
                            break;
                    }
                    // Type 15 with serviceCode 10110 starts the package's launch intent instead of
                    // the action intent, even though an action was set above.
                    if ("15".equals(type) && serviceCode.equals("10110")) {
                        launchApp(context, "com.peldeza.jxsryy");
                    } else if (!StringUtils.isEmpty(action)) {
                        // An implicit intent that is resolved by its action string alone and
                        // started from the current activity.
                        Intent intent = new Intent(action);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        javaActivity.startActivity(intent);
                    }
                }

            } else {
                // In the background case the switch only stores state. The package is then
                // launched for every non-empty type, including types the switch ignores.
                if (!StringUtils.isEmpty(type)) {
                    Log.e("MI-PUSH--主进程失活", remarkPush);
                    switch (type) {

                        case "10": // 候诊信息
                            saveLaunchState(remarkPush, "WaitingService");
                            break;

                        case "11":
                            saveLaunchState(remarkPush, "CheckAppointment");
                            break;
                        case "12":
                            saveLaunchState(remarkPush, "InHosNotice");
                            break;
                        case "13":
                            saveLaunchState(remarkPush, "Evaluate_NOTICE");
                            break;
                        case "17":
                            saveLaunchState(remarkPush, "10055");
                            break;
                        case "15":
                            if (serviceCode.equals("10110")) {
                                saveLaunchState(remarkPush, "10088");
                            } else {
                                saveLaunchState(remarkPush, "10090");
                                // Two writes in a row, as in the foreground case: "10088" replaces
                                // "10090" under flavor_rnmodule.
                                saveLaunchState(remarkPush, "10088");
                            }
                            break;
                        case "18":
                            saveLaunchState(remarkPush, "18");
                            break;
                        case "89":
                            saveLaunchState(remarkPush, "10148");
                            break;
                        case "19":
                            saveLaunchState(remarkPush, "10088");
                            break;

                        case "94":
                            saveLaunchState(remarkPush, "");
                            break;

                        case "100":
                            saveLaunchState(remarkPush, "");
                            break;

                        case "20":
                            saveLaunchState(remarkPush, "10070");
                            break;
                        case "21":
                            saveLaunchState(remarkPush, "11111");
                            break;
                        case "32":
                        case "22":
                        case "108":
                            saveLaunchState(remarkPush, "10075");
                            break;

                        case "24":
                            saveLaunchState(remarkPush, "Scan_reports");
                            break;
                        case "23":
                            saveLaunchState(remarkPush, "10105");
                            break;
                        case "25":
                            saveLaunchState(remarkPush, "10106");
                            break;

                        case "33":
                            saveLaunchState(remarkPush, "AppointHospital");
                            break;

                        case "44":
                            saveLaunchState(remarkPush, "10135");
                            break;

                        case "83":
                            saveLaunchState(remarkPush, "BjcyPharmacistConsult");
                            break;

                        case "90":
                        case "91":
                            saveLaunchState(remarkPush, "10148");
                            break;

                        case "107":
                        case "101":
                            saveLaunchState(remarkPush, "");
                            break;

                        case "92":
                            saveLaunchState(remarkPush, "BjcyNurseConsult");
                            break;
                        default:
                            break;
                    }
                    launchApp(context, "com.peldeza.jxsryy");
                }
            }
            // Runs after either branch whenever a type was found, reporting the message's task and
            // message ids with the fixed code 90001. An empty payload or missing type skips it.
            PushManager.getInstance().sendFeedbackMessage(context, gtTransmitMessage.getTaskId(), gtTransmitMessage.getMessageId(), 90001);
        }
    }

    /**
     * For example, type "12" stores push_launcher true, pushMsg set to the raw JSON and
     * flavor_rnmodule set to "InHosNotice". The same three keys are overwritten by every push that
     * reaches here.
     */
    private void saveLaunchState(String remarkPush, String launcherForFlavorModule) {

        PreferenceUtils.getInstance().put("push_launcher", true);
        PreferenceUtils.getInstance().put("pushMsg", remarkPush);

        if (!StringUtils.isEmpty(launcherForFlavorModule)) {
            PreferenceUtils.getInstance().put("flavor_rnmodule", launcherForFlavorModule);
        }

    }

    /**
     * 启动APP
     */
    public void launchApp(Context context, String packageName) {
        // Starts whatever launch intent the PackageManager gives for the named package.
        Intent localIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(localIntent);
    }

    /**
     * 判断指定包名的应用是否在运行中的任务里
     */
    public static boolean isAppOnTop(Context context, String pkgName) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // At most 20 tasks are asked for; on Android 5.0 and later getRunningTasks lists only the
        // caller's own tasks.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(20);
        // An empty task list means no task of the app is running. The top task is checked first
        // as a shortcut; the loop below checks it again.
        if (runningTaskInfos.isEmpty())
            return false;
        String packageName = runningTaskInfos.get(0).topActivity.getPackageName();
        if (packageName.equals(pkgName))
            return true;
        // Returns true when the package is the top activity of any listed task, not only the first
        // one, so a package in a background task also counts.
        for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
            if (taskInfo.topActivity.getPackageName().equals(pkgName))
                return true;
        }
        return false;
    }
}
