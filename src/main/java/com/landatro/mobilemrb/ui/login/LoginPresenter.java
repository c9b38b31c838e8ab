/*
 * Presenter for the login screen: it checks phone and password input, reports problems through
 * LoginView, and turns LoginModel results into view calls and stored session data. On a good login
 * it stores the user, the ticket, a salted hash of the password, the phone and the patient count
 * before telling the view. VerifyLoginActivity later shows the masked phone and checks a password
 * locally against these stored values. sendVerifyCode passes every result to the view, good or
 * bad, and resets the code button on a stream error.
 */
package com.landatro.mobilemrb.ui.login;

import android.text.TextUtils;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.ui.login.verify.VerifyLoginActivity;
import com.landatro.mociremrb.bean.SendReMsg;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.peldeza.jxsryy.R;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.RegexUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginView, LoginModel> {

    public LoginPresenter(BaseMvpActivity mContext) {
        super(mContext);
    }

    @Override
    public LoginModel createModel(BaseMvpActivity mContext) {
        return new LoginModel(mContext);
    }

    @Override
    public LoginModel createModel(RxFragment fragment) {
        return null;
    }

    /**
     * Returns true only for a non-empty value that RegexUtils.isMobile accepts. An empty value
     * shows the input-phone hint and a rejected one shows the format hint; both return false.
     */
    public boolean isPhoneValid(CharSequence phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (RegexUtils.isMobile(phone)) {
                return true;
            } else {
                getView().showPhoneError(context.getString(R.string.hint_phone_error));
            }
        } else {
            getView().showPhoneError(context.getString(R.string.hint_input_phone));
        }
        return false;
    }

    /**
     * Only length is checked. "12345" fails and shows the error hint plus the reset advice, while
     * "123456" passes whatever its characters are. Empty input shows the input-password hint.
     */
    public boolean isPasswordValid(CharSequence password) {
        if (!TextUtils.isEmpty(password)) {
            if (password.length() >= 6) {
                return true;
            } else {
                getView().showPswdError(context.getString(R.string.hint_pswd_error) +
                        "，如果您忘记密码，点击下方重置密码进行重置");
            }
        } else {
            getView().showPswdError(context.getString(R.string.hint_input_pswd));
        }
        return false;
    }

    public void login(String mobile, String password, String loginType, String verifyCode) {
        getModel().login(mobile, password, loginType, verifyCode)
                .subscribe(new ProgressObserver<BaseModel<User>>(context) {

                    @Override
                    public void onNext(BaseModel<User> model) {
                        super.onNext(model);
                        // Code 81 goes to showAccountNotExist, and codes 1235 and 55 go to
                        // onVerifyResult with the code; neither case stores anything. getErrCode
                        // must not be null here, or equals throws.
                        if (model.getErrCode().equals("81")) {
                            getView().showAccountNotExist();
                        } else if (model.getErrCode().equals("1235") || model.getErrCode().equals("55")) {
                            getView().onVerifyResult(model.getErrCode());
                        } else {
                            // Any other code is handled as a login result, but data is stored only
                            // when the payload is non-null; a null payload just shows a toast.
                            User user = model.getData();
                            if (user != null) {
                                DataCache.getInstance().saveUser(user);
                                PreferenceUtils.getInstance().put("ticket", user.getTicket());
                                // Stores a salted hash under the keys VerifyLoginActivity reads
                                // for its password check; user_phone below is the number it shows
                                // masked.
                                VerifyLoginActivity.savePassword(password);
                                PreferenceUtils.getInstance().put("user_phone", mobile);
                                PreferenceUtils.getInstance().put("patientCount", user.getPatientCount());
                                getView().onLoginSuccess(user, loginType);
                                //绑定用户id
                                BusinessConfig.getInstance().bindUser(context, user.getUserId());
                            } else {
                                ToastUtil.show("数据返回异常");
                            }
                        }
                    }

                });
    }

    public void sendVerifyCode(Map<String, Object> params) {
        getModel().sendVerifyCode(params).subscribe(new RxContextObserver<BaseModel<SendReMsg>>(context) {
            @Override
            public void onNext(BaseModel<SendReMsg> model) {
                handleSendCodeResult(model);
            }

            private void handleSendCodeResult(BaseModel<SendReMsg> model) {
                // Success needs a non-null model, non-null data and error code 0. Every other
                // outcome, including a null model, still reaches onSendCodeResult, so the view
                // receives failures too.
                if (model != null && model.getData() != null && model.getErrCode().equals("0")) {
                    ToastUtil.show("验证码已发送!");
                    getView().onSendCodeResult(model);
                } else {
                    getView().onSendCodeResult(model);
                    ToastUtil.show("获取验证码失败");
                }
            }

            @Override
            public void onError(Throwable ex) {
                super.onError(ex);
                getView().resetAuthButton();
            }
        });
    }
}
