/*
 * Callbacks the login screen implements to show phone or password errors, finish a login, report a
 * missing account, handle SMS code send and verify results, and reset the resend control.
 */
package com.landatro.mobilemrb.ui.login;

import com.landatro.mociremrb.bean.SendReMsg;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.net.model.BaseModel;

public interface LoginView {
    /**
     * 手机号码错误
     */
    void showPhoneError(String error);

    /**
     * 密码错误
     */
    void showPswdError(String error);

    /**
     * 登录成功
     */
    void onLoginSuccess(User user, String loginType);
    void resetAuthButton();
    void onVerifyResult(String result);
    void onSendCodeResult(BaseModel<SendReMsg> model);
    void showAccountNotExist();
}
