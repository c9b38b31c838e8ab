/*
 * Posts one local notification built with NotificationCompat and can launch the app's start
 * activity. showNotification sets the title, content, priority and defaults, and attaches a tap
 * intent for "localNotify". On Android O and later, it registers a channel named after the
 * package, then posts the notification. Any exception is caught and printed, so failures never
 * reach the caller.
 */
package com.landatro.mobilemrb.qcloud.status;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.BaseApplication;

public class NotificationHelper {


    /**
     *
     * @param context 上下文
     * @param title 标题
     * @param content 内容
     * @param type 区分 融云 距离的推文
     * @param navigateUrl 跳转url
     */
    public static void showNotification(Context context, String title, String content,
                                        String type, String navigateUrl) {
        try {
            //获取NotificationManager实例
            NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            // Single-argument builder constructor; the channel is set later through setChannelId.
            androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context);

            // Used only in the log line below.
            String text = content + ":::" + type;
            Log.e("融云推送-fromWhere", text);

            PendingIntent contentIntent = null;
            // Priority 2 is the highest compat priority, and defaults -1 turns on default sound,
            // vibration and lights; auto-cancel removes the notification when it is tapped.
            builder.setContentTitle((CharSequence) title)//设置通知栏标题
                    .setContentText(content) //设置通知栏显示内容
                    .setTicker("")
                    .setWhen(System.currentTimeMillis())
                    .setPriority(2)
                    .setAutoCancel(true)
                    .setOngoing(false).setDefaults(-1)
                    .setSmallIcon(R.drawable.lanch_icon);
            switch (type){
                // "distanceNotify" starts the app immediately instead of setting a tap intent, so
                // that notification has no content intent; types other than these two also get no
                // tap action.
                case "distanceNotify": //距离的推文
                    launchApp(context);
                    break;
                case "localNotify"://融云本地推送
                    try {
                        // The main activity is looked up by class name; if the lookup throws, the
                        // exception is printed and the notification is still posted, only without
                        // a tap action.
                        Intent notificationIntent = new Intent(context,Class.forName("com.landatro.mobilemrb.ui.main.MainActivity"));
                        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // With request code 0, a matching main-activity pending intent is shared
                        // by every notification posted here.
                        contentIntent = PendingIntent.getActivity(context,
                                0,notificationIntent,0);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            builder.setContentIntent(contentIntent);
                        } else {
                            builder.setContentIntent(contentIntent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

            //设置Notification的ChannelID,否则不能正常显示
            String channelId = "";
            try {
                // The channel id is the package name read back from the package manager; if the
                // lookup throws, the initial value is kept.
                channelId = BaseApplication.getAppContext().getPackageManager().getPackageInfo(BaseApplication.getAppContext().getPackageName(),0).packageName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists only updates its name, so repeating
                // this for each notification still leaves one channel.
                @SuppressLint("WrongConstant") NotificationChannel mChannel = new NotificationChannel(channelId,channelId, NotificationManager.IMPORTANCE_DEFAULT);
                notificationManager.createNotificationChannel(mChannel);
                builder.setChannelId(channelId);
            }
            Notification notification = builder.build();
            // Fixed id 1, so each new notification replaces the one shown before.
            notificationManager.notify(1, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void launchApp(Context context){
        // Resolves the package's launcher intent; when it is null, only an error is logged.
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launchIntent != null){
            context.startActivity(launchIntent);
        }else {
            Log.e("推送-点击异常","launchIntent==null");
        }
    }
}
