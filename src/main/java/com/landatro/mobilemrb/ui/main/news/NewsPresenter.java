/*
 * Fetches the service list through NewsModel and hands the result to NewsView. loadNews subscribes
 * to requestNews with the cache mode BusinessConfig gives for "main_service". When the body holds
 * valid list data, it caches the list in DataCache and then calls showNews. getModel is cast to
 * NewsModel, so the model held by the base class must come from one of the createModel overloads.
 */
package com.landatro.mobilemrb.ui.main.news;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.base.RxHelper;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.components.support.RxFragment;

import java.util.List;

/**
 * 消息
 */
public class NewsPresenter extends BasePresenter {

    public RxHelper buildModel(BaseMvpActivity activity) {
        return createModel(activity);
    }

    public RxHelper buildModel(RxFragment fragment) {
        return createModel(fragment);
    }

    public NewsPresenter(RxFragment fragment) {
        super(fragment);
    }

    public NewsPresenter(BaseMvpActivity activity) {
        super(activity);
    }

    public NewsModel createModel(RxFragment rxFragment) {
        return new NewsModel(rxFragment);
    }


    /**
     * The five strings do not affect the request; they are only passed through unchanged to
     * showNews.
     */
    public void loadNews(final String app,final String appVersion,final String locationCode,final String targetApp,final String plat) {
        ((NewsModel) getModel()).requestNews(BusinessConfig.cacheModeFor("main_service")).subscribe(new RxContextObserver(context) {
            @Override
            public void onNext(Object o) {
                // onNext receives a plain Object, so it is cast to Response before handling.
                handleResponse((Response) o);
            }

            public void handleResponse(Response<BaseModel<List<AisAppPubService>>> response) {
                BaseModel<List<AisAppPubService>> model = response.body();
                // If the data is invalid or empty, nothing is cached and the view is not updated.
                if (CommonUtils.isListDataValid(model)) {
                    DataCache.getInstance().saveHospitals(model.getData());
                    ((NewsView)getView()).showNews(model.getData(),app,appVersion,locationCode,targetApp,plat);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to RxContextObserver's default handling; the view receives no
                // callback.
                super.onError(e);
            }
        });
    }

    public NewsModel createModel(BaseMvpActivity activity) {
        return new NewsModel(activity);
    }
}
