/*
 * Callbacks the main screen implements so MainPresenter can report login progress.
 */
package com.landatro.mobilemrb.ui.main;

import com.landatro.mociremrb.bean.User;

public interface MainView {

    void showUser(User user);

    void showLoginError(String error);

    void onLoginComplete();

    void onLoadFinished();

}
