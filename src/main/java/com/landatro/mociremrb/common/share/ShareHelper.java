/*
 * Shares a link to WeChat (chat or timeline) or QQ, and opens a mail composer, using the Tencent
 * SDKs. shareByPlatform picks shareWechatWebpage or shareToQQ from the platform string. Each share
 * first checks that the target app is installed, and stops with a toast if it is not. The WeChat
 * path loads the configured app icon off the main thread as a thumbnail and then sends. The QQ
 * path either passes a remote image URL or uses a cached local copy of the app icon, downloading
 * it behind a progress observer when the file is missing. Both paths call the optional
 * ShareCallback as soon as the request is handed to the SDK, not when the user finishes sharing.
 */
package com.landatro.mociremrb.common.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.landatro.mobilemrb.tencent.TencentProvider;
import com.landatro.mobilemrb.wechat.WechatApi;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.StoragePaths;
import com.landatro.mociremrb.common.glide.GlideLoader;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mvplib.rx.AsyncTaskRunner;
import com.landatro.mvplib.rx.ExceptionalSupplier;
import com.bumptech.glide.Glide;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.landatro.mocire.hybird.payment.AppInstallChecker;
import com.dorredor.baseframe.utils.FileUtil;
import com.dorredor.baseframe.utils.ImageUtil;
import com.dorredor.baseframe.utils.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 应用内分享帮助类 通过第三方sdk分享
 */
public class ShareHelper {

    /**
     * 指定平台分享链接
     */
    public static void shareByPlatform(String platform, Activity activity, String shareUrl,
                                       String caption, String desc) {
        // An empty or null link ends here silently, before any install check or toast.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // Strings other than the three cases fall through and nothing happens; both WeChat cases
        // make the same call, and the platform string later picks the scene.
        switch (platform) {
            case "wechat":
            case "wechatCircle":
                shareWechatWebpage(platform, shareUrl, caption, desc, null, null, null);
                break;
            case "QQ":
                shareToQQ(activity, shareUrl, caption, desc, null, null);
                break;
        }
    }

    /**
     * 分享链接给微信好友 微信朋友圈
     */
    public static void shareWechatWebpage(String platform, String url, String title,
                                          String desc, Bitmap bitmap, Bitmap thumbBitmap,
                                          ShareCallback callback) {
        // Checking the package first means a missing app costs only a toast, and no SDK object is
        // created.
        if (!AppInstallChecker.isAppInstalled(BusinessApplication.getAppContext(), "com.tencent.mm")) {
            ToastUtil.show("未检测到微信");
            return;
        }

        //初始化微信api
        if (WechatApi.api == null) {
            // The shared WechatApi.api is created once on first use and reused; sendToWechat later
            // calls it without a null check.
            WechatApi.createApi(BusinessApplication.getAppContext());
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        // Read on the calling thread and captured by the task below; an empty value means the
        // message goes out with no thumbnail.
        String iconUrl = CommonUtils.getStaticPageValue("app_icon");
        //根据icon url 缩略图
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Glide's blocking get() must not run on the main thread, so the icon loads here
                // and the message is sent from onPostExecute back on the main thread.
                return loadThumbnail(params);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                sendToWechat(bitmap);
            }

            protected Bitmap loadThumbnail(Void... params) {
                Bitmap result = null;
                // With no icon URL the result is null, so the share still proceeds, just without a
                // thumbnail.
                if (TextUtils.isEmpty(iconUrl)) {
                    return result;
                }
                try {
                    // submit(144, 144) requests a 144x144 bitmap and get() waits for it; any load
                    // failure is caught and leaves the result null.
                    result = Glide.with(BusinessApplication.getAppContext())
                            .asBitmap()
                            .load(iconUrl)
                            .submit(144, 144)
                            .get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return result;
            }

            protected void sendToWechat(Bitmap thumb) {
                if (thumb != null) {
                    // The thumbnail goes through ImageUtil.compressBitmap with 300 before becoming
                    // thumbData; a null bitmap leaves thumbData unset.
                    msg.thumbData = ImageUtil.compressBitmap(thumb, 300);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.message = msg;
                // Only the exact string "wechat" selects the chat session scene with the "weixin"
                // transaction tag; "wechatCircle" or any other value posts to the timeline tagged
                // "circle".
                if (platform.equals("wechat")) {
                    req.transaction = "weixin";
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                } else {
                    req.transaction = "circle";
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                WechatApi.api.sendReq(req);
                // Fires right after sendReq with the shared link, whether or not the user goes on
                // to complete the share in WeChat.
                notifyCallback(callback, url);
            }
        }.execute();
    }

    /**
     * 分享链接到QQ
     */
    public static void shareToQQ(Activity activity, String url, String title, String desc, String imgUrl,
                                 ShareCallback callback) {
        // The same install gate as WeChat, keyed on the QQ package name.
        if (!AppInstallChecker.isAppInstalled(BusinessApplication.getAppContext(), "com.tencent.mobileqq")) {
            ToastUtil.show("未检测到QQ");
            return;
        }

        String iconUrl = CommonUtils.getStaticPageValue("app_icon");
        // A caller image URL is used directly only when it is non-null, a configured icon URL
        // exists and the two differ. For example, if imgUrl equals the icon URL, or either is
        // null, the cached local icon path is used instead.
        if (imgUrl != null && iconUrl != null && !imgUrl.equals(iconUrl)) {
            shareQqImageUrl(activity, url, title, desc, imgUrl, callback);
        } else {
            ensureQqIcon(activity, url, title, desc, null, callback);
        }
    }

    private static void ensureQqIcon(Activity activity, String url, String title, String desc, String imgUrl,
                                     ShareCallback callback) {
        // A null image URL falls back to the configured icon URL, which is only fetched if the
        // cached icon file is missing.
        if (imgUrl == null) {
            imgUrl = CommonUtils.getStaticPageValue("app_icon");
        }
        // Once a download has stored the icon at this path, later QQ shares skip the async step
        // and share at once.
        if (FileUtil.isFileExists(StoragePaths.getAppIconPath())) {
            shareQqLocalImage(activity, url, title, desc, StoragePaths.getAppIconPath(), callback);
        } else {
            // imgUrl is reassigned above, so it is not effectively final; it is copied here so the
            // anonymous class can capture it.
            final String iconPath = imgUrl;
            AsyncTaskRunner<Boolean> runner = new AsyncTaskRunner<>();
            runner.runAsync(new ExceptionalSupplier<Boolean>() {
                @Override
                public Boolean get() throws Exception {
                    return downloadIcon();
                }

                public Boolean downloadIcon() throws Exception {
                    Boolean result = false;
                    try {
                        // If the activity is no longer alive the download is skipped, and the
                        // result stays false.
                        if (CommonUtils.isActivityAlive(activity)) {
                            File iconFile = GlideLoader.with((Activity) activity)
                                    .load(iconPath)
                                    .downloadOnly(144, 144)
                                    .get();
                            // The Glide download is copied to the fixed icon path and then
                            // deleted; the result is whether the copy succeeded.
                            if (!TextUtils.isEmpty(iconFile.getAbsolutePath())) {
                                result = FileUtil.copyFile(iconFile.getAbsolutePath(),
                                        StoragePaths.getAppIconPath());
                                FileUtil.deleteFile(iconFile);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return result;
                }
            })
                    .subscribe(new ProgressObserver<Boolean>(activity) {
                        @Override
                        public void onNext(Boolean result) {
                            handleResult(result);
                        }

                        public void handleResult(Boolean result) {
                            // super.onNext lets ProgressObserver do its own handling first. A
                            // failed download still shares to QQ, only with a null path, so no
                            // image key is set.
                            super.onNext(result);
                            if (result) {
                                shareQqLocalImage(activity, url, title, desc, StoragePaths.getAppIconPath(), callback);
                            } else {
                                shareQqLocalImage(activity, url, title, desc, null, callback);
                            }
                        }
                    });
        }
    }

    private static void shareQqLocalImage(Activity activity, String url, String title,
                                          String desc, String imgPath, ShareCallback callback) {
        final Tencent tencent = TencentProvider.getTencent(activity);
        final Bundle params = new Bundle();
        // The Bundle keys are the ones Tencent.shareToQQ reads; imageLocalUrl is added only when a
        // local path exists, so a missing icon shares title, summary and link only.
        params.putInt("req_type", 1);
        params.putString("targetUrl", url);
        params.putString("title", title);
        if (imgPath != null) {
            params.putString("imageLocalUrl", imgPath);
        }
        params.putString("summary", desc);
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onError(UiError ex) {
                // QQ errors are shown as a toast; cancel and completion are not acted on.
                ToastUtil.show("Error:" + ex.toString());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete(Object response) {

            }
        });
        // The callback runs right after shareToQQ is called, not from the listener, so it does not
        // wait for the user's outcome.
        notifyCallback(callback, url);
    }

    private static void shareQqImageUrl(Activity activity, String url, String title,
                                        String desc, String imgUrl, ShareCallback callback) {
        final Tencent tencent = TencentProvider.getTencent(activity);
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", url);
        params.putString("title", title);
        if (imgUrl != null) {
            // Unlike the local variant, the image is given as a remote URL under imageUrl and
            // nothing is downloaded first.
            params.putString("imageUrl", imgUrl);
        }
        params.putString("summary", desc);
        tencent.shareToQQ(activity, params, new IUiListener() {
            @Override
            public void onError(UiError ex) {
                ToastUtil.show("Error:" + ex.toString());
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onComplete(Object response) {
                response.toString();
            }
        });
        notifyCallback(callback, url);
    }

    /**
     * 发送邮件
     */
    public static void sendEmail(Activity activity, String subject, String message) {
        Intent data=new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI resolves only to apps that handle mailto links,
        // and leaves the recipient empty.
        data.setData(Uri.parse("mailto:"));
        data.putExtra(Intent.EXTRA_SUBJECT, subject);
        data.putExtra(Intent.EXTRA_TEXT, message);
        //判断是否有发送邮件的选项
        PackageManager packageManager = activity.getPackageManager();
        // Checking for a handler first avoids startActivity throwing ActivityNotFoundException
        // when no mail app is installed.
        List<ResolveInfo> activities=packageManager.queryIntentActivities(data,0);
        if(activities==null||activities.isEmpty()) {
            ToastUtil.show("分享邮箱失败,请自行安装系统邮箱发送");
        } else {
            activity.startActivity(data);
        }
    }

    /**
     * 回调方法
     */
    private static void notifyCallback(ShareCallback callback, String shareUrl) {
        // The callback may be null; shareByPlatform always passes null.
        if (callback != null) {
            callback.onShared(shareUrl);
        }
    }

    //分享回调
    public interface ShareCallback {
        /**
         * Receives the link that was shared, once the request has been handed to the platform SDK.
         */
        void onShared(String shareUrl);
    }

}
