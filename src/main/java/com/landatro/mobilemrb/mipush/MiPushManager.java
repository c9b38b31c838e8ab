/*
 * Wraps the Xiaomi push client for registering, managing topic subscriptions, saving the
 * registration id, and routing pass-through messages. handlePushMessage parses the message JSON
 * for "type" and "serviceCode". For known types, recordPushTarget stores the raw message and a
 * module key in preferences under push_launcher, pushMsg and flavor_rnmodule. If the app is in a
 * running task, the action from ReactNativeActions is started from the current activity;
 * otherwise, or when no action was chosen, the app is opened through its launcher intent. The
 * other shared state is the lazily created singleton.
 */
package com.landatro.mobilemrb.mipush;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mocire.baserxmvp.app.activity.ReactNativeActions;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.dorredor.baseframe.BaseApplication;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.StringUtils;

import java.util.List;

/**
 * Function: 小米推送管理
 */
public class MiPushManager {
    /**
     * The field is public and not final, so callers can read or replace it directly.
     */
    public static MiPushManager instance;

    /**
     * Creates the instance on the first call and returns that one afterwards; there is no locking,
     * so two threads calling at once for the first time can each create one.
     */
    public static MiPushManager getInstance() {
        if (instance == null) {
            instance = new MiPushManager();
        }
        return instance;
    }

    /***
     * 重新登记小米推送
     */
    public void resetPush(final Context context) {
        // Passes empty strings as the two credential arguments to registerPush.
        MiPushClient.registerPush(context, "", ""); //重新登记应用
    }

    /**
     * 设置小米推送主题
     *
     * @param context  上下文
     * @param topicId  topic
     * @param category 分类名（可为null）
     */
    public static void subscribeTopic(Context context, String topicId, String category) {
        // Reads the current subscriptions first so a topic already in the list is not subscribed
        // again. A null or empty list skips the check and subscribes directly.
        List<String> subTopics = getSubscribedTopics(context);
        if (subTopics != null && subTopics.size() != 0) {
            if (subTopics.contains(topicId)) {
                LogUtil.log("MU-PUSH-小米主题订阅已存在：");
            } else {
                MiPushClient.subscribe(context, topicId, category);
                LogUtil.log("MU-PUSH-小米主题重新订阅成功：" + topicId);
            }
        } else {
            MiPushClient.subscribe(context, topicId, category);
            LogUtil.log("MU-PUSH-小米主题订阅成功：" + topicId);
        }
    }

    /**
     * Returns whatever getAllTopic reports, which may be null; subscribeTopic allows for that.
     */
    public static List<String> getSubscribedTopics(Context context) {
        return MiPushClient.getAllTopic(context);
    }

    /**
     * 取消订阅主题
     *
     * @param context  上下文
     * @param topicId  topic
     */
    public void unsubscribeTopic(Context context, String topicId) {
        // Passes a null category, so no category is supplied with the unsubscribe.
        MiPushClient.unsubscribe(context, topicId, null);
    }

    /**
     * Stores whatever getRegId returns at this moment under "pushDeviceToken", then subscribes to
     * the fixed topic "1.0.2" with no category.
     */
    public void saveTokenAndSubscribe(Context context) {
        String deviceToken = MiPushClient.getRegId(context);
        PreferenceUtils.getInstance().put("pushDeviceToken", deviceToken);
        subscribeTopic(context, "1.0.2", null);
    }

    /**
     * @param remarkPush 小米透传消息
     */
    public void handlePushMessage(Context context, String remarkPush) {
        // An empty message opens the app without recording any target in preferences.
        if (StringUtils.isEmpty(remarkPush)) {
            launchApp(context, "com.peldeza.jxsryy");
            return;
        }
        Log.e("MI-PUSH--remarkPush", remarkPush);
        // Input that is not a JSON object makes parseObject throw, which ends this method before
        // any navigation.
        JSONObject jsonObject = JSON.parseObject(remarkPush);
        String pushType = jsonObject.getString("type");

        // A message with no "type" is treated like an empty one: the app opens and nothing is
        // recorded.
        if (StringUtils.isEmpty(pushType)) {
            launchApp(context, "com.peldeza.jxsryy");
            return;
        } else {
            // serviceCode is read only by the type "15" branches below.
            String serviceCode = jsonObject.getString("serviceCode");
            // True if the package is the top activity of any of up to 20 running tasks, not only
            // the front task.
            boolean isAppOnTop = isAppOnTop(context, "com.peldeza.jxsryy");
            if (isAppOnTop) {
                // Taken from a static field on BaseApplication; the foreground intent is started
                // from this activity, not from the passed context.
                Activity currentActivity = BaseApplication.currentActivity;
                String component = "";
                // 应用在前台：记录目标模块后直接跳转
                switch (pushType) {
                    case "15":
                        if (serviceCode.equals("10110")){
                            component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        }else {
                            component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                            this.recordPushTarget(remarkPush, "10090");
                        }
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "10088");
                        break;
                    case "89":
                    case "90":
                    case "91":
                        // Types "89", "90" and "91" share module key "10148".
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "10148");
                        break;
                    case "19":
                    component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                    this.recordPushTarget(remarkPush, "10088");
                    break;
                    case "10":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "WaitingService");//排队就诊
                        break;
                    case "11":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "CheckAppointment");//预约检查
                        break;
                    case "12":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "InHosNotice");
                        break;
                    case "13":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "Evaluate_NOTICE");//评价提醒
                        break;
                    case "17":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "10055");
                        break;
                    case "18":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "18");
                        break;
                    case "33":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "AppointHospital");//预约取号
                        break;
                    case "32":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "10075");
                        break;
                    case "20":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "10070");
                        break;
                    case "21":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "11111");
                        break;
                    case "22":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "10075");
                        break;
                    case "23":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "10105");
                        break;
                    case "24":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "Scan_reports");
                        break;
                    case "25":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "10106");
                        break;
                    case "62":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "62");
                        break;
                    case "44":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "10135");
                        break;
                    case "83":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "BjcyPharmacistConsult");
                        break;
                    case "92":
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "BjcyNurseConsult");
                        break;
                    case "100":
                    case "101":
                    case "107":
                    case "94":
                    case "108":
                    case "88":
                        // These types record the message with an empty key, so flavor_rnmodule
                        // keeps whatever value an earlier push left there.
                        component = ReactNativeActions.getReactNativeAction("com.peldeza.jxsryy");
                        this.recordPushTarget(remarkPush, "");
                        break;
                }
                // Type "15" with service code "10110", or a type not listed in the switch, opens the
                // app through its launcher intent instead of an action chosen in the switch.
                if ((pushType.equals("15") && serviceCode.equals("10110")) || StringUtils.isEmpty(component)) {
                    launchApp(context, "com.peldeza.jxsryy");
                } else {
                    // Builds an implicit intent from the action string plus the default category.
                    Intent pushIntent = new Intent(component);
                    pushIntent.addCategory(Intent.CATEGORY_DEFAULT);
                    currentActivity.startActivity(pushIntent);
                }
            } else {
                Log.e("MI-PUSH--主进程失活", remarkPush);
                Log.e("MI-PUSH--主进程失活", "type=====" + pushType);
                // 记录跳转目标后启动应用
                if (pushType != null && !"".equals(pushType)) {
                    // The keys mostly match the foreground switch, with some differences. "108"
                    // records "10075" here but an empty key in the foreground. "62" and "88" are
                    // not listed here, so those types record nothing before launching.
                    switch (pushType) {
                        case "90":
                        case "91":
                            this.recordPushTarget(remarkPush, "10148");
                            break;
                        case "33":
                            this.recordPushTarget(remarkPush, "AppointHospital");//预约取号
                            break;
                        case "32":
                            this.recordPushTarget(remarkPush, "10075");
                            break;
                        case "21":
                            this.recordPushTarget(remarkPush, "11111");
                            break;
                        case "10":
                            this.recordPushTarget(remarkPush, "WaitingService");//排队就诊
                            break;
                        case "11":
                            this.recordPushTarget(remarkPush, "CheckAppointment");//预约检查
                            break;
                        case "12":
                            this.recordPushTarget(remarkPush, "InHosNotice");
                            break;
                        case "13":
                            this.recordPushTarget(remarkPush, "Evaluate_NOTICE");//评价提醒
                            break;
                        case "19":
                            this.recordPushTarget(remarkPush, "10088");
                            break;
                        case "17":
                            this.recordPushTarget(remarkPush, "10055");
                            break;
                        case "18":
                            this.recordPushTarget(remarkPush, "18");
                            break;
                        case "100":
                        case "101":
                            this.recordPushTarget(remarkPush, "");
                            break;
                        case "20":
                            this.recordPushTarget(remarkPush, "10070");
                            break;
                        case "22":
                            this.recordPushTarget(remarkPush, "10075");
                            break;
                        case "24":
                            this.recordPushTarget(remarkPush, "Scan_reports");
                            break;
                        case "23":
                            this.recordPushTarget(remarkPush, "10105");
                            break;
                        case "25":
                            this.recordPushTarget(remarkPush, "10106");
                            break;
                        case "89":
                            this.recordPushTarget(remarkPush, "10148");
                            break;
                        case "15":
                            // The final key is "10088" either way; "10090" is written only to be
                            // overwritten on the next line.
                            if (serviceCode.equals("10110")){
                                this.recordPushTarget(remarkPush, "10088");
                            }else {
                                this.recordPushTarget(remarkPush, "10090");
                                this.recordPushTarget(remarkPush, "10088");
                            }
                            break;
                        case "44":
                            this.recordPushTarget(remarkPush, "10135");
                            break;
                        case "83":
                            this.recordPushTarget(remarkPush, "BjcyPharmacistConsult");
                            break;
                        case "92":
                            this.recordPushTarget(remarkPush, "BjcyNurseConsult");
                            break;
                        case "108":
                            this.recordPushTarget(remarkPush, "10075");
                            break;
                        case "107":
                        case "94":
                            this.recordPushTarget(remarkPush, "");
                            break;
                    }
                }
                // The app opens whether or not a target was recorded, for example for an unlisted
                // type.
                launchApp(context, "com.peldeza.jxsryy");
            }
        }
    }

    /**
     * push_launcher and pushMsg are always overwritten. flavor_rnmodule is written only for a
     * non-empty key, so calling with "" leaves any earlier value in place.
     */
    private void recordPushTarget(String pushMsg, String moduleWay) {
        PreferenceUtils.getInstance().put("push_launcher", true);
        PreferenceUtils.getInstance().put("pushMsg", pushMsg);
        if (!StringUtils.isEmpty(moduleWay))
            PreferenceUtils.getInstance().put("flavor_rnmodule", moduleWay);
    }

    /**
     * 打开应用
     */
    public static void launchApp(Context context, String packageName) {
        Log.e("MI-PUSH--主进程失活", "launchApp");
        // Starts the package's launcher intent from the given context; this is the path used for
        // empty messages, missing types and the background case.
        context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }

    /**
     * 判断 App 是否在运行的任务栈中
     */
    public static boolean isAppOnTop(Context context, String packageName) {
        //获取ActivityManager
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        //获得当前运行的task(任务)
        List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(20);
        //判断程序是否在栈顶
        if (!taskInfoList.isEmpty() && taskInfoList.get(0).topActivity.getPackageName().equals(packageName))
            return true;
        //遍历栈中任务
        for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
            // Runs after the first-task check above, so it also matches the package when it tops a
            // task other than the first; with an empty list the method returns false.
            if (taskInfo.topActivity.getPackageName().equals(packageName))
                return true;
        }
        return false;
    }
}
