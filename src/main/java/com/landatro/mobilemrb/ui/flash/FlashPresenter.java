/*
 * Presenter that fetches the splash configuration and the data refresh timestamps through FlashApi
 * and turns the results into FlashView calls. loadSplashConfig stores the page list, reads its
 * ad_type entry and picks an image or video URL. refreshDataTimestamps passes its list to
 * BusinessConfig. An invalid response or an error from either request tells the view to skip the
 * splash.
 */
package com.landatro.mobilemrb.ui.flash;

import android.text.TextUtils;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mociremrb.bean.DataRefresh;
import com.landatro.mociremrb.bean.PageConf;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BaseMvpModel;
import com.landatro.mvplib.base.BasePresenter;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.ScreenUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlashPresenter extends BasePresenter {

  public FlashPresenter(BaseMvpActivity activity) {
    super(activity);
  }

  @Override
  public BaseMvpModel createModel(BaseMvpActivity context) {
    return createApi(context);
  }

  @Override
  public BaseMvpModel createModel(RxFragment fragment) {
    return createApi(fragment);
  }

  public FlashApi createApi(BaseMvpActivity activity) {
    return new FlashApi(activity);
  }

  /**
   * 拉取启动页配置
   */
  public void loadSplashConfig() {
    ((FlashApi) getModel()).fetchPageConf(buildAdParams()).subscribe(new RxContextObserver<Response<BaseModel<List<PageConf>>>>(context) {

      @Override public void onNext(Response<BaseModel<List<PageConf>>> response) {
        super.onNext(response);
        BaseModel<List<PageConf>> resultModel = response.body();
        // Invalid or empty data skips the splash, and valid data is cached under "staticPage"
        // before the ad entries are read.
        if (resultModel.isDataRight() && CommonUtils.isListDataValid(resultModel)) {
          List<PageConf> pageConfs = resultModel.getData();
          // 保存创建的静态页面
          DataCache.getInstance().saveList("staticPage", pageConfs);
          // 接下来启动图实现
          String adType = CommonUtils.findPageValue(pageConfs, "ad_type");
          // ad_type "0" selects an image and "1" a video, and any other non-empty value calls no
          // view method.
          if (!TextUtils.isEmpty(adType)) {
            if ("0".equals(adType)) {
              String url;
              // A density of at most 2.0 picks the 720 image and anything above picks the 1080
              // one, so density 3.0 reads android1080.
              if (ScreenUtils.getDensity() <= 2.0F) { // 适配分辨率
                url = CommonUtils.findPageValue(pageConfs, "android720");
              } else {
                url = CommonUtils.findPageValue(pageConfs, "android1080");
              }
              if (!TextUtils.isEmpty(url)) {
                // A cached response shows its image at once, while a network response shows it
                // only when hasSingleResult() is true and otherwise calls no view method.
                if (response.isFromCache()) {
                  ((FlashView) getView()).showImage(url);
                } else {
                  if (hasSingleResult()) {
                    ((FlashView) getView()).showCachedImage(url);
                  }
                }
              } else {
                ((FlashView) getView()).skipSplash();
              }
            } else if ("1".equals(adType)) {
              // The video URL is the same at any density, and hasSingleResult() is passed along as
              // the view's hasResult flag.
              String url = CommonUtils.findPageValue(pageConfs, "android");
              if (!TextUtils.isEmpty(url)) {
                ((FlashView) getView()).showSplash(url, hasSingleResult());
              } else {
                ((FlashView) getView()).skipSplash();
              }
            }
          } else {
            ((FlashView) getView()).skipSplash();
          }
        } else {
          ((FlashView) getView()).skipSplash();
        }
      }

      // A failed request also leaves the splash screen.
      @Override public void onError(Throwable e) {
        super.onError(e);
        ((FlashView) getView()).skipSplash();
      }
    });
  }

  /**
   * 刷新时间戳
   */
  public void refreshDataTimestamps() {
    ((FlashApi) getModel()).fetchDataRefresh().subscribe(new RxContextObserver<Response<BaseModel<List<DataRefresh>>>>(context) {

      @Override public void onNext(Response<BaseModel<List<DataRefresh>>> response) {
        super.onNext(response);
        BaseModel<List<DataRefresh>> resultModel = response.body();
        // Unlike the config request, this one calls no view method when it succeeds.
        if (resultModel.isDataRight() && CommonUtils.isListDataValid(resultModel)) {
          BusinessConfig.refreshDataTimestamps(resultModel.getData());
        } else {
          ((FlashView) getView()).skipSplash();
        }
      }

      @Override public void onError(Throwable e) {
        super.onError(e);
        ((FlashView) getView()).skipSplash();
      }
    });
  }

  /**
   * Fixed identifiers sent with the config request, not read from the device or from preferences.
   */
  private Map<String, Object> buildAdParams() {
    Map<String, Object> params = new HashMap<>();
    params.put("appCode", "49219005-7_1");
    // 平台
    params.put("plat", "AD");
    params.put("pageVersion", "1.1.0");
    return params;
  }

  public FlashApi createApi(RxFragment fragment) {
    return null;
  }
}
