/*
 * Lists hospital services and routes the user into the one chosen. On start it asks the presenter
 * for a consent template. A template with real content opens in a web dialog: confirm loads the
 * services and submits the consent, and cancel closes the screen. An empty template leads straight
 * to the service list. Tapping a service saves its code and name in preferences and then either
 * opens a React Native screen or, for code 10140, loads the user's patients, and that result
 * decides between a counseling screen and a prompt to add a patient.
 */
package com.landatro.mobilemrb.ui.main.medical.medical;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.landatro.mobilemrb.ui.main.medical.medical.adapter.MedicalServiceAdapter;
import com.landatro.mociremrb.bean.MedicalService;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.TemPlate;
import com.landatro.mociremrb.bean.User;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.MedicalDialog;

import java.util.ArrayList;
import java.util.List;

public class MedicalHospitalActivity extends BaseAppMvpActivity<MedicalView, MedicalModel, MedicalPresenter> implements MedicalView, MedicalServiceAdapter.OnItemClickListener {

    @BindView(R.id.iv_reset_back)
    ImageView ivResetBack;
    @BindView(R.id.tv_top_title)
    TextView tvTopTitle;
    @BindView(R.id.rcv_intersion)
    RecyclerView rcvIntersion;
    private MedicalServiceAdapter adapter;
    /**
     * showServices replaces this list each time, and onItemClick indexes into it, so positions
     * match the adapter built from the same list.
     */
    private List<MedicalService> services;
    /**
     * Read once when the activity object is constructed; submitTemplate calls from this screen
     * always use that captured user.
     */
    private User user = MainApplication.getCurrentUser();
    private MedicalDialog dialog;
    /**
     * Set only in onItemClick and read in showPatients, which works because in this class
     * loadPatients is called only from onItemClick's 10140 branch, after this field is assigned.
     */
    private MedicalService selectedService;

    @Override
    public MedicalPresenter createPresenter() {
        return new MedicalPresenter(this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_interon;
    }

    @Override
    public void initView() {
        tvTopTitle.setText("国际医疗部");
        // An empty list keeps services non-null until the server's list arrives.
        services = new ArrayList<>();
        //加载模板 下一步加载服务
        presenter.loadTemplate("10134_1");

    }


    /**
     * Wraps the template's HTML fragment in a minimal page with a device-width viewport and shows
     * it in the dialog's web view. The dialog's button getters are cast to Button, so the dialog
     * must supply Button instances.
     */
    private void showTemplateDialog(final TemPlate template) {
        dialog = new MedicalDialog(this);
        Button confirmButton = (Button) dialog.getConfirmButton();
        Button cancelButton = (Button) dialog.getDisagreeButton();
        WebView web = (WebView) dialog.getHtmlView();
        String html = "<!DOCTYPE html> <html lang='en'><head>" +
                "<meta charset='UTF-8'>" +
                "<meta name='viewport' content='width=device-width, initial-scale=1, maximum-scale=1' />" +
                " </head>" +
                " <body> "
                + template.getContent() +
                "</body></html>";

        // Setting a plain WebViewClient keeps link loads inside this web view instead of handing
        // them to another app.
        web.setWebViewClient(new WebViewClient());

        web.getSettings().setJavaScriptEnabled(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden, and wide
        // viewport with overview mode fits the page to the dialog width.
        web.getSettings().setSupportZoom(true);
        web.getSettings().setBuiltInZoomControls(true);
        web.getSettings().setUseWideViewPort(true);
        web.getSettings().setDisplayZoomControls(false);
        web.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        web.getSettings().setLoadWithOverviewMode(true);
        // The content is loaded as-is, with the charset passed as the encoding argument.
        web.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both requests start back to back without waiting for each other, so the service
                // list appears whether or not the consent submission succeeds.
                dialog.dismiss();

                //加载服务列表并提交模板
                presenter.loadServices();
                presenter.submitTemplate(user, template);

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Declining the template ends the screen, so no service list is ever loaded on
                // that path.
                finish();
            }
        });

        dialog.show();

    }

    @Override
    public void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding goes through MedicalHospitalActivity_ViewBinding, which fills the three
        // annotated views and wires the back icon's click to onViewClicked.
        ButterKnife.bind(this);


    }

    @OnClick(R.id.iv_reset_back)
    public void onViewClicked(View view) {
        // Only the back icon is routed to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.iv_reset_back:
                finish();
                break;

        }
    }

    @Override
    public void showServices(List<MedicalService> services) {

        this.services = services;
        // Each call installs a fresh layout manager and adapter, so a repeated delivery replaces
        // the list instead of appending to it.
        rcvIntersion.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MedicalServiceAdapter(services, this);
        rcvIntersion.setAdapter(adapter);
        adapter.setOnItemClickListener(this);


    }

    @Override
    public void showTemplate(TemPlate template) {

        // Null or empty content, and the two bare empty-paragraph strings, count as no template
        // and go straight to the services; any other markup opens the dialog.
        if (!StringUtils.isEmpty(template.getContent()) && !"<p></p>".equals(template.getContent()) && !"<p><br></p>".equals(template.getContent())) {
            showTemplateDialog(template);
        } else {
            presenter.loadServices();
        }
    }


    @Override
    public void showPatients(final List<Patient> patients) {

        // A null list from the presenter and an empty list both fall through to the add-patient
        // dialog.
        if (patients != null && patients.size() > 0) {

            if (selectedService.getServiceCode().equals("10140")) {
                if (patients != null && patients.size() > 0) {
                    // The first patient in the returned order is handed over through a static
                    // field on ReactNativeActivity before the PatientCounseling screen opens.
                    ReactNativeActivity.counselingPatient = patients.get(0);
                    BusinessUtil.turn2RN(this, "PatientCounseling");
                }

            } else {
                // Any other selected code with patients only gets a not-available toast.
                ToastUtil.show("暂未开通");

            }

        } else {

            // The positive action opens the Mine_ManageMember React Native screen and then
            // dismisses the dialog; no callback is passed for the second button.
            DialogHelper.showConfirmDialogRes(this, R.string.txt_service_dialog_title, R.string.txt_home_service_nopatient_no_card, R.string.txt_add_patient, R.string.txt_home_service_later, new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {

                    BusinessUtil.turn2RN(MedicalHospitalActivity.this, "Mine_ManageMember");
                    materialDialog.dismiss();
                }
            }, null);
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter built on services, so it indexes the same list.
        selectedService = services.get(position);

        //保存用户选择的服务
        PreferenceUtils.getInstance().put("servemodule", selectedService.getServiceCode());
        PreferenceUtils.getInstance().put("servemodulename", selectedService.getServiceName());
        switch (selectedService.getServiceCode()) {
            case "10135":
                // 国际医疗
                PreferenceUtils.getInstance().put("InternationalServices", "1");
                BusinessUtil.turn2RN(MedicalHospitalActivity.this, "10135");
                break;
            case "10136":
               BusinessUtil.turn2RN(MedicalHospitalActivity.this, "10136");
                break;
            case "10140":

                //保存当前服务Code
                PreferenceUtils.getInstance().put("HealthServiceCode", selectedService.getServiceCode());
                // For 10140 the preference write, the configuration refresh and the patient
                // request run in this order on every tap.
                BusinessConfig.getInstance().refresh();

                //用户列表
                presenter.loadPatients();
                break;
            default:
                ToastUtil.show("暂未开通该服务");
                break;
        }
    }
}
