/*
 * Unlock screen for a user whose phone is already stored, offering either a fingerprint check or a
 * local password check, chosen by the int "type" extra: 0 means password, any other value means
 * fingerprint. The password path compares the typed text with the salted PBKDF2 hash that
 * savePassword writes after a server login, or with a plain stored value when no salt exists, and
 * opens MainActivity with ticketLogin set when they match; no network call is made here. The
 * fingerprint path starts authentication in initView and cancels it in onDestroy through the
 * shared CancellationSignal. A lockout, or a device with no fingerprint manager, leads to a
 * non-cancelable dialog that sends the user to LoginActivity.
 */
package com.landatro.mobilemrb.ui.login.verify;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landatro.mobilemrb.base.BaseAppActivity;
import com.landatro.mobilemrb.common.DialogHelper;
import com.landatro.mobilemrb.ui.login.LoginActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mobilemrb.ui.register.RegisterActivity;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mociremrb.common.CommonUtils;
import com.peldeza.jxsryy.R;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.fingerprint.CryptoObjectBuilder;
import com.dorredor.baseframe.utils.fingerprint.FingerprintHelper;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * @Description 指纹认证登录和密码登录页面
 */
public class VerifyLoginActivity extends BaseAppActivity {

    /**
     * The views below are filled in by VerifyLoginActivity_ViewBinding, which throws if any of
     * these ids is missing from the bound layout.
     */
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.layout_pswd)
    LinearLayout mLayoutPswd;
    @BindView(R.id.et_pswd)
    EditText mEtPswd;
    @BindView(R.id.tv_loginName)
    TextView mTvLoginName;
    /**
     * mBtnLogin and mLayoutPswd are made visible only in password mode, and mLayoutFingerprint
     * only in fingerprint mode.
     */
    @BindView(R.id.btn_login)
    TextView mBtnLogin;
    @BindView(R.id.tv_pswd_action)
    TextView mTvPswdAction;
    @BindView(R.id.layout_fingerprint)
    LinearLayout mLayoutFingerprint;
    /**
     * Shows fingerprint feedback: red for errors and failures, gray for help hints.
     */
    @BindView(R.id.tv_tip)
    TextView mTvTip;

    /**
     * Cancelled in onDestroy, which stops any fingerprint authentication still running for this
     * screen.
     */
    private CancellationSignal fingerprintCallback = new CancellationSignal();

    /**
     * Copy of the "type" extra; isPasswordLogin compares it with 0.
     */
    private int loginType;
    /**
     * Phone stored by the last server login, read in initData and passed to RegisterActivity for a
     * password reset.
     */
    private String phone;
    //双击退出时间记录
    private long lastBackPressTime = 0l;

    @Override
    public void initView() {
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        //获取登录方式
        loginType = getIntent().getIntExtra("type", 0);
        //登录方式,0:密码登录；其他:指纹登录
        if (isPasswordLogin()) {
            mLayoutPswd.setVisibility(View.VISIBLE);
            mBtnLogin.setVisibility(View.VISIBLE);
            // In password mode the action link becomes reset-password; in fingerprint mode it
            // becomes a switch to password login. onClick handles both.
            mTvPswdAction.setText(ResourceUtils.getString(R.string.txt_login_reset_pswd));
        } else {
            mLayoutFingerprint.setVisibility(View.VISIBLE);
            mTvPswdAction.setText("密码登录");
            // Authentication starts as soon as the view is set up, without waiting for a tap.
            startFingerprintAuth();
        }
    }

    @Override
    public void initData() {
        // Reads the phone that LoginPresenter stores under user_phone. When there is none, the
        // name view keeps its layout text.
        phone = PreferenceUtils.getInstance().getString("user_phone");
        if (!TextUtils.isEmpty(phone)) {
            mTvLoginName.setText(CommonUtils.maskPhoneNumber(phone));
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_pswd_action, R.id.tv_switchAccount})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                // textChanges emits the field's current text as soon as it is subscribed. The
                // subscriber below therefore runs once, synchronously, on what is typed now, and
                // the dispose() at the end stops it from reacting to later edits.
                Observable<CharSequence> phoneObservable = RxTextView.textChanges(mEtPswd);
                phoneObservable.map(new Function<CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence s) throws Exception {
                        return TextUtils.isEmpty(s);
                    }
                }).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean empty) throws Exception {
                        if (empty) {
                            ToastUtil.show(ResourceUtils.getString(R.string.hint_input_pswd));
                        } else {
                            // Both keys are written by savePassword, which LoginPresenter calls
                            // after a server login. The typed text is trimmed before it is hashed
                            // or compared.
                            String savePswd = PreferenceUtils.getInstance().getString("user_password");
                            String salt = PreferenceUtils.getInstance().getString("user_password_salt");
                            String inputPswd = mEtPswd.getText().toString().trim();

                            // A password kept before the salted hash (no salt) is compared as it was kept.
                            if (TextUtils.isEmpty(salt) ? inputPswd.equals(savePswd) : hashPassword(inputPswd, salt).equals(savePswd)) {
                                //验证通过，登录
                                Intent intent = new Intent(VerifyLoginActivity.this, MainActivity.class)
                                        .putExtra("ticketLogin", true);
                                // Finishing after startActivity keeps back navigation from
                                // returning to this unlock screen.
                                startActivity(intent);
                                finish();
                            } else {
                                ToastUtil.show("密码验证失败");
                            }
                        }
                    }
                }).dispose();
                break;
            case R.id.tv_pswd_action:
                // In password mode the link opens RegisterActivity with type 1 and the stored
                // phone. In fingerprint mode it restarts this activity with type 0, and finishing
                // here cancels the running fingerprint session through onDestroy.
                if (isPasswordLogin()) {
                    //重置密码
                    Intent forgetPswd = new Intent(this, RegisterActivity.class)
                            .putExtra("type", 1)
                            .putExtra("phone", phone);
                    startActivity(forgetPswd);
                } else {
                    Intent pswdLogin = new Intent(this, VerifyLoginActivity.class)
                            .putExtra("type", 0);
                    startActivity(pswdLogin);
                    this.finish();
                }
                break;
            case R.id.tv_switchAccount:
                //切换
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_pswd_verify;
    }


    /**
     * 调起指纹认证
     */
    private void startFingerprintAuth() {
        // Below API 23 nothing is started, so the fingerprint layout stays visible with no
        // authentication running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final FingerprintManagerCompat fingerprintManager = FingerprintHelper.getManager(this);
            // When FingerprintHelper returns no manager, the not-set dialog is shown instead.
            if (fingerprintManager != null) {
                try {
                    if (fingerprintCallback.isCanceled()) {
                        //每次取消认证后再次调用认证需要创建新的对象
                        fingerprintCallback = new CancellationSignal();
                    }
                    // Flags are 0 and no handler is given. The callbacks below only update mTvTip
                    // or leave the screen.
                    fingerprintManager.authenticate(new CryptoObjectBuilder().build(), 0,
                            fingerprintCallback, new FingerprintManagerCompat.AuthenticationCallback() {
                                @Override
                                public void onAuthenticationError(int errorCode, CharSequence errString) {
                                    super.onAuthenticationError(errorCode, errString);
                                    LogUtil.i("onAuthenticationError", errString.toString());
                                    mTvTip.setTextColor(ResourceUtils.getColor(R.color.txt_err));
                                    mTvTip.setText(errString.toString());
                                    // Only the two lockout codes open the dialog; any other error
                                    // just shows its text in red.
                                    if (errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT) {
                                        showTooManyAttemptsDialog();
                                    }
                                }

                                @Override
                                public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                                    super.onAuthenticationHelp(helpMsgId, helpString);
                                    LogUtil.i("onAuthenticationHelp", helpString.toString());
                                    mTvTip.setTextColor(ResourceUtils.getColor(R.color.warm_gray));
                                    mTvTip.setText(helpString.toString());
                                }

                                @Override
                                public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                                    super.onAuthenticationSucceeded(result);
                                    LogUtil.i("AuthenticationSucceeded", "验证通过");
                                    //验证成功页面跳转
                                    Intent intent = new Intent(VerifyLoginActivity.this, MainActivity.class);
                                    // Unlike the password path, no ticketLogin extra is set; only
                                    // an empty Bundle is added.
                                    intent.putExtras(new Bundle());
                                    startActivity(intent);
                                    finish();
                                }

                                @Override
                                public void onAuthenticationFailed() {
                                    // A finger that is not recognised only shows a retry hint.
                                    // Authentication keeps listening, and further failures can
                                    // lead to the lockout error above.
                                    super.onAuthenticationFailed();
                                    LogUtil.i("onAuthenticationFailed", "验证失败");
                                    mTvTip.setTextColor(ResourceUtils.getColor(R.color.txt_err));
                                    mTvTip.setText("验证失败，请重试");
                                }
                            }, null);
                } catch (Exception e1) {
                    // Any exception while starting, including one from CryptoObjectBuilder, leaves
                    // the screen open with a hint to use password login.
                    e1.printStackTrace();
                    mTvTip.setTextColor(ResourceUtils.getColor(R.color.txt_err));
                    mTvTip.setText("指纹认证启动失败，请使用密码登录");
                }
            } else {
                showFingerprintNotSetDialog();
            }
        }
    }


    /**
     * 验证次数过多
     */
    private void showTooManyAttemptsDialog() {
        // The dialog cannot be cancelled, so its button is the only way out: it opens
        // LoginActivity with the stored phone and closes this screen. When DialogHelper returns
        // null, the cancelable flag is not set.
        MaterialDialog dialog = DialogHelper.showConfirmDialog(this,
                null, "验证失败次数过多，请使用密码登录",
                null, null, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(VerifyLoginActivity.this, LoginActivity.class);
                        intent.putExtra("phone", PreferenceUtils.getInstance().getString("user_phone"));
                        startActivity(intent);
                        finish();
                    }
                }, null);
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    /**
     * 提示用户设备没开放没有指纹功能
     */
    private void showFingerprintNotSetDialog() {
        // Follows the same flow as the lockout dialog, with the not-set message.
        MaterialDialog dialog = DialogHelper.showConfirmDialog(this, null,
                getString(R.string.txt_not_set_fingerprint),
                null, null, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(VerifyLoginActivity.this, LoginActivity.class);
                        intent.putExtra("phone", PreferenceUtils.getInstance().getString("user_phone"));
                        startActivity(intent);
                        finish();
                    }
                }, null);
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: with lastBackPressTime 0, a press at 10000 ms gives 10000 > 3000, so it
            // shows the exit toast and records 10000. A second press at 11500 gives 1500, which
            // calls onBackPressed.
            if (System.currentTimeMillis() - lastBackPressTime > 3000) {
                ToastUtil.show(String.format(ResourceUtils.getString(R.string.hint_exit_app),
                        ResourceUtils.getString(R.string.app_name_mocire)));
                lastBackPressTime = System.currentTimeMillis();
            } else {
                onBackPressed();
            }
            // Both presses are consumed; only keys other than back reach the base class.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Keeps the login password for the unlock as a salted hash, never the password itself.
     */
    public static void savePassword(String password) {
        // A fresh 16-byte random salt is drawn on each save, so the same password stores a
        // different hash after every login. The salt is kept as 24 characters of Base64.
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        String saltText = Base64.encodeToString(salt, Base64.NO_WRAP);
        // The salt is written before the hash, and the salted comparison in onClick needs both
        // keys.
        PreferenceUtils.getInstance().put("user_password_salt", saltText);
        PreferenceUtils.getInstance().put("user_password", hashPassword(password, saltText));
    }

    private static String hashPassword(String password, String salt) {
        try {
            // PBKDF2 with HMAC-SHA1 over 10000 iterations and a 256-bit output gives 32 bytes,
            // stored as 44 Base64 characters. The salt text is decoded back to its bytes first, so
            // it must be the NO_WRAP Base64 that savePassword writes.
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), 10000, 256);
            return Base64.encodeToString(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded(), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // A missing algorithm or a bad key spec becomes an unchecked IllegalStateException,
            // which propagates out of savePassword or the login check.
            throw new IllegalStateException(e);
        }
    }

    private boolean isPasswordLogin() {
        // Any type other than 0, including a negative one, selects fingerprint mode.
        return loginType == 0;
    }

    @Override
    protected void onDestroy() {
        // Cancels through whichever signal startFingerprintAuth last created.
        fingerprintCallback.cancel();
        super.onDestroy();
    }

}
