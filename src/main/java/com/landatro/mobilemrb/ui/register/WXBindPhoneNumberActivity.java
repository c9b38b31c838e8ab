/*
 * Lets a user who arrived with WeChat account data attach a phone number: it collects a phone and
 * an SMS code, requests the code, and then either submits a WeChat bind or forwards to
 * WXRegisterActivity. Requesting a code starts a 60-second countdown on the obtain label and, from
 * the send response's error code, sets bindRequired, which decides what the submit button does
 * next. Without a code request, bindRequired stays false and submit takes the forwarding path.
 * Input checks go through RegisterPresenter, and the RegisterView callbacks here show errors and
 * result dialogs, open web pages and open the main screen.
 */
package com.landatro.mobilemrb.ui.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.amap.MapLocation;
import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.pay.ErrorDialogHelper;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mociremrb.bean.SendReMsg;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mociremrb.session.LocalStore;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.rx.BaseObserver;
import com.google.android.material.textfield.TextInputLayout;
import com.peldeza.jxsryy.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorredor.baseframe.utils.ClearableEditHelper;
import com.dorredor.baseframe.utils.DeviceUtils;
import com.dorredor.baseframe.utils.KeyboardUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class WXBindPhoneNumberActivity extends BaseAppMvpActivity implements RegisterView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_page_close)
    ImageView mIvPageClose;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.txt_layout_phone)
    TextInputLayout mTxtLayoutPhone;
    @BindView(R.id.et_auth)
    EditText mEtAuth;
    @BindView(R.id.txt_layout_auth)
    TextInputLayout mTxtLayoutAuth;
    @BindView(R.id.tv_obtain_auth)
    TextView mTvObtainAuth;
    @BindView(R.id.btn_register)
    Button mBtnRegister;

    /**
     * Read from the "type" intent extra in initView, with 0 when the extra is absent;
     * isDefaultType compares it against 0.
     */
    private int bindType;
    /**
     * Built in initView from the two text fields; startCountdown subscribes to phoneChanges
     * briefly to read the phone text as it is at that moment.
     */
    private Observable<CharSequence> phoneChanges;
    private Observable<CharSequence> authChanges;
    /**
     * Handle of the running countdown, captured in onSubscribe so dismissProgress can stop it
     * early before resetting the label.
     */
    private Disposable countdownDisposable;
 //微信信息
    private String weixinInfo;
    //为true时提交绑定，否则跳转注册
    private boolean bindRequired;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The presenter is later cast back to RegisterPresenter to call checkPhone and checkAuthCode.
     */
    public RegisterPresenter newPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void initView() {
        bindType = getIntent().getIntExtra("type",0);
        phoneChanges = RxTextView.textChanges(mEtPhone);
        authChanges = RxTextView.textChanges(mEtAuth);
        // Tapping the phone field's right-hand drawable empties the field after the helper's own
        // handling runs.
        new ClearableEditHelper(mEtPhone,
                new ClearableEditHelper.ClearableEditCallback() {
                    @Override
                    public void onRightDrawableClick(View v, Drawable rightDrawable) {
                        super.onRightDrawableClick(v, rightDrawable);
                        mEtPhone.setText(null);
                    }
                });
        // throttleFirst keeps only the first click in each 2-second window, so rapid taps neither
        // submit twice nor request two codes.
        RxView.clicks(mBtnRegister).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(this::onRegisterClicked);
        RxView.clicks(mTvObtainAuth).throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(this::onObtainAuthClicked);
        // The obtain-code label is visible only while the code field has focus.
        mEtAuth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    mTvObtainAuth.setVisibility(View.VISIBLE);
                }else{
                    mTvObtainAuth.setVisibility(View.GONE);
                }
            }
        });
    }
    private void onRegisterClicked(Object ignore) throws Exception {
        submitBind();
    }
    private void onObtainAuthClicked(Object ignore) throws Exception {
        startCountdown();
    }
    @Override
    public void initData() {
        // Raw JSON text of the WeChat account data; submitBind parses it and either reads openid
        // and unionid from it or adds the phone and code before passing it on.
        weixinInfo =  getIntent().getStringExtra("weixininfo");


    }

    @OnClick({R.id.iv_page_close})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_page_close) {
            finish();
        }
    }

    @Override
    public void onRegisterFailed(String error) {
        // Phone errors appear on the phone layout and code errors on the code layout; focus moves
        // to that field while the soft keyboard is hidden.
        mTxtLayoutPhone.setError(error);
        mEtPhone.requestFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onResetPswdFailed(String error) {
        mTxtLayoutAuth.setError(error);
        mEtAuth.requestFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void showPasswordError(String error) {
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void showRegisterSuccess(User user) {
        showResultDialog(user,getString(R.string.txt_register_success));
    }

    @Override
    public void dismissProgress() {
        // Runs both when the countdown completes and when the view is told to dismiss progress, so
        // any running countdown stops and the label is re-enabled with its re-obtain text.
        CommonUtils.disposeQuietly(countdownDisposable);
        mTvObtainAuth.setEnabled(true);
        mTvObtainAuth.setText(ResourceUtils.getString(R.string.txt_register_re_obtain_auth));
    }

    @Override
    public void showResetPswdSuccess(User user) {
        showResultDialog(user,getString(R.string.txt_reset_pswd_success));
    }

    @Override
    public void openWebPage(String url) {
        Intent toHtml = new Intent(this,HtmlActivity.class);
        toHtml.putExtra("webUrl",url);
        startActivity(toHtml);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_wx_bind_phone;
    }

    @Override
    public BasePresenter createPresenter() {

        return newPresenter();
    }



    /**
     * RxBinding's textChanges emits the field's current text as soon as it is subscribed, so this
     * chain checks the phone once, synchronously, and the dispose at the end stops it from
     * reacting to later edits. Only a valid phone sends the code request and starts the countdown.
     */
    private void startCountdown() {
        phoneChanges.map(new Function<CharSequence, Object>() {
            @Override
            public Boolean apply(CharSequence val) throws Exception {
                return checkPhoneValid(val);
            }
            public Boolean checkPhoneValid(CharSequence val) throws Exception {
                return ((RegisterPresenter) presenter).checkPhone(val);
            }

        }).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object val) throws Exception {
                onPhoneChecked((Boolean) val);
            }

            public void onPhoneChecked(Boolean isValid) throws Exception {
                if (isValid) {
                    sendAuthCode(buildRequestParams());
                    // interval(0, 1s).take(60) emits 0 through 59, the first one immediately;
                    // bindUntilEvent ends the ticks when the activity is destroyed.
                    Observable.interval(0,1, TimeUnit.SECONDS)
                            .take(60)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new BaseObserver<Long>() {
                                @Override
                                public void onNext(Long val) {
                                    onTick(val);
                                }

                                @Override
                                public void onSubscribe(Disposable d) {
                                    countdownDisposable = d;
                                }

                                public void onTick(Long val) {
                                    mTvObtainAuth.setEnabled(false);
                                    // The label shows 59 - val, so it counts 59, 58 … 0; for
                                    // example, at val = 10 the time text is formatted with 49 and
                                    // followed by the re-obtain text.
                                    String seconds = String.format(ResourceUtils.getString(R.string.txt_register_re_obtain_auth_time), (59 - val)) + ResourceUtils.getString(R.string.txt_register_re_obtain_auth);
                                    mTvObtainAuth.setText(seconds);
                                }

                                @Override
                                public void onComplete() {
                                    dismissProgress();
                                }
                            });
                }

            }
        }).dispose();
    }
    /**
     * The code is checked only if the phone passes, and nothing is sent when either check fails.
     * The branch then depends on bindRequired as set by the most recent send-code response.
     */
    private void submitBind() {
        String phone = textOf(mEtPhone);
        String authCode = textOf(mEtAuth);
        boolean valid = ((RegisterPresenter) presenter).checkPhone(phone);
        valid = valid && ((RegisterPresenter) presenter).checkAuthCode(authCode);
        if (!valid)return;
        JSONObject wxInfojson = JSONObject.parseObject(weixinInfo);
        if (bindRequired) {
            // Sends the WeChat ids, phone and SMS code to the WeChat login endpoint.
            bindWeixin(wxInfojson.getString("openid"), wxInfojson.getString("unionid"), phone, authCode);
        } else {
            // Adds mobile and code to the WeChat JSON and hands it to WXRegisterActivity; with
            // empty or absent WeChat data this branch does nothing.
            if (weixinInfo != null && !"".equals(weixinInfo)) {
                wxInfojson.put("mobile", phone);
                wxInfojson.put("code", authCode);

                Intent it = new Intent(context, WXRegisterActivity.class);
                it.putExtra("weixininfo", wxInfojson.toString());
                startActivity(it);
            }
        }
    }
    /**
     * The dialog cannot be cancelled, so its only exit is the confirm button, which returns
     * RESULT_OK carrying the user's mobile under "phone" when a user is given, and closes this
     * screen.
     */
    private void showResultDialog(User loggedUser, String result) {
        new MaterialDialog.Builder(this)
                .title(result)
                .content("点击确定开启登录吧")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent();
                        if (loggedUser != null) {
                            intent.putExtra("phone", loggedUser.getMobile());
                        }
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                })
                .cancelable(false)
                .show();
    }

    private boolean isDefaultType() {
        return bindType == 0;
    }
    /**
     * Send-code params: the app id, the phone as currently typed, and a fixed type of 8.
     */
    private Map<String, Object> buildRequestParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "YOUR_APP_ID");
        params.put("mobile", textOf(mEtPhone));
        isDefaultType();
        params.put("type", 8);
        return params;
    }

    /**
     * Used for both the phone and the code fields.
     */
    private String textOf(TextView edit) {
        return edit.getText().toString();
    }
    /**
     * 发送验证码
     */
    private void sendAuthCode(Map<String, Object> params) {

        // Posts the signed params as JSON with the endpoint's api-version header, converts the
        // body into a BaseModel, and handles the response on the main thread.
        OkGo.<BaseModel<SendReMsg>>post(ApiPaths.buildUrl(ApiPaths.SEND_CODE[0]))
                .headers("api-version", ApiPaths.SEND_CODE[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<SendReMsg>>() {
                })
                .adapt(new ObservableBody<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxContextObserver<BaseModel<SendReMsg>>(context) {
                    @Override
                    public void onNext(BaseModel<SendReMsg> commonModel) {
                        handleSendResult(commonModel);
                    }

                    public void handleSendResult(BaseModel<SendReMsg> commonModel) {
                        super.onNext(commonModel);
                        //返回数据
                        String errCode = commonModel.getErrCode();
                        // "0" with data makes the next submit forward to registration, "1704"
                        // makes it bind, and "906" shows the error dialog with the returned data;
                        // any other code leaves bindRequired as it was.
                        if ("0".equals(errCode) && commonModel.getData() != null) {
                            //成功
                            bindRequired = false;
                        }else if ("1704".equals(errCode)){
                            bindRequired = true;
                        } else if (commonModel.getErrCode().equals("906")) {
                            ErrorDialogHelper.showSendDialog(context, commonModel.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);

                    }
                });
    }
    /**
     * Combines the WeChat ids, phone and SMS code with device details, push token, platform and
     * fixed operation and auth types, then posts them signed to the WeChat login endpoint.
     */
    private  void bindWeixin(final String  openid,final String unionid,final String phone,final String smsCode){

        String deviceUuid = DeviceUtils.getDeviceCode(MainApplication.getAppContext());
        String pushToken = PreferenceUtils.getInstance().getString("pushDeviceToken");
        MapLocation location = LocalStore.getInstance().get("amapLocation", MapLocation.class);
        Map<String, Object> params = new HashMap<>();
        params.put("app", "YOUR_APP_ID");
        params.put("authType",2);
        params.put("openid", openid);
        params.put("unionid", unionid);
        params.put("operationType",2);
        params.put("code", smsCode);
        params.put("mobile",phone);
        params.put("version", "1.0.2");
        params.put("pushPlatType", CommonUtils.getRomType());
        params.put("sysVersion", DeviceUtils.getSystemVersion());
        params.put("deviceId", CommonUtils.getDeviceUuid());
        params.put("deviceModel", CommonUtils.getUserLabel());
        params.put("deviceCode", deviceUuid);
        params.put("pushDeviceToken", pushToken);
        params.put("plat", "AD");
        // Location fields are added only when a cached map location exists.
        if (location != null) {
            params.put("city", location.getCity());
            params.put("province",location.getProvince());
            params.put("longitude", location.getLongitude());
            params.put("latitude", location.getLatitude());
        }
        OkGo.<BaseModel<User>>post(ApiPaths.buildUrl(ApiPaths.GD_APP_WECHAT_LOGIN[0]))
                .headers("api-version", ApiPaths.GD_APP_WECHAT_LOGIN[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<User>>() {
                })
                .adapt(new ObservableBody<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BaseModel<User>> (context){
                    @Override
                    public void onNext(BaseModel<User> commonModel) {
                        handleBindResult(commonModel);
                    }

                    public void handleBindResult(BaseModel<User> commonModel) {
                        super.onNext(commonModel);
                        //返回数据
                        String errCode = commonModel.getErrCode();
                        // Code "0" with a user stores the user and its ticket, opens the main
                        // screen, finishes any LoginActivity, registers the user id with
                        // BusinessConfig and closes this screen; "0" without data only shows a
                        // toast.
                        if ("0".equals(errCode) ) {

                            User data = commonModel.getData();
                            if (data != null) {
                                DataCache.getInstance().saveUser(data);
                                PreferenceUtils.getInstance().put("ticket", data.getTicket());
                                Intent intent = new Intent(context, MainActivity.class);
                                intent.putExtra("user", data);
                                startActivity(intent);
                                ActivityStack.getInstance().finishActivityOfClass(LoginActivity.class);
                                BusinessConfig.getInstance().bindUser(context, data.getUserId());
                                finish();
                            } else {
                                ToastUtil.showLong("数据返回异常");
                            }

                        }else if("70".equals(errCode)){
                            // Code "70" opens a fresh copy of this screen with the same WeChat
                            // data and closes this one, so the new screen starts with empty fields
                            // and bindRequired false.
                            Intent it = new Intent(context,WXBindPhoneNumberActivity.class);
                            it.putExtra("weixininfo",weixinInfo);
                            startActivity(it);
                            finish();
                        }

                    }

                    @Override
                    public void onError(Throwable th) {
                        super.onError(th);

                    }
                });
    }

    @Override
    public void navigateToMain(User user) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
        finish();
    }
}
