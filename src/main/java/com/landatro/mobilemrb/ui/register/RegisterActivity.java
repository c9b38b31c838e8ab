/*
 * Drives one screen that serves two flows, new-account registration and password reset, chosen by
 * the integer "type" extra read in initView. initView builds RxBinding streams for the phone, code
 * and password fields and the agreement box. Those streams clear stale field errors as the user
 * types, and they are read again whenever the code or submit button is tapped. Checks and requests
 * go through RegisterPresenter, and the RegisterView callbacks here show the outcomes as field
 * errors, a success dialog or navigation. Tapping the code button starts a 60-second countdown
 * that keeps the button disabled until dismissProgress restores it.
 */
package com.landatro.mobilemrb.ui.register;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landatro.mobilemrb.amap.MapLocation;
import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.Md5Util;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.session.LocalStore;
import com.landatro.mvplib.base.BasePresenter;
import com.landatro.mvplib.rx.BaseObserver;
import com.google.android.material.textfield.TextInputLayout;
import com.peldeza.jxsryy.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dorredor.baseframe.utils.ClearableEditHelper;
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
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class RegisterActivity extends BaseAppMvpActivity implements RegisterView {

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
  @BindView(R.id.tv_set_hint)
  TextView mTvSetHint;
  @BindView(R.id.et_pswd)
  EditText mEtPswd;
  @BindView(R.id.txt_layout_pswd)
  TextInputLayout mTxtLayoutPswd;
  @BindView(R.id.ctv_agreement)
  CheckBox mCtvAgreement;
  @BindView(R.id.tv_agreement)
  TextView mTvAgreement;
  @BindView(R.id.btn_register)
  Button mBtnRegister;
  @BindView(R.id.liner_private)
  LinearLayout liner_private;
  @BindView(R.id.tv_private)
  TextView tv_private;
  @BindView(R.id.tv_register_explain)
  TextView tvRegisterExplain;

  /**
   * 0 selects registration, and it is also the value when the extra is absent; any other value
   * selects password reset (see isRegisterMode).
   */
  private int registerType;

  /**
   * Built once in initView. RxBinding's text and checked streams emit the current value when
   * subscribed, so each later subscribe reads the field's present state.
   */
  private Observable<CharSequence> phoneChanges;
  private Observable<CharSequence> authChanges;
  private Observable<CharSequence> pswdChanges;
  private Observable<Boolean> agreementChecked;

  /**
   * Handle of the running countdown, set in onSubscribe so dismissProgress can stop it early; it
   * holds only the most recently started countdown.
   */
  private Disposable countdownDisposable;

  @Override
  public BasePresenter createPresenter() {
    return createRegisterPresenter();
  }

  /**
   * The returned object is what the code later casts to RegisterPresenter, so this must keep
   * returning that type.
   */
  public RegisterPresenter createRegisterPresenter() {
    return new RegisterPresenter(this);
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_register;
  }

  @Override
  public void initData() {
  }

  @Override
  public void initView() {
    // A missing extra yields 0, so a plain launch opens in registration mode.
    registerType = getIntent().getIntExtra("type", 0);
    if (isRegisterMode()) {
      mTvTitle.setText(ResourceUtils.getString(R.string.txt_register_title));
      mBtnRegister.setText(ResourceUtils.getString(R.string.txt_register_btn_register));
      mTxtLayoutPswd.setHint(ResourceUtils.getString(R.string.txt_pswd));
    } else {
      mTvTitle.setText(ResourceUtils.getString(R.string.txt_reset_pswd_title));
      mBtnRegister.setText(ResourceUtils.getString(R.string.txt_reset_btn_confirm));
      mTxtLayoutPswd.setHint(ResourceUtils.getString(R.string.txt_reset_pswd));

      // Only reset mode pre-fills the phone number passed by the caller; an empty or absent value
      // leaves the field blank.
      String phoneNum = getIntent().getStringExtra("phone");
      if (!TextUtils.isEmpty(phoneNum)) {
        mEtPhone.setText(phoneNum);
      }
    }

    phoneChanges = RxTextView.textChanges(mEtPhone);
    authChanges = RxTextView.textChanges(mEtAuth);
    pswdChanges = RxTextView.textChanges(mEtPswd);
    agreementChecked = RxCompoundButton.checkedChanges(mCtvAgreement);
    // Only the phone field gets the clear icon; the code and password bindings only clear stale
    // errors as text arrives.
    bindValidation(phoneChanges, mTxtLayoutPhone, true);
    bindValidation(authChanges, mTxtLayoutAuth, false);
    bindValidation(pswdChanges, mTxtLayoutPswd, false);

    // Tapping the right-hand drawable empties the phone field and removes the icon. The emptied
    // text also reaches bindValidation, which removes the icon again.
    new ClearableEditHelper(mEtPhone,
            new ClearableEditHelper.ClearableEditCallback() {
              @Override
              public void onRightDrawableClick(View editText, Drawable drawableRight) {
                super.onRightDrawableClick(editText, drawableRight);
                mEtPhone.setText(null);
                clearPhoneIcon();
              }
            });

    // 注册按钮点击
    RxView.clicks(mBtnRegister)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(this::onRegisterClicked);

    // 获取验证码按钮点击
    RxView.clicks(mTvObtainAuth)
            .throttleFirst(2, TimeUnit.SECONDS)
            .subscribe(this::onObtainAuthClicked);

    // While the password field has focus it shows the minimum-length hint in the small text size;
    // losing focus clears the field's own hint.
    mEtPswd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        if (b) {
          CommonUtils.setHintWithSize(RegisterActivity.this, mEtPswd, getString(R.string
                          .hint_pswd_min_length),
                  R.dimen.txt_small_size);
        } else {
          mEtPswd.setHint(null);
        }

      }
    });
    // The privacy-policy row is shown for the two named hospital builds or when the agreement is
    // web based; otherwise it is removed from the layout.
    if (BusinessUtil.isHospital("tongliao") || BusinessUtil.isHospital("lgyy") ||
            BusinessConfig.getInstance().isWebAgreement()) {
      liner_private.setVisibility(View.VISIBLE);
    } else {
      liner_private.setVisibility(View.GONE);
    }
    // The explain link is underlined and shown only for the two named hospital builds.
    if(BusinessUtil.isHospital("beizhong") || BusinessUtil.isHospital("chaoyang")){
      tvRegisterExplain.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
      tvRegisterExplain.setVisibility(View.VISIBLE);
    }else{
      tvRegisterExplain.setVisibility(View.GONE);
    }
  }

  /**
   * Receives throttled clicks: throttleFirst passes the first click and drops any others within
   * the next two seconds, so a quick double tap sends only one code request.
   */
  private void onObtainAuthClicked(Object obj) throws Exception {
    startAuthCountdown();
  }

  private void onRegisterClicked(Object obj) throws Exception {
    submitForm();
  }

  /**
   * The view-binding class forwards clicks on these four ids here.
   */
  @OnClick({R.id.iv_page_close, R.id.tv_agreement, R.id.tv_private, R.id.tv_register_explain})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_page_close:
        // 关闭页面
        onBackPressed();
        break;
      case R.id.tv_agreement:
        // 注册协议
        if (BusinessConfig.getInstance().isWebAgreement()) {
          // A web agreement opens in HtmlActivity for this build and through BusinessUtil.turn2RN
          // with the "ServiceAgreement" key for every other build. A non-web agreement is left to
          // the presenter's loadLawClause.
          if (BusinessUtil.isHospital("bj_yyel")) {
            Intent intent = new Intent(this, HtmlActivity.class);
            intent.putExtra("webUrl", BusinessConfig.getInstance().getServiceAgreementUrl());
            startActivity(intent);
          } else {
            //打开RN
            BusinessUtil.turn2RN(this, "ServiceAgreement");
          }
        } else {
          ((RegisterPresenter) presenter).loadLawClause();
        }
        break;
      case R.id.tv_register_explain:
        // 须知
        Intent intent = new Intent(this, HtmlActivity.class);
        intent.putExtra("webUrl", BusinessConfig.getInstance().getExplainUrl());
        startActivity(intent);
        break;
      case R.id.tv_private:
        // 隐私政策
        if (BusinessUtil.isHospital("bj_yyel")) {
          Intent intent1 = new Intent(this, HtmlActivity.class);
          intent1.putExtra("webUrl", BusinessConfig.getInstance().getPrivacyPolicyUrl());
          startActivity(intent1);
        } else {
          //打开RN
          BusinessUtil.turn2RN(this, "PrivacyPolicy");
        }
        break;
      default:
        break;
    }
  }

  /**
   * Passes the user to MainActivity and finishes, so Back does not return to this form.
   */
  @Override
  public void navigateToMain(User user) {
    Intent intent = new Intent(context, MainActivity.class);
    intent.putExtra("user", user);
    startActivity(intent);
    finish();
  }

  @Override
  public void onRegisterFailed(String msg) {
    // Registration failures are shown on the phone field; focus moves there and the keyboard is
    // hidden.
    mTxtLayoutPhone.setError(msg);
    mEtPhone.requestFocus();
    KeyboardUtils.hideSoftInput(this);
  }

  @Override
  public void onResetPswdFailed(String msg) {
    // Reset failures are shown on the code field instead.
    mTxtLayoutAuth.setError(msg);
    mEtAuth.requestFocus();
    KeyboardUtils.hideSoftInput(this);
  }

  @Override
  public void showPasswordError(String msg) {
    // The set-password hint is hidden while the error shows, and nothing in this class shows it
    // again.
    mTvSetHint.setVisibility(View.GONE);
    mTxtLayoutPswd.setError(msg);
    mEtPswd.requestFocus();
    KeyboardUtils.hideSoftInput(this);
  }

  @Override
  public void showRegisterSuccess(User user) {
    showSuccessDialog(user, getString(R.string.txt_register_success));
  }

  @Override
  public void dismissProgress() {
    // Stops any running countdown and re-enables the code button with the re-obtain text. The
    // countdown's onComplete also calls this once all 60 ticks have passed.
    CommonUtils.disposeQuietly(countdownDisposable);
    mTvObtainAuth.setEnabled(true);
    mTvObtainAuth.setText(ResourceUtils.getString(R.string.txt_register_re_obtain_auth));
  }

  @Override
  public void showResetPswdSuccess(User user) {
    showSuccessDialog(user, getString(R.string.txt_reset_pswd_success));
  }

  @Override
  public void openWebPage(String url) {
    Intent intent = new Intent(this, HtmlActivity.class);
    intent.putExtra("webUrl", url);
    startActivity(intent);
  }

  private void clearPhoneIcon() {
    mEtPhone.setCompoundDrawables(null, null, null, null);
  }

  /**
   * Maps each text value to "non-empty". Non-empty text clears any shown error and, when
   * showClearIcon is set, puts a tinted clear icon on the phone field. Empty text removes that
   * icon.
   */
  private <T extends TextInputLayout> void bindValidation(
          Observable<CharSequence> observable, T textInputLayout, boolean showClearIcon) {
    observable.map(new Function<CharSequence, Boolean>() {
      @Override
      public Boolean apply(CharSequence charSequence) throws Exception {
        return !TextUtils.isEmpty(charSequence);
      }
    }).subscribe(new Consumer<Boolean>() {
      @Override
      public void accept(Boolean aBoolean) throws Exception {
        if (aBoolean) {
          // setErrorEnabled(false) also removes the error text, so typing dismisses an error set
          // by the failure callbacks.
          if (!TextUtils.isEmpty(textInputLayout.getError())) {
            textInputLayout.setErrorEnabled(false);
          }
          if (showClearIcon) {
            Drawable clearIcon = ResourceUtils.getDrawable(R.drawable.ic_register_phone_clear);
            // setCompoundDrawables draws a drawable only if its bounds are already set, hence the
            // explicit bounds taken from its minimum size.
            clearIcon.setBounds(0, 0, clearIcon.getMinimumWidth(), clearIcon.getMinimumHeight());
            Drawable combine = DrawableUtils.tint(clearIcon, ResourceUtils.getColor(R.color
                    .colorPrimary));
            mEtPhone.setCompoundDrawables(null, null, combine, null);
          }
        } else {
          if (showClearIcon) {
            clearPhoneIcon();
          }
        }
      }
    });
  }

  /**
   * 启动验证码倒计时
   */
  private void startAuthCountdown() {
    // phoneChanges emits the current text at once on subscribe, so this map runs once on the
    // present phone number, and the trailing dispose ends the subscription. It is a one-shot read,
    // not a continuing watch.
    phoneChanges.map(new Function<CharSequence, Boolean>() {
      @Override
      public Boolean apply(CharSequence charSequence) throws Exception {
        return ((RegisterPresenter) presenter).checkPhone(charSequence);
      }
    }).subscribe(new Consumer<Boolean>() {
      @Override
      public void accept(Boolean aBoolean) throws Exception {
        // Only a valid phone number sends the SMS request and starts the countdown; an invalid one
        // does nothing here.
        if (aBoolean) {
          ((RegisterPresenter) presenter).sendSmsCode(buildAuthParams());

          // interval with zero delay and take(60) emits ticks 0 to 59, one per second. The label
          // shows 59 minus the tick (59, 58 … 0), and then onComplete re-enables the button.
          // Binding to DESTROY stops the ticks if the screen closes first.
          Observable.interval(0L, 1L, TimeUnit.SECONDS)
                  .take(60)
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(RegisterActivity.this.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                  .subscribe(new BaseObserver<Long>() {
                    @Override
                    public void onNext(Long value) {
                      updateCountdown(value);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                      countdownDisposable = d;
                    }

                    // 显示剩余秒数，倒计时期间禁止再次获取
                    private void updateCountdown(Long value) {
                      // Disabled on every tick, so the button cannot be tapped again during the
                      // countdown.
                      mTvObtainAuth.setEnabled(false);
                      // At tick 10, for example, this formats 49 into the time string and appends
                      // the re-obtain text.
                      String text = String.format(ResourceUtils.getString(R.string.txt_register_re_obtain_auth_time),
                              59L - value)
                              + ResourceUtils.getString(R.string.txt_register_re_obtain_auth);
                      mTvObtainAuth.setText(text);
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

  private void submitForm() {
    // All four streams emit their current value on subscribe, so combineLatest produces one result
    // at once, and the trailing dispose ends it. The form is therefore read once per click.
    Observable.combineLatest(phoneChanges, authChanges, pswdChanges, agreementChecked,
            new Function4<CharSequence, CharSequence, CharSequence, Boolean, Boolean>() {
              @Override
              public Boolean apply(CharSequence phone, CharSequence auth, CharSequence pswd,
                                   Boolean agreed) throws Exception {
                // An unchecked agreement shows a toast and skips all field checks.
                if (!agreed) {
                  ToastUtil.showShortResource(R.string.hint_register_no_auth);
                  return false;
                }
                // && short-circuits: the code is checked only if the phone number passes, and the
                // password only if both pass.
                return ((RegisterPresenter) presenter).checkPhone(phone)
                        && ((RegisterPresenter) presenter).checkAuthCode(auth)
                        && ((RegisterPresenter) presenter).checkPassword(pswd);
              }
            })
            .subscribe(new Consumer<Boolean>() {
              @Override
              public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                  // Registration mode passes the parameters to the presenter's login, and reset
                  // mode passes them to checkUser. Both use buildRegisterParams.
                  if (isRegisterMode()) {
                    ((RegisterPresenter) presenter).login(buildRegisterParams());
                  } else {
                    ((RegisterPresenter) presenter).checkUser(buildRegisterParams());
                  }
                }
              }
            })
            .dispose();
  }

  /**
   * The dialog cannot be dismissed without pressing its button. Confirming returns RESULT_OK to
   * the caller, with the user's mobile under "phone" when a user is given, and then closes the
   * screen.
   */
  private void showSuccessDialog(final User registeredUser, String title) {
    new MaterialDialog.Builder(this)
            .title(title)
            .content("点击确定开启登录吧")
            .positiveText("确定")
            .onPositive(new MaterialDialog.SingleButtonCallback() {
              @Override
              public void onClick(MaterialDialog dialog, DialogAction which) {
                Intent data = new Intent();
                if (registeredUser != null) {
                  data.putExtra("phone", registeredUser.getMobile());
                }
                setResult(RESULT_OK, data);
                finish();
              }
            })
            .cancelable(false)
            .show();
  }

  private boolean isRegisterMode() {
    return registerType == 0;
  }

  /**
   * 构造注册接口请求参数
   */
  private Map<String, Object> buildRegisterParams() {
    // One map serves both registration and reset. The password goes through Md5Util.md5 rather
    // than being sent as typed.
    String deviceCode = DeviceUtils.getDeviceCode(this);
    String pushDeviceToken = PreferenceUtils.getInstance().getString("pushDeviceToken");
    MapLocation location = LocalStore.getInstance().get("amapLocation", MapLocation.class);
    HashMap<String, Object> params = new HashMap<>();
    params.put("app", "YOUR_APP_ID");
    params.put("code", textOf(mEtAuth));

    params.put("version", "1.0.2");
    params.put("pushPlatType", CommonUtils.getRomType());

    params.put("mobile", textOf(mEtPhone));

    params.put("sysVersion", DeviceUtils.getSystemVersion());
    params.put("password", Md5Util.md5(textOf(mEtPswd)));
    params.put("deviceId", CommonUtils.getDeviceUuid());
    params.put("deviceModel", CommonUtils.getUserLabel());

    params.put("deviceCode", deviceCode);//设备路由识别码
    params.put("pushDeviceToken", pushDeviceToken);//推送的设备识别码
    params.put("plat", "AD");
    // The location keys are added only when a stored "amapLocation" exists; otherwise the request
    // carries none of them.
    if (location != null) {
      params.put("city", location.getCity());
      params.put("province", location.getProvince());
      params.put("longitude", location.getLongitude());
      params.put("latitude", location.getLatitude());
    }

    return params;
  }

  /**
   * 构造获取验证码接口请求参数
   */
  private Map<String, Object> buildAuthParams() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("app", "YOUR_APP_ID");
    params.put("mobile", textOf(mEtPhone));
    // Registration mode sends 1 and reset mode sends 2, so the code request tells the server which
    // flow it is for.
    params.put("type", isRegisterMode() ? 1 : 2);
    return params;
  }

  private String textOf(TextView textView) {
    return textView.getText().toString();
  }
}
