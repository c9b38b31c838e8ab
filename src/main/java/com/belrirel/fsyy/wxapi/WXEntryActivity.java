/*
 * Handles the response WeChat sends back after a login authorization and turns it into an app
 * login. onCreate passes the launching intent to the SDK, which calls onResp. A granted response
 * sets off a chain of nested asynchronous calls. The authorization code is exchanged for an access
 * token and openid, then the user profile is fetched, which fills the openId and unionId fields.
 * loginToServer then posts those with device and location data. The server's errCode decides
 * whether the user lands on the main screen or on phone-number binding.
 */
package com.belrirel.fsyy.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.amap.MapLocation;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mobilemrb.ui.register.WXBindPhoneNumberActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mociremrb.session.LocalStore;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorredor.baseframe.utils.DeviceUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler{
    private IWXAPI wxApi;
    private  Context activity;
    /**
     * Written on an OkHttp callback thread when the profile arrives, then read by loginToServer on
     * that same thread right afterwards.
     */
    private String unionId;
    private String openId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this screen on the app's activity stack, the same stack later used to finish
        // LoginActivity by class.
        ActivityStack.getInstance().push(this);
        super.onCreate(savedInstanceState);
        activity=this;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        // The SDK parses the intent and reports the result back through onResp on this handler.
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // Only responses of type 1 go through the authorization branches; every other type just
        // closes the screen.
        if (resp.getType() == 1) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    //用户拒绝授权
                   finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    //用户取消
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    //用户同意
                    String code = ((SendAuth.Resp) resp).code;
                    // The screen stays open while the requests run; only the "0" and "70" branches
                    // of loginToServer's result finish it.
                    requestAccessToken(code);
                    break;
                default:
                    finish();
                    break;
            }

        } else {
            int errorCode = resp.errCode;
            //关闭当前界面
            finish();
        }
    }

    /**
     * Builds the token-exchange GET URL from the code, then enqueues it, so the result arrives on
     * a background thread. The response handler pulls out access_token and openid and uses them to
     * request the profile. The profile handler calls loginToServer.
     */
    private void requestAccessToken(String code) {
        StringBuffer stringBuffer=new StringBuffer();
        stringBuffer.append(BusinessApplication.outsideUrl("https://api.weixin.qq.com/sns/oauth2/access_token"))
                .append("?appid=").append("YOUR_WX_APP_ID")
                .append("&secret=").append("")
                .append("&code=").append(code)
                .append("&grant_type=authorization_code");
        // A new client is created for each request rather than shared.
        final OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .url(stringBuffer.toString())
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An OkHttp body can be read only once, so the text is kept in a local for
                // parsing.
                String responseStr = response.body().string();
                String access_token=null;
                String openid=null;
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                     // getString throws if a key is absent, as in an error reply. The catch only
                     // logs it, so access_token and openid stay null and are still joined as text
                     // into the profile URL below.
                     access_token = jsonObject.getString("access_token");
                     openid=jsonObject.getString("openid");
                    // Keeps the openid in preferences under "wx_open_id", separate from the openId
                    // field set later.
                    PreferenceUtils.getInstance().put("wx_open_id",openid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String getPersonInfoUrl=BusinessApplication.outsideUrl("https://api.weixin.qq.com/sns/userinfo")+"?access_token="+access_token+"&openid="+openid;
                final OkHttpClient client = new OkHttpClient();
                final Request getPersonInfoRequest = new Request.Builder()
                        .url(getPersonInfoUrl)
                        .get()
                        .build();
                Call getPersonInfoCall = client.newCall(getPersonInfoRequest);
                getPersonInfoCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String responsePersonInfoStr = response.body().string();
                        try {
                            JSONObject jsonObject = new JSONObject(responsePersonInfoStr);
                             // Sets the field that loginToServer reads; it must be assigned before
                             // the call on the next lines.
                             openId = jsonObject.getString("openid");
                            // These values are not used later, but each getString throws when its
                            // key is missing. A profile lacking any of these keys, or unionid,
                            // therefore skips the login call.
                            String nickname = jsonObject.getString("nickname");
                            String sex = jsonObject.getString("sex");
                            String city = jsonObject.getString("city");
                            String province = jsonObject.getString("province");
                            String country = jsonObject.getString("country");
                            String headimgurl = jsonObject.getString("headimgurl");
                            unionId = jsonObject.getString("unionid");
                            // The whole profile JSON is handed on so the "70" branch can forward
                            // it to the binding screen.
                            loginToServer(jsonObject.toString());

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onPause() {
        // Zero animation resources suppress the transition animation when this screen leaves.
        overridePendingTransition(0,0);
        super.onPause();
    }

    /**
     * Runs on the OkHttp thread that fetched the profile. It builds the login parameters from the
     * openId and unionId fields, the device, the push token and any cached location. It then posts
     * them signed. subscribeOn(io) and observeOn(mainThread) make handleLoginResult run on the
     * main thread, where starting activities is done.
     */
    private void loginToServer(String weixininfo) {
        String deviceCode = DeviceUtils.getDeviceCode(MainApplication.getAppContext());
        // Push token is read from preferences as stored elsewhere under "pushDeviceToken".
        String pushDeviceToken = PreferenceUtils.getInstance().getString("pushDeviceToken");
        //地址
        MapLocation amapLocation = LocalStore.getInstance()
                .get("amapLocation", MapLocation.class);

        HashMap<String, Object> params = new HashMap<>();
        params.put("app", "49219005-7_1");
        params.put("authType", 2);
        params.put("openid", openId);
        params.put("unionid", unionId);
        params.put("operationType", 1);
        params.put("version", "1.0.2");
        params.put("pushPlatType", CommonUtils.getRomType());
        params.put("sysVersion", DeviceUtils.getSystemVersion());
        params.put("deviceId", CommonUtils.getDeviceUuid());
        params.put("deviceModel", CommonUtils.getUserLabel());
        params.put("deviceCode", deviceCode);
        params.put("pushDeviceToken", pushDeviceToken);
        params.put("plat", "AD");
        // Location keys are sent only when a MapLocation is cached under "amapLocation"; otherwise
        // the request simply omits them.
        if (amapLocation != null) {
            params.put("city", amapLocation.getCity());
            params.put("province", amapLocation.getProvince());
            params.put("longitude", amapLocation.getLongitude());
            params.put("latitude", amapLocation.getLatitude());
        }
        // GD_APP_WECHAT_LOGIN holds the endpoint path at index 0 and the "api-version" header
        // value at index 1.
        OkGo.<BaseModel<User>>post(ApiPaths.buildUrl(ApiPaths.GD_APP_WECHAT_LOGIN[0]))
                .headers("api-version", ApiPaths.GD_APP_WECHAT_LOGIN[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<User>>() {
                })
                .adapt(new ObservableBody<BaseModel<User>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver(this.activity) {
                    @Override
                    public void onNext(Object o) {
                        // The adapter is typed BaseModel<User>, so each emitted item is cast back
                        // to that type here.
                        handleLoginResult((BaseModel<User>) o);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                    // Calls the base observer's onNext first, then branches on the server's string
                    // errCode. Any code other than "0" or "70" leaves this screen open with no
                    // navigation.
                    public void handleLoginResult(BaseModel<User> result) {
                        super.onNext(result);
                        if ("0".equals(result.getErrCode())) {
                            User user = result.getData();
                            if (user != null) {
                                //缓存数据
                                DataCache.getInstance().saveUser(user);
                                //设置票据
                                PreferenceUtils.getInstance().put("ticket",user.getTicket());
                                Intent intent=new Intent(activity, MainActivity.class);
                                intent.putExtra("user",user);
                                WXEntryActivity.this.startActivity(intent);
                                // Removes any LoginActivity from the activity stack once the main
                                // screen is started.
                                ActivityStack.getInstance().finishActivityOfClass(LoginActivity.class);
                                WXEntryActivity.this.finish();
                                // This still runs after finish(), because finish() only schedules
                                // destruction and the activity stays a usable Context here.
                                BusinessConfig.getInstance().bindUser((Context)activity, user.getUserId());

                            } else {
                                ToastUtil.showLong("数据返回异常");
                            }
                        } else if ("70".equals(result.getErrCode())){
                           //跳到绑定界面
                            Intent intent=new Intent(activity, WXBindPhoneNumberActivity.class);
                            intent.putExtra("weixininfo",weixininfo);
                            WXEntryActivity.this.startActivity(intent);
                            WXEntryActivity.this.finish();

                        }
                    }
                });
    }
}
