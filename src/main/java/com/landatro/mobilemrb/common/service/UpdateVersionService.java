/*
 * Downloads an APK from a URL passed in the intent, shows progress in a notification, then posts a
 * notification that opens the installer. onHandleIntent reads titleId and url, picks the target
 * file under the storage root and posts a "downloading" notification. It then runs DownloadTask on
 * the worker thread. DownloadTask calls download, which streams the response into the file and
 * refreshes the notification in 10 percent steps. It then messages handler with what 0 for success
 * or 1 for an exception. The downloading flag makes new intents return at once while a download is
 * in progress.
 */
package com.landatro.mobilemrb.common.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import androidx.core.content.FileProvider;

import com.landatro.mociremrb.common.StoragePaths;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.ResourceUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本更新服务
 */

public class UpdateVersionService extends IntentService {

    /**
     * Set to this service in onHandleIntent; used by the notification builders and the
     * FileProvider lookup.
     */
    private Context context;

    private int titleId = 0;
    private File saveDir = null;
    /**
     * Assigned only when external storage is mounted; both DownloadTask and the install intent use
     * it.
     */
    private File apkFile = null;

    private NotificationManager notificationManager = null;
    /**
     * Replaced by each builder; the failure branch of handler re-posts whichever notification was
     * built last.
     */
    private Notification notification = null;

    private Intent intent = null;
    private PendingIntent pendingIntent = null;
    private String channelId;  // 通知渠道ID
    int progress = 0;
    /**
     * When positive, download asks the server for bytes from this offset onward through a Range
     * header.
     */
    int resumeOffset = 0;   //断点续传
    long downloadedBytes = 0;    //已下载字节数
    /**
     * Content length from the response, -1 when the server sends none; a value of 0 or less makes
     * the progress bar indeterminate.
     */
    int totalBytes = 0;
    private String url = "";     //下载路径
    /**
     * Set true after the first notification is posted and cleared on completion, failure or
     * onDestroy.
     */
    private boolean downloading = false;

    class DownloadTask implements Runnable {
        /**
         * Obtained when the task is constructed, so one message object is sent for either outcome,
         * with what set to match.
         */
        Message message = handler.obtainMessage();

        @Override
        public void run() {
            message.what = 0;
            try {
                if (!saveDir.exists()) {
                    saveDir.mkdirs();
                }
                if (!apkFile.exists()) {
                    apkFile.createNewFile();
                }
                // A download that returns 0 bytes sends no message, so neither branch of handler
                // runs.
                if (download(url, apkFile) > 0L) {
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
                message.what = 1;
                handler.sendMessage(message);
            }
        }
    }

    /**
     * Created while the service object is constructed, so its messages are handled on the looper
     * of the thread that constructed the service, not the worker thread.
     */
    private android.os.Handler handler = new android.os.Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    // 下载完毕后，通知用户安装
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri contentUri = FileProvider.getUriForFile(context, "com.peldeza.jxsryy.fileprovider", apkFile);
                        intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                    } else {
                        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                    }

                    pendingIntent = PendingIntent.getActivity(UpdateVersionService.this, 0, intent, 0);
                    createChannel(NotificationManager.IMPORTANCE_DEFAULT);
                    Notification.Builder builderComplete = new Notification.Builder(context)
                            .setSmallIcon(R.mipmap.ic_launcher_app)
                            .setContentTitle(ResourceUtils.getString(R.string.app_name_mocire))
                            .setContentText("下载完成,请点击安装")
                            .setContentIntent(pendingIntent);
                    applyChannel(builderComplete);
                    notification = builderComplete.build();
                    notificationManager.notify(0, notification);
                    // Stops the service through the intent built in onHandleIntent.
                    UpdateVersionService.this.stopService(UpdateVersionService.this.intent);
                    downloading = false;
                    break;
                // This case has no break, so after posting the failure and clearing the flag it
                // continues into default and also calls stopService.
                case 1:
                    notification.tickerText = "下载失败";
                    notificationManager.notify(0, notification);
                    stopSelf();
                    downloading = false;
                default:
                    UpdateVersionService.this.stopService(UpdateVersionService.this.intent);
                    break;
            }
        }
    };

    public UpdateVersionService() {
        super("updateVersionService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or a download already in progress ends the call at once.
        if (intent == null || downloading) {
            return;
        }
        context = this;

        //intent.getIntExtra初始时返回的 默认时0
        titleId = intent.getIntExtra("titleId", 0);
        url = intent.getStringExtra("url");

        downloadedBytes = 0;
        progress = 0;

        // Only an empty string returns here; any other value is passed on to download.
        if ("".equals(url)) {
            return;
        }
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            saveDir = new File(StoragePaths.getRootDir());
            apkFile = new File(saveDir.getPath(), getResources().getString(R.string.app_name_mocire) + ".apk");
        }

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        createChannel(NotificationManager.IMPORTANCE_DEFAULT);
        this.intent = new Intent(this, UpdateVersionService.class);
        pendingIntent = PendingIntent.getActivity(this, 0, this.intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher_app)
                .setContentTitle(ResourceUtils.getString(R.string.app_name_mocire))
                .setContentText("正在下载")
                .setContentIntent(pendingIntent);
        applyChannel(builder);
        notification = builder.build();
        notificationManager.notify(0, notification);
        downloading = true;

        // run is called directly, not on a new thread, so the download blocks this worker thread
        // until it returns.
        new DownloadTask().run();
    }

    /**
     * 获取网络文件
     */
    public long download(String url, File targetFile) throws Exception {
        createChannel(NotificationManager.IMPORTANCE_LOW);
        FileOutputStream outStream = null;
        InputStream inputStream = null;

        HttpURLConnection conn = null;

        // Opened without append, so any existing file content is overwritten from the start.
        try (FileOutputStream oo = new FileOutputStream(targetFile, false)) {

            outStream = oo;

            //设置范围，格式为Range：bytes x-y;
            URL urlObj = new URL(url);
            conn = (HttpURLConnection) urlObj.openConnection();
            conn.setRequestProperty("User-Agent", "PacificHttpClient");
            if (resumeOffset > 0) {
                conn.setRequestProperty("RANGE", "bytes=" + resumeOffset + "-");
            }

            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);

            totalBytes = conn.getContentLength();
            // Only a 404 is treated as failure here; the thrown exception makes DownloadTask send
            // the failure message.
            if (conn.getResponseCode() == 404) {
                throw new Exception("fail!");
            }

            inputStream = conn.getInputStream();

            byte[] buffer = new byte[4096];

            int len = 0;

            createChannel(NotificationManager.IMPORTANCE_LOW);
            Notification.Builder builder = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.ic_launcher_app)
                    .setContentTitle(ResourceUtils.getString(R.string.app_name_mocire))
                    .setContentIntent(pendingIntent);
            applyChannel(builder);
            notification = builder.build();
            while ((len = inputStream.read(buffer)) > 0) {
                outStream.write(buffer, 0, len);

                downloadedBytes = downloadedBytes + len;

                // 每增加10%刷新一次通知栏进度
                if (progress == 0 || (totalBytes > 0 && (int) (downloadedBytes * 100 / totalBytes) - 10 > progress)) {
                    progress = progress + 10;

                    notification.tickerText = "正在下载";
                    notification.contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
                    notification.contentView.setTextViewText(R.id.notificationPercent, totalBytes > 0 ? progress + "%" : "");
                    // With an unknown length the bar is indeterminate and the percent text is
                    // blank.
                    notification.contentView.setProgressBar(R.id.notificationProgress, 100, progress, totalBytes <= 0);
                    notificationManager.notify(0, notification);
                }
            }
        } finally {
            // The connection and input stream are released here; the output stream is closed by
            // try-with-resources.
            if (conn != null) {
                conn.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
        }
        // Returns the byte count since onHandleIntent reset it; DownloadTask treats any positive
        // value as success.
        return downloadedBytes;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag so a later intent can start a new download.
        this.downloading = false;
    }

    @TargetApi(Build.VERSION_CODES.O)

    private void createChannel(int importance) {
        // Channels exist only from Android O; on older versions nothing is created and no channel
        // id is applied.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            generateChannelId(importance);
            CharSequence name = "name";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name, importance);
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChannel.setShowBadge(true);
            notificationChannel.setBypassDnd(true);  //即便是勿扰模式开启状态，也可以接受到消息
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)

    private void applyChannel(Notification.Builder builder) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Uses the id from the most recent createChannel call, so createChannel must run
            // before each builder is applied.
            builder.setChannelId(channelId);
        }
    }

    private void generateChannelId(int importance) {
        // Because the id includes the importance, low-importance progress updates and
        // default-importance start and finish notifications use separate channels.
        channelId = "jxsryy_online" + importance;
    }
}
