/*
 * Validates the phone, verification code and password typed on the registration screen, and drives
 * the network calls behind it through RegisterModel, reporting results back to RegisterView. Each
 * request method subscribes to an Observable from the model, casts the emitted object to the
 * expected BaseModel or Response type, and branches on errCode, where "0" takes the success path.
 * Each check method reports only the first problem it finds to the view and returns false, so
 * callers run the checks before sending a request.
 */
package com.landatro.mobilemrb.ui.register;

import android.text.TextUtils;

import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.common.pay.ErrorDialogHelper;
import com.landatro.mociremrb.bean.PageConf;
import com.landatro.mociremrb.bean.SendReMsg;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.ProgressObserver;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.peldeza.jxsryy.R;
import com.lzy.okgo.model.Response;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.RegexUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 注册presenter
 */
public class RegisterPresenter extends BasePresenter<RegisterView, RegisterModel> {

    public RegisterPresenter(BaseMvpActivity activity) {
        super(activity);
    }

    @Override
    public RegisterModel createModel(BaseMvpActivity activity) {
        return new RegisterModel(activity);
    }

    /**
     * 检查手机号是否合法
     * @return 是否通过检查
     */
    public boolean checkPhone(CharSequence phone) {

        // Null or empty input gets the "input phone" hint, and non-empty input that
        // RegexUtils.isMobile rejects gets the "phone error" hint; both paths fall through to
        // return false.
        if (!TextUtils.isEmpty(phone)) {
            if (RegexUtils.isMobile(phone)) {
                return true;
            } else {
                getView().onRegisterFailed(context.getString(R.string.hint_phone_error));
            }
        } else {
            getView().onRegisterFailed(context.getString(R.string.hint_input_phone));
        }

        return false;
    }

    public boolean checkAuthCode(CharSequence authCode) {
        if (!TextUtils.isEmpty(authCode)) {
            return true;
        }
        // An empty code is reported through onResetPswdFailed, not onRegisterFailed, so the view
        // receives this message through that callback.
        getView().onResetPswdFailed(context.getString(R.string.hint_input_auth));
        return false;
    }

    public boolean checkPassword(CharSequence password) {

        if (!TextUtils.isEmpty(password)) {
            // The two lookaheads require at least one digit and at least one ASCII letter, and the
            // whole string must be 8 to 16 characters of any kind; for example "abc12345" passes,
            // "abcdefgh" fails for lacking a digit and "a1" fails for length.
            Pattern compile = Pattern.compile("^(?=.*[0-9].*)(?=.*[A-Za-z].*).{8,16}$");
            if (compile.matcher(password).matches()) {
                return true;
            } else {
                getView().showPasswordError(context.getString(R.string.hint_pswd_error));
            }
        } else {
            getView().showPasswordError(context.getString(R.string.hint_input_pswd));
        }

        return false;
    }

    /**
     * 获取验证码
     */
    public void sendSmsCode(Map<String, Object> params) {
        // Success needs a non-null result with non-null data and errCode "0"; errCode "906" opens
        // a dialog built from the returned SendReMsg and closes the progress view; any other
        // outcome, including a null result, shows a generic failure toast.
        getModel().sendVerifyCode(params).subscribe(new RxContextObserver(context) {
            @Override
            public void onNext(Object o) {
                handleSendResult((BaseModel<SendReMsg>) o);
            }

            public void handleSendResult(BaseModel<SendReMsg> result) {
                if (result != null && result.getData() != null && result.getErrCode().equals("0")) {
                    ToastUtil.show("验证码发送成功!");
                } else if (result != null && result.getErrCode().equals("906")) {
                    ErrorDialogHelper.showSendDialog(RegisterPresenter.this.context,result.getData());
                    getView().dismissProgress();
                } else {
                    ToastUtil.show("验证码发送失败!");
                }
            }
            @Override
            public void onError(Throwable e) {
                // The parent handler runs first, then the progress view is dismissed so it does
                // not stay on screen after a failed request.
                super.onError(e);
                getView().dismissProgress();
            }
        });
    }

    public void login(Map<String, Object> params) {
        // Despite the method name, this sends the model's registerByWeixin request.
        getModel().registerByWeixin(params).subscribe(new ProgressObserver(context) {
            @Override
            public void onNext(Object o) {
                handleLoginResult((BaseModel<User>) o);
            }

            public void handleLoginResult(BaseModel<User> model) {
                // Passes the result to ProgressObserver's own onNext before the payload is
                // handled.
                super.onNext(model);

                if ("0".equals(model.getErrCode())) {
                    User data = model.getData();
                    // For the three hospital keys checked here, success logs the user straight in:
                    // the User is cached, its ticket, password, mobile and patient count go into
                    // preferences, the view opens the main screen and BusinessConfig binds the
                    // user id; for any other hospital the view only gets showRegisterSuccess with
                    // the data, which may be null.
                    if (BusinessUtil.isHospital("beizhong")||BusinessUtil.isHospital("shijitan")||BusinessUtil.isHospital("chaoyang")){
                        if (data != null) {
                            DataCache.getInstance().saveUser(data);
                            PreferenceUtils.getInstance().put("ticket",data.getTicket());
                            PreferenceUtils.getInstance().put("user_password",data.getPassword());
                            PreferenceUtils.getInstance().put("user_phone",data.getMobile());
                            PreferenceUtils.getInstance().put("patientCount",data.getPatientCount());
                            getView().navigateToMain(data);
                            BusinessConfig.getInstance().bindUser(RegisterPresenter.this.context, data.getUserId());
                        } else {
                            ToastUtil.show("数据返回异常");
                        }
                    }else {
                        getView().showRegisterSuccess(data);
                    }

                } else {
                    // Any errCode other than "0" shows the server's errMsg as a toast.
                    ToastUtil.show(model.getErrMsg());
                }
            }
        });
    }

    public void checkUser(Map<String, Object> params) {
        // Sends the model's resetPassword request; on errCode "0" the returned User goes to
        // showResetPswdSuccess, and otherwise errMsg is shown as a toast.
        getModel().resetPassword(params).subscribe(new ProgressObserver(context) {
            @Override
            public void onNext(Object o) {
                handleCheckUserResult((BaseModel<User>) o);
            }

            public void handleCheckUserResult(BaseModel<User> model) {
                super.onNext(model);

                if ("0".equals(model.getErrCode())) {
                    getView().showResetPswdSuccess(model.getData());
                } else {
                    ToastUtil.show(model.getErrMsg());
                }
            }
        });
    }

    public void loadLawClause() {
        // Fetches the page configuration entries using the fixed parameters from buildParams, then
        // looks up the entry keyed "law_clause".
        getModel().getPageConfigs(buildParams()).subscribe(new ProgressObserver(context) {
            @Override
            public void onNext(Object o) {
                handleLawClauseResult((Response<BaseModel<List<PageConf>>>) o);
            }

            public void handleLawClauseResult(Response<BaseModel<List<PageConf>>> model) {
                super.onNext(model);
                BaseModel<List<PageConf>> body = model.body();
                if (body.isDataRight() && !CommonUtils.isListEmpty(body.getData())) {
                    String value = CommonUtils.findPageValue(body.getData(), "law_clause");
                    // The page opens only when a non-empty value was found and isContextAlive()
                    // still holds, so the view is not touched when that check fails.
                    if (!TextUtils.isEmpty(value) && isContextAlive()) {
                        getView().openWebPage(value);
                    }
                }
            }
        });
    }

    /**
     * Builds the fixed parameters for the page-config lookup (app code, page version and platform
     * tag) as a fresh map on each call.
     */
    private Map<String, Object> buildParams() {
        Map<String, Object> params =  new HashMap<>();
        params.put("appCode", "49219005-7_1");
        params.put("pageVersion", "1.1.0");
        params.put("plat", "AD");
        return params;
    }

    @Override
    public RegisterModel createModel(RxFragment fragment) {
        return null;
    }
}
