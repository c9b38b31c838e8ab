/*
 * Lets a user who arrives with third-party account data in the "weixininfo" extra set a password
 * and finish registration. A throttled tap on the register button runs checkAndSubmit. That method
 * needs the agreement box checked and the presenter to accept the password before registerByWeixin
 * posts the account identifiers, hashed password, device, push and location data to the
 * wechat-login endpoint. A reply with errCode "0" and a user caches the user and ticket, opens
 * MainActivity and closes the login and bind-phone screens. The RegisterView methods are the
 * callbacks that RegisterPresenter, created with this activity, can use for errors, dialogs and
 * navigation.
 */
package com.landatro.mobilemrb.ui.register;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.landatro.mobilemrb.common.Md5Util;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.net.ApiPaths;
import com.landatro.mociremrb.net.SignedRequestParams;
import com.landatro.mociremrb.net.converter.BaseModelConverter;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mociremrb.session.LocalStore;
import com.google.android.material.textfield.TextInputLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okrx2.adapter.ObservableBody;
import com.dorredor.baseframe.utils.DeviceUtils;
import com.dorredor.baseframe.utils.DrawableUtils;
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
import java.util.concurrent.TimeUnit;

/**
 * 注册界面
 */

public class WXRegisterActivity extends BaseAppMvpActivity implements RegisterView {

    @BindView(com.peldeza.jxsryy.R.id.tv_title)
    TextView mTvTitle;
    @BindView(com.peldeza.jxsryy.R.id.iv_page_close)
    ImageView mIvPageClose;
    @BindView(com.peldeza.jxsryy.R.id.et_pswd)
    EditText mEtPswd;
    @BindView(com.peldeza.jxsryy.R.id.txt_layout_pswd)
    TextInputLayout mTxtLayoutPswd;
    @BindView(com.peldeza.jxsryy.R.id.ctv_agreement)
    CheckBox mCtvAgreement;
    @BindView(com.peldeza.jxsryy.R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(com.peldeza.jxsryy.R.id.btn_register)
    Button mBtnRegister;

    /**
     * Falls back to 0 when the "type" extra is absent, because initView passes the current value
     * as getIntExtra's default.
     */
    private int type = 0;

    /**
     * RxBinding's textChanges emits the current text on subscribe and then on every edit;
     * bindPasswordValidation subscribes to it.
     */
    private Observable<CharSequence> passwordChanges;

    private Observable<Boolean> agreementChanges;

    /**
     * Released through CommonUtils.disposeQuietly in dismissProgress.
     */
    private Disposable progressDisposable;

    /**
     * JSON text from the "weixininfo" extra; registerByWeixin reads openid, unionid, code and
     * mobile from it.
     */
    private String weixinInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return com.peldeza.jxsryy.R.layout.activity_wx_register;
    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter(this);
    }

    @Override
    public void initView() {
        type = getIntent().getIntExtra("type", type);

        // 对密码输入进行监听
        passwordChanges = RxTextView.textChanges(mEtPswd);
        // 对协议勾选状态进行监听
        agreementChanges = RxCompoundButton.checkedChanges(mCtvAgreement);
        // 密码是否为空
        bindPasswordValidation(passwordChanges, mTxtLayoutPswd, false);


        // 单击事件监听
        RxView.clicks(mBtnRegister)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(this::onRegisterClicked);

        mEtPswd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // While the field has focus it shows the minimum-length hint at the small text
                    // size; losing focus removes the hint entirely.
                    CommonUtils.setHintWithSize(WXRegisterActivity.this,mEtPswd,getString(com.peldeza.jxsryy.R.string.hint_pswd_min_length),com.peldeza.jxsryy.R.dimen.txt_small_size);
                }else {
                    mEtPswd.setHint(null);
                }
            }
        });
    }

    /**
     * Clicks reach here through throttleFirst(2, SECONDS), set up in initView: taps at 0s and 1s
     * submit once, and a tap at 2.5s submits again.
     */
    private void onRegisterClicked(Object o) throws Exception {
        checkAndSubmit();
    }

    @Override
    public void initData() {
        // Only stores the extra; parsing waits until a submit reaches registerByWeixin.
        weixinInfo = getIntent().getStringExtra("weixininfo");

    }

    @OnClick({com.peldeza.jxsryy.R.id.iv_page_close, com.peldeza.jxsryy.R.id.tv_agreement})
    public void onViewClicked(View view) {
        // The close icon acts like the back key; the agreement text asks the presenter to load the
        // legal clause.
        switch (view.getId()) {
            case com.peldeza.jxsryy.R.id.iv_page_close:
                onBackPressed();
                break;
            case com.peldeza.jxsryy.R.id.tv_agreement:
                ((RegisterPresenter) presenter).loadLawClause();
                break;
        }

    }

    @Override
    public void onRegisterFailed(String errMsg) {
        // Only hides the soft keyboard; this method does not display errMsg.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void onResetPswdFailed(String errMsg) {
        // Same handling as onRegisterFailed: the keyboard is hidden and the message is not shown
        // here.
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void showPasswordError(String ErroText) {
        // The error text appears under the TextInputLayout and stays until bindPasswordValidation
        // sees non-empty input and disables it; focus moves to the field while the keyboard is
        // hidden.
        mTxtLayoutPswd.setError(ErroText);
        mEtPswd.requestFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    @Override
    public void showRegisterSuccess(User user) {
        showSuccessDialog(user, getString(com.peldeza.jxsryy.R.string.txt_register_success));
    }

    @Override
    public void dismissProgress() {
        CommonUtils.disposeQuietly(progressDisposable);
    }

    @Override
    public void showResetPswdSuccess(User user) {
        showSuccessDialog(user, getString(com.peldeza.jxsryy.R.string.txt_reset_pswd_success));
    }

    @Override
    public void openWebPage(String url) {
        // The address travels to HtmlActivity in the "webUrl" extra.
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("webUrl", url);
        startActivity(intent);
    }

    @Override
    public void navigateToMain(User user) {
        // The User travels in the "user" extra; finish removes this screen so back does not return
        // to registration.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("user", user);
        startActivity(intent);
        finish();
    }

    /**
     * 输入框内容非空校验
     */
    private <T extends TextInputLayout> void bindPasswordValidation(Observable<CharSequence> input,
                                                                    T layout, boolean isClear) {
        // Maps each text to a non-empty flag. Non-empty input with a visible error turns the error
        // off: after showPasswordError, for example, typing the first character clears it. The
        // only call passes isClear false, so the drawable and onEmptyPassword branches do not run.
        input.map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                return !TextUtils.isEmpty(charSequence);
            }
        })
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isNotEmpty) throws Exception {
                        if (isNotEmpty) {
                            // getError is checked first so that setErrorEnabled(false) runs only
                            // when an error is actually shown.
                            if (!TextUtils.isEmpty(layout.getError())) {
                                layout.setErrorEnabled(false);
                            }
                            if (isClear) {
                                Drawable drawable = ResourceUtils.getDrawable(com.peldeza.jxsryy.R.drawable.ic_register_phone_clear);
                                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                DrawableUtils.tint(drawable, ResourceUtils.getColor(com.peldeza.jxsryy.R.color.colorPrimary));
                            }
                        } else {
                            if (isClear) {
                                WXRegisterActivity.this.onEmptyPassword();
                            }
                        }
                    }
                });
    }

    private void onEmptyPassword() {
    }

    /**
     * 提交之前进行检测
     */
    private void checkAndSubmit() {
        // Checks run in order and stop at the first failure: with the box unchecked and the
        // password empty, only the agreement toast appears.
        if (!mCtvAgreement.isChecked()) {
            ToastUtil.showShortRes(com.peldeza.jxsryy.R.string.hint_register_no_auth);
            return;
        }
        // The rule for a valid password lives in RegisterPresenter.checkPassword; a false result
        // shows a toast saying the password cannot be empty.
        boolean pswdValid = ((RegisterPresenter) presenter).checkPassword(textOf(mEtPswd));
        if (!pswdValid) {
            ToastUtil.show("密码不能为空");
            return;
        }

        registerByWeixin(weixinInfo);

    }

    private void showSuccessDialog(User user, String message) {
        // The dialog is non-cancelable, so the only way out is the positive button. That button
        // returns RESULT_OK with the user's mobile as "phone" when user is non-null, and closes
        // this screen.
        new MaterialDialog.Builder(this)
                .title(message)
                .content("点击确定开启登录吧")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(final MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent();
                        if (user != null) {
                            intent.putExtra("phone", user.getMobile());
                        }
                            setResult(RESULT_OK,intent);

                        finish();

                    }
                })
                .cancelable(false)
                .show();
    }

    private String textOf(TextView textView) {
        return textView.getText().toString();
    }

    private void registerByWeixin(String weixinInfo){
        // fastjson's getString returns null for absent keys, so a missing identifier becomes a
        // null map value rather than an exception here.
        JSONObject jsonObject= JSONObject.parseObject(weixinInfo);
        String openid=jsonObject.getString("openid");
        String unionid=jsonObject.getString("unionid");
        String code=jsonObject.getString("code");
        String phone=jsonObject.getString("mobile");
        String label = DeviceUtils.getDeviceCode(MainApplication.getAppContext());
        String pushToken = PreferenceUtils.getInstance().getString("pushDeviceToken");
        // The last location saved under "amapLocation" may be null; the city, province and
        // coordinate keys are added below only when it is not.
        MapLocation mapLocation =  LocalStore.getInstance().get("amapLocation", MapLocation.class);
        HashMap<String, Object> params = new HashMap<>();
        params.put("app", "YOUR_APP_ID");
        params.put("authType", 2);
        params.put("openid", openid);
        params.put("unionid", unionid);
        params.put("operationType", 2);
        // The password leaves the device only as its MD5 hash, never as typed text.
        params.put("password", Md5Util.md5(textOf(mEtPswd)));
        params.put("code", code);
        params.put("mobile", phone);
        params.put("version", "1.0.2");
        params.put("pushPlatType", CommonUtils.getRomType());
        params.put("sysVersion", DeviceUtils.getSystemVersion());
        params.put("deviceId", CommonUtils.getDeviceUuid());
        params.put("deviceModel", CommonUtils.getUserLabel());
        params.put("deviceCode", label);
        params.put("pushDeviceToken", pushToken);
        params.put("plat", "AD");
        if(mapLocation!=null) {
            params.put("city", mapLocation.getCity());
            params.put("province", mapLocation.getProvince());
        }
        if(mapLocation!=null) {
            params.put("longitude", mapLocation.getLongitude());
            params.put("latitude", mapLocation.getLatitude());
        }
        // Same request pattern as RegisterModel: the path comes from index 0, api-version from
        // index 1, the params are signed and BaseModelConverter parses the reply.
        Observable<BaseModel<User>> observable = OkGo.<BaseModel<User>>post(ApiPaths.buildUrl(ApiPaths.GD_APP_WECHAT_LOGIN[0]))
                .headers("api-version", ApiPaths.GD_APP_WECHAT_LOGIN[1])
                .upJson(SignedRequestParams.buildSignedParams(params))
                .converter(new BaseModelConverter<BaseModel<User>>() {})
                .adapt(new ObservableBody<BaseModel<User>>());
        // The request runs on an io thread and reports on the main thread; ProgressObserver is
        // built with this context, and onError only defers to it.
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<BaseModel<User>>(context) {
                    @Override
                    public void onNext(BaseModel<User> userBaseModel) {
                        super.onNext(userBaseModel);
                        bindPhoneHandleResultTwo(userBaseModel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    private void bindPhoneHandleResultTwo(BaseModel<User> userBaseModel){
        // Only errCode "0" is acted on; any other code does nothing in this method. A success with
        // a user stores it in DataCache, saves its ticket under "ticket", opens MainActivity and
        // binds the user id; a null user shows a data-error toast. Either way, LoginActivity and
        // WXBindPhoneNumberActivity are closed through ActivityStack. finish only schedules this
        // activity's end, so the calls after it still run.
        if ("0".equals(userBaseModel.getErrCode())) {
            User user = userBaseModel.getData();
            if (user != null) {
                DataCache.getInstance().saveUser(user);
                PreferenceUtils.getInstance().put("ticket", user.getTicket());
                Intent intentMain = new Intent(context, MainActivity.class);
                intentMain.putExtra("user", user);
                startActivity(intentMain);
                finish();
                BusinessConfig.getInstance().bindUser(context,user.getUserId());
            } else {
                ToastUtil.show("数据返回异常");
            }
            ActivityStack.getInstance().finishActivityOfClass(LoginActivity.class);
            ActivityStack.getInstance().finishActivityOfClass(WXBindPhoneNumberActivity.class);
            finish();
        }
    }
}
