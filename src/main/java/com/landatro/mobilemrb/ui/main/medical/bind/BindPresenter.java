/*
 * Checks the patient-binding form input and drives the two server calls behind it. The three
 * validate methods each show a prompt toast and return false on null or empty input, while
 * isValidIdCardFormat and getGender read the shape and digits of the ID number. bindPatient builds
 * a parameter map from the user and form values and sends it through the model. On success it
 * hands the returned message to the view for navigation. fetchPatients passes the view either the
 * patient list or null.
 */
package com.landatro.mobilemrb.ui.main.medical.bind;

import android.text.TextUtils;
import android.util.Log;

import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.rx.RxContextObserver;
import com.landatro.mociremrb.net.model.BaseModel;
import com.landatro.mvplib.base.BaseMvpActivity;
import com.landatro.mvplib.base.BasePresenter;
import com.trello.rxlifecycle2.components.support.RxFragment;
import com.dorredor.baseframe.utils.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindPresenter extends BasePresenter<InterMedicalView, InterMedicalModel> {
    public BindPresenter(BaseMvpActivity context) {
        super(context);
    }

    @Override
    public InterMedicalModel createModel(BaseMvpActivity context) {
        return new InterMedicalModel(context);
    }

    @Override
    public InterMedicalModel createModel(RxFragment context) {
        return null;
    }

    /**
     * Like validateName and validateIdCard below, only null or empty input fails, since
     * TextUtils.isEmpty treats both alike; the content itself is not otherwise checked.
     */
    public boolean validateInviteCode(CharSequence code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show("请输入邀请码");
            return false;
        }
        return true;
    }

    public boolean validateName(CharSequence name) {
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show("请输入姓名");
            return false;
        }
        return true;
    }

    public boolean validateIdCard(CharSequence idCard) {
        if (TextUtils.isEmpty(idCard)) {
            ToastUtil.show("请输入身份证号");
            return false;
        }
        return true;

    }

    //判断身份证合法
    public boolean isValidIdCardFormat(String idcard) {
        // Accepts exactly 15 digits, or 17 digits followed by a digit or an upper- or lower-case
        // X. Anything else, such as 16 digits or a letter in an earlier position, prints to
        // standard output and returns false. Only the shape is tested, with no checksum or date
        // check.
        if (!idcard.matches("^\\d{15}$|^\\d{17}[0-9Xx]$")) {
            System.out.println("Format Error!");
            return false;
        }
        return true;
    }

    /**
     * Returns 1 or 2 from the parity of the seventeenth character of an 18-character number, 0 for
     * a well-formed 15-digit number, and 0 after a toast when the format check fails. For example,
     * with 12345678901234567X, substring(16, 17) gives "7", which is odd, so the result is 1.
     */
    public int getGender(String idCard) {

        if (isValidIdCardFormat(idCard)) {
            if (!TextUtils.isEmpty(idCard) && idCard.length() == 18) {
                // 获取倒数第二位性别字符
                String sexStr = idCard.substring(16, 17);
                // The format check has already passed and the length is 18, so index 16 is always
                // a digit and parseInt cannot throw here.
                int sex = Integer.parseInt(sexStr);
                // 偶数为女性、奇数为男性
                if (sex % 2 == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        } else {
            ToastUtil.show("请输入身份证号");
        }
        return 0;
    }

    /**
     * gender is taken as a String and sent unchanged under the sex key; the request starts at once
     * and its result arrives only through the observer below.
     */
    public void bindPatient(User user, String invite, String name, String gender, String idCard) {
        getModel().bindMedical(buildBindParams(user, invite, name, gender, idCard))
                .subscribe(new RxContextObserver<BaseModel<String>>(context) {
                    @Override
                    public void onNext(BaseModel<String> json) {
                        handleResult(json);
                    }

                    public void handleResult(BaseModel<String> baseModel) {
                        // The base observer's onNext runs before the result is inspected.
                        super.onNext(baseModel);
                        Log.e("绑卡===", baseModel.getErrCode());
                        // Only an error code of exactly "0" counts as success, and on that path
                        // the error message field carries the value the view navigates by.
                        if (baseModel.getErrCode().equals("0")) {
                            ToastUtil.show("绑定成功");
                            getView().navigateByServiceCode(baseModel.getErrMsg());
                        } else {
                            // On any other code the loading indicator is hidden and the server's
                            // message is shown unchanged.
                            getView().hideLoading();
                            ToastUtil.show(baseModel.getErrMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Request or conversion failures also hide the loading indicator after the
                        // base handler runs, so the loading state does not stay on after a failed
                        // bind.
                        super.onError(e);
                        getView().hideLoading();
                    }
                });
    }

    /**
     * Seven keys are sent: a fixed app code, a hospital number taken from
     * CommonUtils.getServicePhone, the four form values and the user's id, so user must be
     * non-null.
     */
    private Map<String, Object> buildBindParams(User user, String invite, String name, String gender, String idCard) {
        Map<String, Object> params = new HashMap<>();
        params.put("appCode", "49219005-7_1");
        params.put("hospitalNo", CommonUtils.getServicePhone());
        params.put("idNo", idCard);
        params.put("inviteCode", invite);
        params.put("patientName", name);
        params.put("sex", gender);
        params.put("userId", user.getUserId());
        return params;
    }

    //查询患者
    public void fetchPatients() {
        getModel().fetchPatients().subscribe(new RxContextObserver<BaseModel<List<Patient>>>(context) {
            @Override
            public void onNext(BaseModel<List<Patient>> json2) {
                handleResult(json2);
            }

            public void handleResult(BaseModel<List<Patient>> json) {
                super.onNext(json);
                // When isListDataValid rejects the reply, null rather than an empty list reaches
                // the view, so showPatients must accept null.
                if (CommonUtils.isListDataValid(json)) {
                    getView().showPatients(json.getData());
                } else {
                    getView().showPatients((List<Patient>) null);
                }
            }

        });
    }
}
