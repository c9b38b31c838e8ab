/*
 * Splash screen that shows a server-configured image or video and then sends the user on to login,
 * identity verification or the main screen. On setup it asks FlashPresenter for the splash config
 * and the data timestamps. The presenter answers through the FlashView callbacks, which load a
 * background image with a countdown, play a video, or move on at once. Every way out shown here
 * (countdown end, skip tap, video completion or error, presenter skip) goes through goNextPage,
 * which starts the next screen and finishes this one. mVideoView exists only after showSplash has
 * inflated the view stub.
 */
package com.landatro.mobilemrb.ui.flash;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.pay.PermissionHelper;
import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mobilemrb.ui.login.verify.VerifyLoginActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.StoragePaths;
import com.landatro.mociremrb.common.glide.GlideLoader;
import com.landatro.mvplib.base.BasePresenter;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorredor.baseframe.utils.FileUtil;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * @desc APP 启动页
 */
public class FlashActivity extends BaseAppMvpActivity implements FlashView {

  @BindView(R.id.root_view) ConstraintLayout mRootView;
  @BindView(R.id.btn_skip) TextView mBtnSkip;
  @BindView(R.id.view_stub) ViewStub mViewStub;

  @Override public int getLayoutId() {
    return R.layout.activity_flash;
  }

  @Override
  public BasePresenter createPresenter() {
    return buildPresenter();
  }

  public FlashPresenter buildPresenter() {
    return new FlashPresenter(this);
  }

  /**
   * Null until showSplash inflates the stub, and set back to null by stopVideo once playback has
   * been stopped.
   */
  VideoView mVideoView;
  /**
   * Kept so that a skip tap can cancel the image countdown before navigating, which stops the
   * countdown from also reaching goNextPage.
   */
  private Disposable mCountdownDisposable;

  @Override public void initView() {
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // Services are set up only after the user has accepted the privacy terms.
    if (PermissionHelper.getInstance().isPrivacyAccepted()) {
      PermissionHelper.getInstance().initServices(getApplication());
    }
    ((FlashPresenter) presenter).loadSplashConfig();
    // 跳过
    com.jakewharton.rxbinding2.view.RxView.clicks(mBtnSkip).throttleFirst(2, TimeUnit.SECONDS).subscribe(new Consumer() {
      // A handled tap cancels the countdown and stops a playing video before leaving, and
      // throttleFirst drops further taps for two seconds after it.
      @Override public void accept(Object obj) throws Exception {
        CommonUtils.disposeQuietly(mCountdownDisposable);
        stopVideo();
        goNextPage();
      }
    });
  }

  @Override public void initData() {
    // Location permission and flavor setup start alongside the timestamp refresh, and a failed
    // refresh also leaves the splash through skipSplash.
    PermissionHelper.getInstance().checkLocationPermission(this);
    PermissionHelper.getInstance().prepareFlavor(this);
    ((FlashPresenter) presenter).refreshDataTimestamps();
  }

  @Override public void showImage(String url) {
    loadImage(url);
  }

  /**
   * Both image callbacks end in loadImage, so an image from a cached response and one from the
   * network are shown the same way.
   */
  @Override public void showCachedImage(String url) {
    loadImage(url);
  }

  /**
   * The skip button is shown but no countdown starts, so a video splash ends through its
   * completion or error listener, the skip tap, or a presenter skip.
   */
  @Override public void showSplash(String videoUrl, boolean hasResult) {
    mBtnSkip.setVisibility(View.VISIBLE);
    // A ViewStub loses its parent once inflated, so the stub is inflated and its listeners
    // attached only on the first call.
    if (mViewStub.getParent() != null) {
      mViewStub.inflate();
      mVideoView = findViewById(R.id.video_view);
      setVideoListeners();
    }
    // 外部存储授权的判断
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
      // Makes sure the download folder exists before the file is checked for or written there.
      FileUtil.createOrExistsDir(StoragePaths.getVideoDir());
      // The downloaded file is played only when hasResult is true, the file exists and it was
      // fetched from this URL. Otherwise the URL is streamed when hasResult is true, and the file
      // is fetched for a later launch.
      if (hasResult && FileUtil.isFileExists(StoragePaths.getSplashPath())
          && TextUtils.equals(videoUrl, PreferenceUtils.getInstance().getString("flashVideoUrl"))) {
        playVideo(StoragePaths.getSplashPath());
      } else {
        // 直接播放网络视频
        if (hasResult) {
          playVideo(videoUrl);
        }

        // 比较视频url是否变化
        String cachedUrl = PreferenceUtils.getInstance().getString("flashVideoUrl");
        // A matching stored URL means the file already fetched counts as current, so no new
        // download starts.
        if (!TextUtils.isEmpty(cachedUrl) && cachedUrl.equals(videoUrl)) { // 地址未变化
          return;
        }
        // Downloads in the background to splash.mov, and the activity may already have moved on
        // before it finishes.
        OkGo.<File>get(videoUrl).execute(new FileCallback(StoragePaths.getVideoDir(), "splash.mov") {
          @Override public void onSuccess(Response<File> response) {
            if (CommonUtils.isActivityAlive(FlashActivity.this)) {
              // The URL is stored only after a successful download and while the activity is
              // alive, so that a later launch can match it against the file.
              PreferenceUtils.getInstance().put("flashVideoUrl", videoUrl);
            }
          }
        });
      }
    } else {
      // Without storage permission nothing is cached, and the URL is streamed whatever hasResult
      // is.
      playVideo(videoUrl);
    }
  }

  @Override public void skipSplash() {
    goNextPage();
  }

  /**
   * Does nothing once the activity is gone, so a late presenter callback neither starts a
   * countdown nor touches views.
   */
  public void loadImage(String url) {
    if (CommonUtils.isActivityAlive(context)) {
      mBtnSkip.setVisibility(View.VISIBLE);
      startCountdown();
      // 加载背景图
      try {
        // DiskCacheStrategy.NONE keeps Glide from writing the image to disk, and the drawable
        // becomes the root layout's background.
        GlideLoader.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Drawable>() {
          @Override public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            mRootView.setBackground(resource);
          }
        });
      } catch (Exception e) {
        // A load failure is only logged, and the countdown that has already started still moves on
        // to the next screen.
        LogUtil.log(getClass().getSimpleName(), e.getMessage());
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Stops a video that is still playing when the screen is torn down, for example after
    // goNextPage calls finish().
    stopVideo();
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      // Back is consumed so that it cannot close the splash screen, and every other key gets the
      // default handling.
      case KeyEvent.KEYCODE_BACK:
        return true;
      default:
        return super.onKeyDown(keyCode, event);
    }
  }

  private void playVideo(String url) {
    // Accepts a local path or a network URL, and relies on the stub being inflated first, which
    // showSplash does before every call here.
    mVideoView.setVideoPath(url);
    mVideoView.start();
  }

  private void startCountdown() {
    // interval(0, 1s).take(4) emits 0, 1, 2 and 3 at 0, 1, 2 and 3 seconds.
    // bindUntilEvent(DESTROY) ends it if the activity is destroyed first, and observeOn the main
    // thread lets the callback change the button text.
    mCountdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS).take(4).compose(bindUntilEvent(ActivityEvent.DESTROY)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
      @Override public void accept(Long index) throws Exception {
        updateCountdown(index);
      }

      public void updateCountdown(Long index) throws Exception {
        // Shows 3 - index, so the label reads 3, 2, 1 and then 0, and that last tick at index 3
        // navigates.
        mBtnSkip.setText(String.format(getString(R.string.txt_flash_skip), String.valueOf(3 - index)));
        if (index == 3) {
          goNextPage();
        }
      }
    });
  }

  /**
   * 停止播放，并且回收资源
   */
  private void stopVideo() {
    // Called from both the skip tap and onDestroy, and clearing the field after stopping makes a
    // second call do nothing.
    if (mVideoView != null && mVideoView.isPlaying()) {
      mVideoView.stopPlayback();
      mVideoView = null;
    }
  }

  /**
   * 设置视频监听器
   */
  private void setVideoListeners() {
    mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      // Returning true marks the error as handled, so VideoView shows no error dialog of its own
      // and the user moves on instead.
      @Override public boolean onError(MediaPlayer mp, int what, int extra) {
        goNextPage();
        return true;
      }
    });
    mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override public void onCompletion(MediaPlayer mp) {
        goNextPage();
      }
    });
  }

  /**
   * Checked in order: with no stored ticket, login opens. Otherwise a password lock opens
   * verification with type 0, else a fingerprint lock opens it with type 1, else the main screen
   * opens flagged as a ticket login. Password wins when both locks are set, and finish() takes the
   * splash off the back stack.
   */
  private void goNextPage() {
    if (TextUtils.isEmpty(PreferenceUtils.getInstance().getString("ticket"))) {
      startActivity(new Intent(this, LoginActivity.class));
    } else {
      if (PreferenceUtils.getInstance().getBoolean("security_password", false)) {
        Intent intent = new Intent(this, VerifyLoginActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
      } else {
        if (PreferenceUtils.getInstance().getBoolean("security_fingerprint", false)) {
          Intent intent = new Intent(this, VerifyLoginActivity.class);
          intent.putExtra("type", 1);
          startActivity(intent);
        } else {
          Intent intent = new Intent(this, MainActivity.class);
          intent.putExtra("ticketLogin", true);
          startActivity(intent);
        }
      }
    }
    finish();
  }
}
