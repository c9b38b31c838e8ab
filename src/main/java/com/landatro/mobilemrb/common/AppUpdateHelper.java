/*
 * Checks the server for a newer app version and walks the user through updating. The version
 * response decides whether an update is needed, storage permission is requested, and an update
 * dialog is shown whose button opens a progress dialog that downloads the APK into the public
 * Downloads folder. A finished download is installed only if its signatures equal the installed
 * app's; otherwise the file is deleted and the retry text is shown. The download callbacks write
 * to the views that showDownloadDialog stores, so showDownloadDialog must run first. apkFile, set
 * by downloadApk, is what the signature check and installApk read.
 */
package com.landatro.mobilemrb.common;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.version.check.VersionHelper;
import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.pay.DownloadHelper;
import com.landatro.mobilemrb.common.pay.SslErrorHandler;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mociremrb.bean.AppVersion;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.peldeza.jxsryy.R;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

public class AppUpdateHelper {

    /**
     * Held weakly so a pending request or download does not keep a finished activity alive; get()
     * returns null once the activity has been collected.
     */
    public WeakReference<RxAppCompatActivity> activityRef;
    private AlertDialog dialog;
    /**
     * progressBar, progressText and errorView are filled in by showDownloadDialog and updated by
     * the download callbacks.
     */
    private ProgressBar progressBar;
    private TextView progressText;
    private TextView errorView;
    private String downloadFileName;
    private File apkFile;

    public AppUpdateHelper(RxAppCompatActivity context) {
        this.activityRef = new WeakReference<>(context);
    }

    /**
     * 检查版本更新
     */
    public void checkUpdate(final boolean showToast) {
        Observable<BaseModel<AppVersion>> observable = requestVersion();

        // With showToast the request goes through ProgressObserver. Without it, RxContextObserver
        // is used, and only in this branch is an SSL handshake failure handed to SslErrorHandler
        // to check the version.
        if (showToast) {
            observable.subscribe(new ProgressObserver<BaseModel<AppVersion>>(activityRef.get()) {

                @Override
                public void onNext(BaseModel<AppVersion> result) {
                    super.onNext(result);

                    handleVersionResponse(result, showToast);
                }
            });
        } else {
            observable.subscribe(new RxContextObserver<BaseModel<AppVersion>>(activityRef.get()) {

                @Override
                public void onNext(BaseModel<AppVersion> result) {
                    super.onNext(result);

                    handleVersionResponse(result, showToast);
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (e instanceof SSLHandshakeException) {
                        SslErrorHandler.getInstance().checkVersion(activityRef.get());
                    }
                }
            });
        }
    }

    /**
     * 网络请求
     */
    private Observable<BaseModel<AppVersion>> requestVersion() {
        // Posts to the current-version path, sending the second CURRENT_VERSION entry as the
        // api-version header and the signed fixed parameters as the JSON body.
        PostRequest<BaseModel<AppVersion>> postRequest = OkGo.<BaseModel<AppVersion>>post(ApiPaths.buildUrl(ApiPaths.CURRENT_VERSION[0]))
                .headers("api-version", ApiPaths.CURRENT_VERSION[1])
                .upJson(SignedRequestParams.buildParams(buildRequestParams()));

        // The call runs on the io scheduler and delivers on the main thread;
        // bindUntilEvent(DESTROY) ends the subscription, so the response is dropped if the
        // activity is destroyed first.
        Observable<BaseModel<AppVersion>> observable = postRequest.converter(new BaseModelConverter<BaseModel<AppVersion>>() {})
                .adapt(new com.lzy.okrx2.adapter.ObservableBody<BaseModel<AppVersion>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activityRef.get().<BaseModel<AppVersion>>bindUntilEvent(ActivityEvent.DESTROY));
        return observable;
    }

    /**
     * 处理网络请求结果
     */
    private void handleVersionResponse(BaseModel<AppVersion> result, boolean showToast)
    {
        // Only a response that isDataRight with non-null data is handled; anything else is
        // ignored, so even a manual check shows no toast then.
        if (result.isDataRight()) {
            AppVersion versionInfo = result.getData();
            if (versionInfo != null) {
                String currentVersion = versionInfo.getVersion(); // 最后更新的有效版本号

                //传入当前项目版本号
                boolean isNeedUpdate = VersionHelper.getInstance().hasNewVersion(activityRef.get(), "1.0.2", currentVersion);
                // Permission is requested even when no update is needed, and its result decides
                // whether the update dialog appears. The activity is cast to BaseAppMvpActivity,
                // so the helper must be built with one.
                requestStoragePermission(result.getData(), (BaseAppMvpActivity) activityRef.get(), isNeedUpdate);

                // This toast is shown at once and does not wait for the permission result.
                if (showToast && !isNeedUpdate) {
                    ToastUtil.showLong("当前已为最新版本,无需更新");
                }

            }
        }
    }

    /**
     * 显示版本更新信息对话框
     */
    public void showUpdateDialog(final AppVersion appVersion) {
        if (activityRef == null || activityRef.get() == null) {
            return;
        }
        String title = TextUtils.isEmpty(appVersion.getTitle()) ? "检测到新版本" : appVersion.getTitle();
        String content = appVersion.getUpdateMsg();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activityRef.get())
                .title(title)
                .content(content)
                .positiveText("立即更新")
                .positiveColorRes(R.color.colorPrimary)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        showDownloadDialog(appVersion.getUrl(), appVersion.getVersionCode());
                    }
                })
                .cancelable(false);
        // A forceUpdate of 0 makes the dialog cancelable and adds a "later" button; any other
        // value leaves only the update button and blocks back-press dismissal.
        if (appVersion.getForceUpdate() == 0) {
            builder
                    .cancelable(true)
                    .negativeText("以后再说")
                    .negativeColorRes(R.color.colorPrimary);
        }
        builder.show();
    }

    /**
     * Asks for read and write external storage together, and the consumer gets true only if both
     * are granted. On denial the user is warned, and no update dialog is shown even if one is
     * needed.
     */
    public void requestStoragePermission(final AppVersion versionInfo, BaseAppMvpActivity activity, boolean isNeedUpdate) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        //检查权限
                        if (!aBoolean) {
                            ToastUtil.showLong("您没有授权读写权限,可能会影响使用!");
                        } else {
                            if (isNeedUpdate) {
                                showUpdateDialog(versionInfo);
                            }
                        }
                    }
                });
    }

    /**
     * 显示强制升级Dialog
     */
    public void showForceUpgradeDialog(final AppVersion appVersion) {
        if (activityRef ==  null || activityRef.get() == null) {
            return;
        }
        // Unlike showUpdateDialog, the title and message are fixed, so the server's title and
        // update text are not shown.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activityRef.get())
                .title("提示")
                .content("您需要升级到最新版本才能使用该功能")
                .positiveText("立即升级")
                .positiveColorRes(R.color.colorPrimary)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        showDownloadDialog(appVersion.getUrl(), appVersion.getVersionCode());
                    }
                })
                .cancelable(false);
        // Same dismissal rule as showUpdateDialog: only a forceUpdate of 0 allows cancelling and
        // adds the "wait" button.
        if (appVersion.getForceUpdate() == 0) {
            builder
                    .cancelable(true)
                    .negativeText("再等等")
                    .negativeColorRes(R.color.colorPrimary);
        }
        builder.show();
    }

    /**
     * 创建参数
     */
    private Map<String, Object> buildRequestParams() {
        // appVersion here is the same fixed version string passed to VersionHelper; the two must
        // change together.
        HashMap<String, Object> params = new HashMap<>();
        params.put("app", "49219005-7_1");
        params.put("appVersion", "1.0.2");
        params.put("plat", "AD");
        return params;
    }

    /**
     * 显示下载Dialog
     */
    private void showDownloadDialog(String apkPath, String versionCode) {
        // An empty download URL ends here with a toast, and no progress dialog is shown.
        if (StringUtils.isEmpty(apkPath)) {
            ToastUtil.showLongMessage("未检测到新apk");
            return;
        }

        Activity activity = activityRef.get();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        // The views of the progress layout are kept in fields because the download callbacks
        // update them; tapping the error text retries the same URL.
        View progress = LayoutInflater.from(activity).inflate(R.layout.view_softupdate_progress, null);
        progressBar = progress.findViewById(R.id.update_progress);
        progressText = progress.findViewById(R.id.tv_progress);
        errorView = progress.findViewById(R.id.text_net_error);
        errorView.setOnClickListener(v -> retryDownload(apkPath, v));
        alertDialog.setView(progress);
        dialog = alertDialog.create();
        // Not cancelable, so the user cannot back out of the progress dialog while the download
        // runs.
        dialog.setCancelable(false);
        dialog.show();
        downloadApk(apkPath, "", downloadFileName);
    }

    /**
     * 重试下载按钮
     */
    private void retryDownload(String apkPath, View v) {
        // Hides the error text and restarts the download into the same target file.
        errorView.setVisibility(View.INVISIBLE);
        downloadApk(apkPath, "", downloadFileName);
    }

    /**
     * 下载Apk文件
     *
     * @param apkPath down path
     */
    private void downloadApk(String apkPath, String title, String apkName) {
        // The file name is fixed, so every download, retries included, targets the same APK path
        // in the public Downloads folder.
        downloadFileName = "MocirePatientjxsryy_online102";

        apkFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), downloadFileName + ".apk");

        DownloadHelper.getInstance().download(apkPath, apkFile.getPath(), new DownloadHelper.DownloadListener() {
            @Override
            public void onError(BaseDownloadTask task, Throwable e) {
                errorView.setVisibility(View.VISIBLE);
                Log.e("Tag", "loadNewAPK onError：" + e.getMessage());
            }

            @Override
            public void onProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // Both bounds are in KiB. For example, 5,242,880 of 10,485,760 bytes sets max
                // 10240 and progress 5120, and the label reads (int)(0.5 * 100) = 50%.
                progressBar.setMax(totalBytes/1024);
                progressBar.setProgress(soFarBytes/1024);
                progressText.setText(((int)(soFarBytes*1.0f/totalBytes*100)) + "%");
                Log.i("Tag", "DownloadTask downLoadProgress: " + soFarBytes + " / " + totalBytes);
                Log.i("\n\nTag", "DownloadTask Thread is Main: " + (Looper.myLooper() == Looper.getMainLooper()));
            }

            @Override
            public void onCompleted(BaseDownloadTask task) {
                Log.i("Tag", "DownloadTask downLoadCompleted");
                // Installs only when the downloaded archive carries the same signatures as the
                // running app. A mismatch deletes the file and shows the error text, which also
                // serves as the retry button.
                if (isSignedLikeInstalledApp(apkFile)) {
                    installApk();
                } else {
                    Log.e("Tag", "loadNewAPK signature mismatch");
                    apkFile.delete();
                    errorView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 校验下载的apk与当前应用签名一致
     */
    private boolean isSignedLikeInstalledApp(File file) {
        Activity activity = activityRef.get();
        // Returns false when the activity is gone, the file is missing, the archive cannot be
        // parsed or has no signatures, or the installed package cannot be read.
        if (activity == null || file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = activity.getPackageManager();
        try {
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null) {
                return false;
            }
            // Arrays.equals compares the two signature arrays element by element, so both the
            // count and the order must match.
            return Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 安装apk
     */
    public void installApk() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri data;
        // From API 24 a file URI cannot be handed to another app, so the installer gets a
        // FileProvider content URI with a read grant. The authority must match the app's declared
        // provider; older versions take the file URI directly.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            data = FileProvider.getUriForFile(activityRef.get(), "com.peldeza.jxsryy.fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activityRef.get().startActivity(intent);
        // After starting the installer, every activity tracked by ActivityStack is finished.
        ActivityStack.getInstance().finishAll();
    }
}
