/*
 * Starts a consultation by packing app, hospital, user and target details into a map, serialising
 * it with Gson and passing the JSON to BusinessConfig.startConversation. startConsultation first
 * fetches a token for service code "10201", saves it in preferences and launches with it; any
 * other code launches straight away with an empty token. openServiceByCode finds the service entry
 * with target page type "6" in the DataCache list, or, when that list is empty, downloads the
 * list, caches it and searches it in the network callback. The targetUrl and targetPageType fields
 * carry the lookup result between the search loop and the launch check, and they are cleared at
 * the start of each openServiceByCode call.
 */
package com.landatro.mobilemrb.view;

import android.content.Context;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.TokenVo;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.google.gson.Gson;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 启动咨询
 */
public class ConsultLauncher {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    public static ConsultLauncher instance;

    private String targetUrl = "";//咨询url
    private String targetPageType = "";//咨询类型

    /**
     * Lazily creates the shared instance, so callers always reach the same lookup fields.
     */
    public static ConsultLauncher getInstance() {
        if (instance == null) {
            instance = new ConsultLauncher();
        }
        return instance;
    }

    /**
     * serviceCode must be non-null, because equals is called on it. Only "10201" goes through the
     * token request; every other code skips it.
     */
    public void startConsultation(Context context, String type, String targetUrl, String serviceCode) {
        if (serviceCode.equals("10201")){
            // The app, plat and partner values are sent both in the query string and as headers.
            // The call runs on the io scheduler, and the result is delivered on the main thread so
            // the toast and launch touch the UI safely.
            OkGo.<BaseModel<TokenVo>>get(ApiPaths.buildUrl(ApiPaths.TOKEN[0]) + "?app=49219005-7_1&plat=AD&partner=jh100000")
                    .headers("app", "49219005-7_1")
                    .headers("plat", "AD")
                    .headers("partner", "jh100000")
                    .headers("format","json")
                    .converter(new BaseModelConverter<BaseModel<TokenVo>>() {})
                    .adapt(new ObservableBody<BaseModel<TokenVo>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxContextObserver<BaseModel<TokenVo>>(context) {


                        @Override
                        public void onNext(BaseModel<TokenVo> data) {
                            super.onNext(data);
                            // Success means errCode "0" together with non-null data. The token is
                            // stored under the "token" preference key before the conversation
                            // opens. Otherwise the server message is toasted, and a null message
                            // shows as the text "null" because of the + "" concatenation.
                            if (data.getErrCode().equals("0") && data.getData() != null){
                                TokenVo vo = data.getData();
                                PreferenceUtils.getInstance().put("token",data.getData().getToken());
                                // Appending "" turns a null token into the string "null" rather
                                // than passing null.
                                launchConversation(context, type, vo.getToken()+"" , targetUrl, serviceCode);
                            }else{
                                ToastUtil.show(data.getErrMsg()+"");
                            }
                        }

                        // A failed request only runs the base observer's handling, so no
                        // conversation is started.
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }else {
            launchConversation(context, type, "" , targetUrl, serviceCode);
        }
    }

    /**
     * 启动会话
     *
     * @param consultationType 1.文字图片咨询 2.启动音视频咨询
     */
    public void launchConversation(Context context, String consultationType, String token, String targetUrl, String serviceCode) {

        //区分文字图片咨询，音视频咨询
        String className = "";
        // "2" selects the audio/video activity. Any other value, including null, selects the
        // text/image one, and "2".equals avoids a null dereference.
        if ("2".equals(consultationType)) {
            className = "com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity";
        } else {
            className = "com.landatro.mobilemrb.qcloud.ui.HealthConversationActivity";
        }

        // The receiving side reads these keys from the JSON string, so renaming a key changes what
        // it sees.
        Map<String,Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        params.put("appName", ResourceUtils.getString(R.string.app_name_mocire));
        params.put("hospitalName", ResourceUtils.getString(R.string.hospital_name));
        params.put("hospitalNo", CommonUtils.getHospitalNo() );
        params.put("serviceCode", serviceCode);
        params.put("consultType", consultationType);//1.文字图片咨询 2.启动音视频咨询
        // The same URL is sent under both healthConversationUrl and commonUrl.
        params.put("healthConversationUrl", targetUrl);
        params.put("commonUrl", targetUrl);
        params.put("token", token);
        params.put("healthConversationClass", className);
        // The current user is sent both as full JSON and as a separate userId, so getCurrentUser
        // must be non-null here.
        params.put("userInfo", new Gson().toJson(MainApplication.getCurrentUser()));
        params.put("userId", MainApplication.getCurrentUser().getUserId());
        String wechatAppId = "YOUR_WECHAT_APP_ID";
        params.put("wechat_app_id", wechatAppId);

        BusinessConfig.getInstance().startConversation(context, new Gson().toJson(params));
    }

    /**
     * 根据serviceCode启动开通服务内容
     */
    public void openServiceByCode(Context context, String serviceCode) {
        // 不沿用上一次查询到的服务
        targetUrl = "";
        // With both fields cleared, a lookup that finds no match leaves targetPageType empty and
        // nothing is launched.
        targetPageType = "";

        // The cached list must be non-null, because size() is called on it directly. An empty list
        // sends the lookup to the network.
        List<AisAppPubService> list = com.landatro.mociremrb.session.DataCache.getInstance().getHospitals();
        if (list.size()>0){
            for (int i=0;i<list.size();i++){
                // An entry matches only on an equal serviceCode and page type "6". The loop does
                // not break, so the last matching entry decides targetUrl.
                if (list.get(i).getServiceCode().equals(serviceCode)&&list.get(i).getTargetPageType().equals("6")){
                    targetUrl = list.get(i).getTargetUrl();
                    targetPageType = list.get(i).getTargetPageType();
                }
            }
            // Example: with entries (10201, type 3) and (10201, type 6, url u) and serviceCode
            // 10201, only the second matches, so a text/image conversation opens with url u.
            if (targetPageType.equals("6")){
                // Opens as a text/image consultation ("1") with no token.
                launchConversationPage(context, "1", "", targetUrl, serviceCode);
            }
        }else {
            // The query body is signed by SignedRequestParams before upload, and the API version
            // header comes from the second APP_SERVICES slot.
            OkGo.<BaseModel<List<AisAppPubService>>>post(ApiPaths.buildUrl(ApiPaths.APP_SERVICES[0]))
                    .headers("api-version", ApiPaths.APP_SERVICES[1])
                    .upJson(SignedRequestParams.buildSignedParams(buildRequestParams()))
                    .converter(new BaseModelConverter<BaseModel<List<AisAppPubService>>>() {
                    })
                    .adapt(new ObservableBody<BaseModel<List<AisAppPubService>>>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RxContextObserver<BaseModel<List<AisAppPubService>>>(context) {



                        @Override
                        public void onNext(BaseModel<List<AisAppPubService>> data) {
                            // An invalid response is ignored without any message, so nothing
                            // opens.
                            if(CommonUtils.isListDataValid(data)){
                                // Saving the list means later calls take the cached branch and
                                // skip this request.
                                com.landatro.mociremrb.session.DataCache.getInstance().saveHospitals(data.getData());
                                List<AisAppPubService> list = data.getData();
                                if (list.size()>0){
                                    for (int i=0;i<list.size();i++){
                                        if (list.get(i).getServiceCode().equals(serviceCode)&&list.get(i).getTargetPageType().equals("6")){
                                            targetUrl = list.get(i).getTargetUrl();
                                            targetPageType = list.get(i).getTargetPageType();
                                            // Unlike the cached branch, this loop stops at the
                                            // first match.
                                            break;
                                        }
                                    }
                                    if (targetPageType.equals("6")){
                                        launchConversationPage(context, "1", "", targetUrl, serviceCode);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }
                    });
        }
    }

    /**
     * 启动会话
     * @param consultationType 1.文字图片咨询 2.启动音视频咨询
     */
    private void launchConversationPage(Context context, String consultationType, String token, String targetUrl, String serviceCode) {

        //区分文字图片咨询，音视频咨询
        String className = "";
        // Shares launchConversation's body but is reachable only from openServiceByCode, which
        // always passes "1", so those launches use HealthConversationActivity.
        if ("2".equals(consultationType)) {
            className = "com.landatro.mobilemrb.qcloud.ui.NetReexConversationActivity";
        } else {
            className = "com.landatro.mobilemrb.qcloud.ui.HealthConversationActivity";
        }

        Map<String,Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        params.put("appName", ResourceUtils.getString(R.string.app_name_mocire));
        params.put("hospitalName", ResourceUtils.getString(R.string.hospital_name));
        params.put("hospitalNo", CommonUtils.getHospitalNo() );
        params.put("serviceCode", serviceCode);
        params.put("consultType", consultationType);//1.文字图片咨询 2.启动音视频咨询
        params.put("healthConversationUrl", targetUrl);
        params.put("commonUrl", targetUrl);
        params.put("token", token);
        params.put("healthConversationClass", className);
        params.put("userInfo", new Gson().toJson(MainApplication.getCurrentUser()));
        params.put("userId", MainApplication.getCurrentUser().getUserId());
        String wechatAppId = "YOUR_WECHAT_APP_ID";
        params.put("wechat_app_id", wechatAppId);
        BusinessConfig.getInstance().startConversation(context, new Gson().toJson(params));
    }

    /**
     * 根据serviceCode查询服务渠道信息的请求参数
     */
    private Map<String, Object> buildRequestParams() {
        // These plain values are wrapped by SignedRequestParams.buildSignedParams before being
        // posted. pUserId requires a current user to be present.
        HashMap<String, Object> params = new HashMap<>();
        params.put("app", "49219005-7_1");
        params.put("appVersion", "1.0.2");
        params.put("locationCode", "Homepage");
        params.put("plat", "AD");
        params.put("targetApp", "2");

        params.put("pUserId", MainApplication.getCurrentUser().getUserId());
        return params;
    }
}
