/*
 * Runs the login screen: it checks the phone and password fields as the user types, sends logins
 * through LoginPresenter, and receives results through the LoginView callbacks it implements. A
 * button login is sent with type "1". When a code send succeeds, a code dialog opens, and its
 * confirm button sends the same phone and password again with type "3" and the typed code. The
 * dialog's resend view, the 60-second countdown and the send and verify callbacks share the
 * authButton, smsDialog and countdownDisposable fields. The register and reset links open
 * RegisterActivity for a result that refills the phone field. A bus subscription closes
 * WXEntryActivity when it sees one event code.
 */
package com.landatro.mobilemrb.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.landatro.mobilemrb.amap.AMapLocationHelper;
import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.AppUpdateHelper;
import com.landatro.mobilemrb.common.CodeDialog;
import com.landatro.mobilemrb.common.CommonDialog;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.common.pay.AppConfig;
import com.landatro.mobilemrb.common.pay.ErrorDialogHelper;
import com.landatro.mobilemrb.common.pay.PermissionHelper;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mobilemrb.ui.register.RegisterActivity;
import com.landatro.mobilemrb.wechat.WXEntryActivity;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mociremrb.bean.SendReMsg;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.rx.BaseObserver;
import com.landatro.mvplib.rx.bus.BusEvent;
import com.landatro.mvplib.rx.bus.RxBus;
import com.google.android.material.textfield.TextInputLayout;
import com.peldeza.jxsryy.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorredor.baseframe.utils.ClearableEditHelper;
import com.dorredor.baseframe.utils.KeyboardUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseAppMvpActivity implements LoginView {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.txt_layout_phone)
    TextInputLayout mTxtLayoutPhone;
    @BindView(R.id.et_phone)
    EditText mEtPhone;
    @BindView(R.id.txt_layout_pswd)
    TextInputLayout mTxtLayoutPswd;
    @BindView(R.id.et_pswd)
    EditText mEtPswd;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.tv_register)
    TextView mTvRegister;
    @BindView(R.id.tv_reset_pswd)
    TextView mTvResetPswd;
    @BindView(R.id.liner_fs)
    LinearLayout liner_fs;
    @BindView(R.id.liner_weixin)
    LinearLayout liner_weixin;
    @BindView(R.id.liner_weixin_login)
    LinearLayout liner_weixin_login;
    @BindView(R.id.tv_split)
    TextView tvSplit;

    /**
     * Text-change streams for the two fields. Each emits the current text as soon as it is
     * subscribed, and validateAndLogin relies on that.
     */
    private Observable<CharSequence> phoneObservable;
    private Observable<CharSequence> pswdObservable;
    private Observable<CharSequence> authCodeObservable;
    /**
     * Phone text captured when a dialog is built, so the dialog message shows the number as it was
     * at that moment.
     */
    private String phone = "";
    private TextView authButton;
    private EditText authCodeEdit;
    private CodeDialog smsDialog;
    private TextView authTipView;
    private CommonDialog accountDialog;
    /**
     * Handle of the running countdown. It is replaced by each startCountdown and disposed before a
     * send result is handled or the button is reset.
     */
    private Disposable countdownDisposable;

    private IWXAPI wxApi;
    /**
     * Kept so that onDestroy can cancel the bus subscription.
     */
    private Subscription wxSubscription;


    @Override
    public BasePresenter createPresenter() {
        return newPresenter();
    }

    /**
     * 获取Presenter的方法
     */
    public LoginPresenter newPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void initView() {
        AppConfig.setVisibilityAll(R.dimen.txt_login_edt, new TextView[]{mTvRegister, mTvResetPswd, tvSplit});
        phoneObservable = RxTextView.textChanges(mEtPhone);
        pswdObservable = RxTextView.textChanges(mEtPswd);
        // Phone input also toggles the clear icon; password input only clears its error.
        bindInputValidation(phoneObservable, mTxtLayoutPhone, true);
        bindInputValidation(pswdObservable, mTxtLayoutPswd, false);

        // Tapping the right-hand clear icon empties the phone field and removes the icon.
        new ClearableEditHelper(mEtPhone, new ClearableEditHelper.ClearableEditCallback() {
            @Override
            public void onRightDrawableClick(View view, Drawable right) {
                super.onRightDrawableClick(view, right);
                mEtPhone.setText(null);
                mEtPhone.setCompoundDrawables(null, null, null, null);
            }
        });

        // throttleFirst lets the first click through and drops further clicks for two seconds, so
        // a double tap sends one login.
        RxView.clicks(mBtnLogin)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(aVoid -> onLoginClick(aVoid));

        // A phone number passed in the launching intent prefills the field. This local hides the
        // phone field, which stays unchanged here.
        String phone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(phone)) {
            mEtPhone.setText(phone);
        }

        // The minimum-length hint is shown at a smaller text size only while the password field
        // has focus.
        mEtPswd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    CommonUtils.setHintWithSize(LoginActivity.this, mEtPswd, getString(R.string.hint_pswd_min_length), R.dimen.txt_small_size);
                } else {
                    mEtPswd.setHint(null);
                }
            }
        });

        // liner_weixin and liner_fs are shown only when BusinessUtil.isHospital matches bj_yyel;
        // otherwise they are set to GONE and take no layout space.
        if (BusinessUtil.isHospital("bj_yyel")) {
            liner_weixin.setVisibility(View.VISIBLE);
            liner_fs.setVisibility(View.VISIBLE);
        } else {
            liner_weixin.setVisibility(View.GONE);
            liner_fs.setVisibility(View.GONE);
        }


        subscribeWxEvents();
    }

    /**
     * Sends login type "1" with an empty code; the code dialog later sends type "3".
     */
    private void onLoginClick(Object aVoid) throws Exception {
        validateAndLogin("1", "");
    }

    @Override
    public void initData() {
        // The update check runs only after privacy acceptance; until then the privacy dialog is
        // shown instead.
        PermissionHelper helper = PermissionHelper.getInstance();
        if (!helper.isPrivacyAccepted()) {
            helper.showPrivacyDialog(this, 1);
        } else {
            AppUpdateHelper checker = new AppUpdateHelper(this);
            checker.checkUpdate(false);

        }
    }



    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Register and reset both open RegisterActivity, with type 0 and 1, and store the same number
     * under the RegisterActivity preference key.
     */
    @OnClick({R.id.tv_register, R.id.tv_reset_pswd,R.id.liner_weixin_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register://注册
                startRegister(view, 0);
                PreferenceUtils.getInstance().put("RegisterActivity", 0);
                break;
            case R.id.tv_reset_pswd://重置密码

                startRegister(view, 1);
                PreferenceUtils.getInstance().put("RegisterActivity", 1);
                break;
            case R.id.liner_weixin_login://微信登录

                // The SDK object is created and registered on every tap, before checking whether
                // the app is installed.
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",true);
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                if(!wxApi.isWXAppInstalled()){
                    ToastUtil.showLong("未检测到微信");
                }else{
                    // Requests authorization with the snsapi_userinfo scope. The state string is
                    // returned with the reply.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "com.peldeza.jxsryy";
                    wxApi.sendReq(req);
                }

                break;
            default:
                break;
        }
    }


    /**
     * Type 0 also forwards the typed phone and password so registration starts prefilled. Request
     * code 10 is matched in onActivityResult. The clicked view is shared under share_title for the
     * transition.
     */
    private void startRegister(View view, int type) {
        Intent intent = new Intent(this, RegisterActivity.class);
        intent.putExtra("type", type);
        if (type == 0) {
            intent.putExtra("phone", textOf(mEtPhone));
            intent.putExtra("pwd", textOf(mEtPswd));

        }
        ActivityOptionsCompat options = ActivityOptionsCompat
                .makeSceneTransitionAnimation(this, new Pair<View, String>(view, "share_title"));
        startActivityForResult(intent, 10, options.toBundle());
    }

    /**
     * 手机号码错误提示框
     */
    @Override
    public void showPhoneError(String error) {
        mTxtLayoutPhone.setError(error);
        mEtPhone.requestFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 密码错误提示
     */
    @Override
    public void showPswdError(String error) {
        mTxtLayoutPswd.setError(error);
        mEtPswd.requestFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess(User user, String loginType) {
        // Only an SMS-code login (type "3") has a code dialog to close.
        if (loginType.equals("3")) {
            if (smsDialog != null) {
                smsDialog.dismiss();
            }
        }
        // Opens MainActivity and finishes this screen, so it is removed from the back stack.
        Intent toMain = new Intent(context, MainActivity.class);
        toMain.putExtra("user", user);
        startActivity(toMain);
        finish();
        // Account binding runs after finish and is skipped for a null user.
        if (user != null && BusinessConfig.getInstance().isAccountBindingEnabled()) {
            //绑定账号
            BusinessConfig.getInstance().bindAccount(user.getUserId());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 10 that carries a non-empty phone refills the field and
        // moves focus to the password.
        if (resultCode == Activity.RESULT_OK && requestCode == 10) {
            String phone = data.getStringExtra("phone");
            if (!TextUtils.isEmpty(phone)) {
                mEtPhone.setText(phone);
                mEtPswd.requestFocus();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AMapLocationHelper.destroyClient();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops bus events from reaching this destroyed activity.
        if (wxSubscription != null) {
            wxSubscription.cancel();
            wxSubscription = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and click handlers through LoginActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Each text change maps to whether the text is non-empty. Example: typing into an empty phone
     * field that shows an error turns the error off and adds the clear icon. Deleting all the text
     * removes the icon again but leaves the error off.
     */
    private <T extends TextInputLayout> void bindInputValidation(Observable<CharSequence> obs, T layout, boolean isPhoneLayout) {
        obs.map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence it) throws Exception {
                return !TextUtils.isEmpty(it);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean valid) throws Exception {
                if (valid && !TextUtils.isEmpty(layout.getError())) {
                    layout.setErrorEnabled(false);
                }
                if (isPhoneLayout) {
                    if (valid) {
                        Drawable drawable = ResourceUtils.getDrawable(R.drawable.ic_login_phone_clear);
                        // setCompoundDrawables draws with the drawable's own bounds, so the bounds
                        // are set to its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mEtPhone.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        mEtPhone.setCompoundDrawables(null, null, null, null);
                    }
                }
            }
        });
    }

    /**
     * combineLatest emits at once, because both textChanges streams emit their current text on
     * subscription. The subscriber therefore runs before dispose() ends the subscription. The
     * login goes ahead only when the presenter accepts both phone and password; otherwise nothing
     * happens.
     */
    private void validateAndLogin(String loginType, String authCode) {
        Observable.combineLatest(phoneObservable, pswdObservable, new BiFunction<CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence phone, CharSequence pswd) throws Exception {
                return ((LoginPresenter) presenter).isPhoneValid(phone) && ((LoginPresenter) presenter).isPasswordValid(pswd);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean valid) throws Exception {
                if (valid) {
                    ((LoginPresenter) presenter).login(textOf(mEtPhone), textOf(mEtPswd), loginType, authCode);
                }
            }
        }).dispose();
    }

    private String textOf(TextView tv) {
        return tv.getText().toString();
    }

    /**
     * The unbounded request lets every bus event through; the Subscription is kept for onDestroy.
     */
    private void subscribeWxEvents() {
        RxBus.getInstance().toObservable(BusEvent.class).subscribe(new Subscriber<BusEvent>() {
            @Override
            public void onSubscribe(Subscription s) {
                wxSubscription = s;
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(BusEvent busEvent) {
                handleWxEvent(busEvent);
            }

            public void handleWxEvent(BusEvent busEvent) {
                String result = busEvent.getMessage();
                // Only events with code 9821 are acted on: the message is parsed as JSON and
                // WXEntryActivity is finished through ActivityStack.
                if (busEvent.getCode() == 9821) {
                    JSON.parseObject(result);
                    ActivityStack.getInstance().finishActivityOfClass(WXEntryActivity.class);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Takes the resend view, tip view and code field from the builder and keeps them in fields for
     * the countdown and callbacks, then shows the dialog and starts the countdown.
     */
    private void showSmsDialog() {
        phone = textOf(mEtPhone);
        CodeDialog.CodeDialogBuilder builder = new CodeDialog.CodeDialogBuilder(this);
        authButton = (TextView) builder.getObtainAuthView();
        authTipView = (TextView) builder.getVerCodeView();
        authCodeEdit = (EditText) builder.getFactorEditText();
        authCodeObservable = RxTextView.textChanges(authCodeEdit);
        // Resend clicks are limited to one per two seconds.
        RxView.clicks(authButton)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(v -> onResendClick(v));

        smsDialog = builder
                .setTitle("")
                .setMessage("已往您" + phone + "的手机上发送了一条短信验证码")
                .setPositiveButton("确定", view -> onSmsConfirm(view))
                .setNegativeButton("取消", (view) -> onSmsCancel(view))
                .create();
        if (smsDialog != null) {
            smsDialog.show();
        }
        startCountdown();
    }

    private void onResendClick(Object v) throws Exception {
        requestSmsCode();
    }

    private void onSmsConfirm(View view) {
        authTipView.setVisibility(View.GONE);
        // An empty code only shows a toast. Otherwise the current phone and password are sent
        // again with login type "3" and the typed code.
        if (TextUtils.isEmpty(textOf(authCodeEdit))) {
            ToastUtil.showLongMessage("请输入验证码");
        } else {
            validateAndLogin("3", textOf(authCodeEdit));
        }
    }

    /**
     * Stops the countdown and restores the resend label before closing.
     */
    private void onSmsCancel(View v) {
        resetAuthButton();
        smsDialog.dismiss();
    }

    /**
     * 普通账号不存,请核对您输入的手机号码是否正确,如果您未注册帐号,请先这册帐号再进行登录
     * 1.重新注册
     * 2.重新输入
     */
    @Override
    public void showAccountNotExist() {
        // Register opens RegisterActivity prefilled with the typed phone and password; retype only
        // closes the dialog.
        phone = textOf(mEtPhone);
        accountDialog = new CommonDialog.CommonDialogBuilder(this)
                .setMessage("帐号" + phone + "不存在,请核对您输入的手机号码是否正确,如果您未注册帐号,请先这册帐号再进行登录")
                .setPositiveButton("注册帐号", view -> onRegisterClick(view))
                .setNegativeButton("重新输入", view -> onRetypeClick(view))
                .create();
        accountDialog.show();
    }

    private void onRegisterClick(View v) {
        startRegister(v, 0);
        PreferenceUtils.getInstance().put("RegisterActivity", 0);
        accountDialog.dismiss();
    }

    private void onRetypeClick(View v) {
        accountDialog.dismiss();
    }

    /**
     * Asks the presenter to send a code. The countdown restarts here only when a code dialog
     * already exists; on the first send it starts from showSmsDialog instead.
     */
    private void requestSmsCode() {
        ((LoginPresenter) presenter).sendVerifyCode(buildSmsParams());
        if (smsDialog != null) {
            startCountdown();
        }
    }

    /**
     * The mobile value is read from the phone field at call time, next to the fixed app and type
     * entries.
     */
    private Map<String, Object> buildSmsParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("app", "YOUR_SMS_APP_ID");
        params.put("mobile", textOf(mEtPhone));
        params.put("type", "7");
        return params;
    }

    /**
     * 重置
     */
    @Override
    public void resetAuthButton() {
        // Stops any running countdown and makes the resend view clickable with its plain label.
        // Until a dialog has set authButton, only the countdown is touched.
        if (countdownDisposable != null) {
            CommonUtils.disposeQuietly(countdownDisposable);
        }
        if (authButton != null) {
            authButton.setEnabled(true);
            authButton.setText(ResourceUtils.getString(R.string.txt_register_re_obtain_auth));
        }
    }

    /**
     * 请求验证结果
     */
    @Override
    public void onVerifyResult(String result) {
        // Result 1235 triggers a new code send, result 55 shows the dialog's tip view, and any
        // other value is ignored.
        if (result.equals("1235")) {
            requestSmsCode();
        } else if (result.equals("55")) {
            authTipView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 发送结果验证
     */
    @Override
    //获取验证码
    public void onSendCodeResult(BaseModel<SendReMsg> model) {
        // The countdown is stopped first in every case. Error code 0 replaces any open code dialog
        // with a new one, which restarts the countdown. Code 906 shows an error dialog and
        // restores the resend view. A null model or any other code changes nothing more.
        if (countdownDisposable != null) {
            CommonUtils.disposeQuietly(countdownDisposable);
        }
        if (null != model && model.getErrCode().equals("0")) {
            if (smsDialog != null) {
                smsDialog.dismiss();
            }
            showSmsDialog();
        } else if (null != model && model.getErrCode().equals("906")) {
            ErrorDialogHelper.showSendDialog(context, model.getData());
            if (countdownDisposable != null) {
                CommonUtils.disposeQuietly(countdownDisposable);
            }
            if (authButton != null) {
                authButton.setEnabled(true);
                authButton.setText(ResourceUtils.getString(R.string.txt_register_re_obtain_auth));
            }
        }
    }

    public void startCountdown() {
        // interval(0, 1s).take(60) emits ticks 0 to 59, one per second, starting at once. The
        // label counts down 59 - tick: tick 0 shows 59 and tick 59 shows 0. After the last tick,
        // onComplete restores the button. bindUntilEvent ends the countdown if the activity is
        // destroyed first.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new BaseObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Keeping the Disposable lets resetAuthButton and onSendCodeResult stop
                        // this countdown early.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Object o) {
                        onTick((Long) o);
                    }

                    public void onTick(Long tick) {
                        if (authButton != null) {
                            authButton.setEnabled(false);
                            // Formats the remaining seconds into the timed template and appends
                            // the plain resend label.
                            String text = String.format(ResourceUtils.getString(R.string.txt_register_re_obtain_auth_time),
                                    59 - tick) + ResourceUtils.getString(R.string.txt_register_re_obtain_auth);
                            authButton.setText(text);
                        }
                    }

                    @Override
                    public void onComplete() {
                        resetAuthButton();
                    }
                });
    }

}
