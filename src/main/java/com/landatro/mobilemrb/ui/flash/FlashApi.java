/*
 * Network calls for the splash screen, each built with OkGo as a signed JSON POST whose path and
 * api-version header come from a two-element ApiPaths array. JsonConverter parses the responses
 * into BaseModel lists, which are wrapped as Rx Observables. These subscribe on an IO thread,
 * deliver on the main thread and pass through the model's lifecycle transformer.
 */
package com.landatro.mobilemrb.ui.flash;

import com.landatro.mociremrb.bean.DataRefresh;
import com.landatro.mociremrb.bean.PageConf;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.JsonConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BaseMvpModel;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

/**
 * @desc 模块接口
 */
public class FlashApi extends BaseMvpModel {
  public FlashApi(BaseMvpActivity context) {
    super(context);
  }

  /**
   * The caller's map goes through SignedRequestParams before it is sent as the JSON body.
   */
  public Observable<Response<BaseModel<List<PageConf>>>> fetchPageConf(Map<String, Object> map) {
    // STATIC_PAGE_LIST[0] is the endpoint path and STATIC_PAGE_LIST[1] the api-version header value. NO_CACHE
    // keeps OkGo from storing or reading this response, so the config comes from the network.
    return OkGo.<BaseModel<List<PageConf>>>post(ApiPaths.buildUrl(ApiPaths.STATIC_PAGE_LIST[0])).headers("api-version", ApiPaths.STATIC_PAGE_LIST[1]).cacheMode(CacheMode.NO_CACHE).upJson(SignedRequestParams.buildParams(map))
      .converter(
        new JsonConverter<BaseModel<List<PageConf>>>() {
        }).adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<List<PageConf>>>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(lifecycleTransformer());
  }

  public Observable<Response<BaseModel<List<DataRefresh>>>> fetchDataRefresh() {
    // Sends no caller parameters, only a null map to SignedRequestParams, and sets no cache mode,
    // so OkGo's configured default applies.
    return OkGo.<BaseModel<List<DataRefresh>>>post(ApiPaths.buildUrl(ApiPaths.REFRESH_DATA[0]))
      .headers("api-version", ApiPaths.REFRESH_DATA[1])
      .converter(new JsonConverter<BaseModel<List<DataRefresh>>>() {
      })
      .upJson(SignedRequestParams.buildParams(null))
      .adapt(new com.lzy.okrx2.adapter.ObservableResponse<BaseModel<List<DataRefresh>>>())
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .compose(lifecycleTransformer());
  }
}
