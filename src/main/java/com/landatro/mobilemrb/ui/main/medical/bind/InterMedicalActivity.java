/*
 * Screen for binding a patient to the current account with an invitation code, a name and an ID
 * number, then routing by the serviceCode extra read in initView. A bind-button press, throttled,
 * takes a snapshot of the three fields and validates it through BindPresenter. It then derives the
 * gender from the ID number, shows a wait dialog and calls bindPatient. navigateByServiceCode,
 * hideLoading and showPatients are the InterMedicalView callbacks. navigateByServiceCode closes
 * the dialog and either opens a React Native page or, for one code, refreshes config and asks the
 * presenter for patients. A bottom sheet lets the user pick a sex for tvSex.
 */
package com.landatro.mobilemrb.ui.main.medical.bind;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.DialogHelper;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.User;
import com.landatro.mvplib.base.BasePresenter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.peldeza.jxsryy.R;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.dorredor.baseframe.utils.CommonDialog;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function3;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class InterMedicalActivity extends BaseAppMvpActivity implements View.OnClickListener, InterMedicalView {
    private Observable<CharSequence> invitationChanges;
    private Observable<CharSequence> nameChanges;
    private Observable<CharSequence> idCardChanges;
    @BindView(R.id.iv_reset_back)
    ImageView ivResetBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.btn_bind_medical)
    Button btnBindMedical;
    private boolean sexUnselected = true;
    @BindView(R.id.edit_invitation)
    EditText editInvitation;
    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_id_card)
    EditText editIdCard;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    private BottomSheetDialog sexDialog;
    /**
     * Read once, when the activity instance is constructed. A change of current user after that is
     * not seen by bindPatient.
     */
    private User currentUser = MainApplication.getCurrentUser();
    /**
     * Set to "1" or "2" only by the bottom-sheet click handler; it stays empty until the user
     * picks one.
     */
    private String sexCode = "";
    private CommonDialog loadingDialog;
    @BindView(R.id.tv_bind_view)
    TextView tv_bindview;
    private String serviceCode;

    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    public BindPresenter buildPresenter() {
        return new BindPresenter(this);
    }

    @Override
    public void initView() {
        // Both navigateByServiceCode and showPatients branch on this field, not on any argument
        // they receive.
        serviceCode = getIntent().getStringExtra("serviceCode");
        tvTopTitle.setText("绑定用户");
        tv_bindview.setText("此信息仅医生可见，为了给您更准确的医疗服务，请您务必填写真实资料。绑定后，将无法编辑或删除请确认无误后绑定。");
        // These observables are only created here and are subscribed in checkAndBind. RxBinding
        // emits the current text first on each subscription, which lets checkAndBind read all
        // three values at once.
        invitationChanges = RxTextView.textChanges(editInvitation);
        nameChanges = RxTextView.textChanges(editName);
        idCardChanges = RxTextView.textChanges(editIdCard);

        // Only the first click in each 2-second window gets through. For example, taps at 0 s, 1 s
        // and 2.5 s trigger two bind attempts, at 0 s and 2.5 s.
        RxView.clicks(btnBindMedical).throttleFirst(2, TimeUnit.SECONDS).subscribe(this::onBindClicked);
    }

    private void onBindClicked(Object o) throws Exception {
        checkAndBind();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_inter_medical;
    }

    @OnClick({R.id.iv_reset_back, R.id.tv_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_reset_back:
                finish();
                break;
            case R.id.tv_sex:
                // 设置弹窗
                showSexDialog();
                break;
        }
    }

    /**
     * 弹出性别选择框
     */
    private void showSexDialog() {
        // The same dialog is reused. setContentView below inflates fresh views each time, so the
        // three options are looked up and given listeners again on every show.
        if (sexDialog == null) {
            sexDialog = new BottomSheetDialog(this);
        }
        sexDialog.setContentView(R.layout.dialog_medical);
        sexDialog.show();
        // findViewById is called after setContentView, so the lookup targets the views just
        // inflated. Each option routes to onClick on this activity.
        TextView tv_man = sexDialog.findViewById(R.id.tv_sex_man);
        TextView tv_woman = sexDialog.findViewById(R.id.tv_sex_woman);
        TextView tv_cancel = sexDialog.findViewById(R.id.tv_sex_cancel);
        tv_man.setOnClickListener(this);
        tv_woman.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    private void checkAndBind() {
        // combineLatest emits once all three sources have emitted. Each source emits its current
        // text immediately on subscribe, so the consumer runs once, synchronously. dispose at the
        // end then removes the text watchers, so every click checks a one-off snapshot instead of
        // leaving live listeners behind.
        Observable.combineLatest(invitationChanges, nameChanges, idCardChanges, new Function3<CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence inviteCode, CharSequence name, CharSequence idcard) throws Exception {
                // The && short-circuits: once one check fails, the later validators are not
                // called. Invalid input makes this method do nothing, and it shows no message
                // itself.
                return ((BindPresenter) presenter).validateInviteCode(inviteCode) && ((BindPresenter) presenter).validateName(name) && ((BindPresenter) presenter).validateIdCard(idcard);
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean valid) throws Exception {
                if (valid) {
                    // 用户性别
                    int sex = ((BindPresenter) presenter).getGender(editIdCard.getText().toString());
                    if (sex == 0) {
                        ToastUtil.show("身份证信息不合法");
                        return;
                    }

                    // The wait dialog is created once and reused on later attempts.
                    // navigateByServiceCode or hideLoading dismisses it.
                    if (loadingDialog == null) loadingDialog = CommonDialog.createWaitDialog(InterMedicalActivity.this, "正在绑定...");
                    CommonDialog.showDialog(loadingDialog);
                    ((BindPresenter) presenter).bindPatient(currentUser, editInvitation.getText().toString(), editName.getText().toString(), sex + "", editIdCard.getText().toString());

                }
            }
        }).dispose();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through InterMedicalActivity_ViewBinding and attaches
        // onViewClicked to the back button and the sex field.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // Handles the three bottom-sheet options registered in showSexDialog. Cancel only closes
        // the sheet and keeps any earlier choice.
        switch (v.getId()) {
            case R.id.tv_sex_man:
                tvSex.setText("男");
                sexCode = "1";
                sexUnselected = false;
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
                break;
            case R.id.tv_sex_woman:
                tvSex.setText("女");
                sexCode = "2";
                sexUnselected = false;
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
                break;
            case R.id.tv_sex_cancel:
                if (sexDialog != null) {
                    sexDialog.dismiss();
                }
                break;
        }


    }

    @Override
    public void navigateByServiceCode(String serviceCode) {
        if (loadingDialog != null) CommonDialog.dismissDialog(loadingDialog);

        // 10136 + "" is a compile-time constant string, so it can serve as a case label just like
        // "10140". Any code not listed falls to the default toast.
        switch (this.serviceCode) {
            case "10140":
                // 心理咨询服务
                PreferenceUtils.getInstance().put("HealthServiceCode", this.serviceCode);
                BusinessConfig.getInstance().refresh();
                // 查询该用户下的绑定用户
                ((BindPresenter) presenter).fetchPatients();
                break;
            case 10136 + "":
                //国际化就诊
                BusinessUtil.turn2RN(this,"10136");
                finish();
                break;
            case 10135 + "":
                //国际化就诊
                PreferenceUtils.getInstance().put("InternationalServices", "1");
                BusinessUtil.turn2RN(this,"10135");
                finish();
                break;
            default:
                ToastUtil.show("暂未开通该服务");

                break;
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) CommonDialog.dismissDialog(loadingDialog);
    }

    @Override
    public void showPatients(List<Patient> patients) {
        // 用户为空
        if(patients == null || patients.size()<=0){
            // Offers to go to patient management. Confirming opens the Mine_ManageMember page and
            // closes this screen; the second button has no callback.
            DialogHelper.showConfirmDialogRes(this, R.string.txt_service_dialog_title,
                    R.string.txt_home_service_nopatient_no_card,
                    R.string.txt_add_patient,R.string.txt_home_service_later,
                    new MaterialDialog.SingleButtonCallback(){
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // 管理就诊人页面
                            BusinessUtil.turn2RN(InterMedicalActivity.this,"Mine_ManageMember");
                            dialog.dismiss();
                            finish();
                        }
                    }, null);
            return;
        }

        // Reached only with a non-empty list. Only code "10140" continues, and every other code
        // shows a toast.
        if (serviceCode.equals("10140")) {
            if (patients != null && (patients.size() > 0)) {
                // Only the first patient is handed on. With three patients, the one at index 0
                // goes into the static counselingPatient field before the PatientCounseling page
                // is opened.
                ReactNativeActivity.counselingPatient = patients.get(0);
                BusinessUtil.turn2RN(this, "PatientCounseling");
                finish();
            }

        } else {
            ToastUtil.show("暂未开通");
        }
    }
}
