/*
 * Callbacks the register screen exposes: password errors, failure messages, success results
 * carrying a User, progress dismissal, opening a web page and moving to the main screen.
 */
package com.landatro.mobilemrb.ui.register;

import com.landatro.mociremrb.bean.User;

/**
 * 注册视图
 */

public interface RegisterView {

    // 显示密码格式错误
    void showPasswordError(String ErroText);

    void openWebPage(String imgUrl);

    // 注册失败
    void onRegisterFailed(String errMsg);

    void showRegisterSuccess(User user);

    void dismissProgress();

    // 重置密码失败
    void onResetPswdFailed(String errMsg);

    void showResetPswdSuccess(User user);


    void navigateToMain(User user);
}
