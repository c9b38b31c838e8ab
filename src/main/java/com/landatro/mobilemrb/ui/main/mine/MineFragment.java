/*
 * A fragment that shows the signed-in user's masked phone number and a list of account items, and
 * routes each tap to a React Native screen, a web page or a native activity. Views are bound in
 * onCreateView. initView then registers with EventBus and sets which items are visible from
 * hospital codes and BusinessConfig flags. initData sets the version label and asks the
 * MinePresenter to load. onFragmentVisible asks it to refresh. The presenter reports back through
 * setCacheSize and setPatientCount, and EventBus events update the member count and the barcode
 * item. Views are unbound in onDestroyView and EventBus is unregistered in onDestroy.
 */
package com.landatro.mobilemrb.ui.main.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mobilemrb.ui.main.mine.security.SafeAnSecuriActivity;
import com.landatro.mobilemrb.ui.main.mine.security.SecuritySettingActivity;
import com.landatro.mobilemrb.ui.main.mine.share.ShareAppActivity;
import com.landatro.mobilemrb.ui.main.mine.share.ShareManageActivity;
import com.landatro.mobilemrb.view.MineItemLayout;
import com.landatro.mobilemrb.view.MineItemLayoutBarCode;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.bean.eventbus.MessageEvent;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mvplib.base.BasePresenter;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.DateUtils;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.StringUtils;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.json.JsonUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends com.landatro.mobilemrb.base.BaseAppMvpFragment implements MineView {


    @BindView(R.id.item_data_class)
    MineItemLayout mItemDataClass;
    @BindView(R.id.item_clear_cache)
    MineItemLayout mItemClearCache;
    @BindView(R.id.item_push_notify)
    MineItemLayout itemPushNotify;
    @BindView(R.id.item_member)
    MineItemLayout mItemMember;
    @BindView(R.id.item_security_privacy)
    MineItemLayout mItemSecurityPrivacy;
    @BindView(R.id.item_feedback)
    MineItemLayout mItemFeedback;
    @BindView(R.id.item_doctor)
    MineItemLayout mItemDoctor;
    @BindView(R.id.item_nurse)
    MineItemLayout mItemNurse;
    @BindView(R.id.item_share)
    MineItemLayout mItemShare;
    @BindView(R.id.item_appraise)
    MineItemLayout mItemAppraise;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.iv_modify)
    ImageView mIvModify;
    @BindView(R.id.tv_version_update)
    TextView mTvVersionUpdate;
    @BindView(R.id.item_help)
    MineItemLayout mItemHelp;//帮助
    @BindView(R.id.item_barcode)
    MineItemLayoutBarCode itemBarcode;
    @BindView(R.id.item_face)
    MineItemLayout item_face;
    @BindView(R.id.item_share_manage)
    MineItemLayout item_share_manage;
    @BindView(R.id.item_integral)
    MineItemLayout item_integral;
    @BindView(R.id.item_contact_us)
    MineItemLayout item_contact_us;//联系我们
    @BindView(R.id.item_adress)
    MineItemLayout item_adress;//收货地址


    @BindView(R.id.item_ServiceAgree)
    MineItemLayout item_ServiceAgree;//服务协议
    @BindView(R.id.item_PrivatePpolicy)
    MineItemLayout item_PrivatePpolicy;//隐私政策
    @BindView(R.id.item_InformedConsent)
    MineItemLayout item_InformedConsent;//知情同意书
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to release the bound
     * views. Unbinding nulls the fields, which is why the event handlers below check the views for
     * null.
     */
    Unbinder unbinder;

    /**
     * Delegates to createPresenter, so the MinePresenter casts used elsewhere in this class match
     * what this returns.
     */
    public BasePresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The phone label keeps its layout text when no user is available. Otherwise it shows the
        // mobile number after CommonUtils masks it.
        if (getUser() != null) {
            mTvPhone.setText(CommonUtils.maskPhoneNumber(getUser().getMobile()));
        }
        // The isRegistered check stops a repeated initView call from registering twice, which
        // EventBus rejects with an exception. Registration lasts until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Hospitals chaoyang and bj_hryy show the data class item. The share manage visibility set
        // here is overwritten by the config check a few lines below.
        if (BusinessUtil.isHospital("chaoyang") || BusinessUtil.isHospital("bj_hryy")) {
            mItemDataClass.setVisibility(View.VISIBLE);
            item_share_manage.setVisibility(View.VISIBLE);
        } else {
            mItemDataClass.setVisibility(View.GONE);
            item_share_manage.setVisibility(View.GONE);
        }
        if (BusinessUtil.isHospital("bj_yyel")) {
            mItemNurse.setVisibility(View.VISIBLE);
        } else {
            mItemNurse.setVisibility(View.GONE);
        }
        // This runs after the hospital check, so this config flag decides item_share_manage. The
        // one exception is xiehe, which hides it again next.
        if (BusinessConfig.getInstance().isShareManageEnabled()) {
            item_share_manage.setVisibility(View.VISIBLE);
        } else {
            item_share_manage.setVisibility(View.GONE);
        }
        // This must stay after the share manage config check, because xiehe hides both the doctor
        // item and share manage whatever was set above.
        if (BusinessUtil.isHospital("xiehe")) {
            mItemDoctor.setVisibility(View.GONE);
            item_share_manage.setVisibility(View.GONE);
        }
        String faceSwitch = CommonUtils.getStaticPageValue("face_switch");
        if (faceSwitch != null && !"".equals(faceSwitch) && "1".equals(faceSwitch)) {

            //人脸识别入口在两种情况下都隐藏
            item_face.setVisibility(View.GONE);
        } else {
            item_face.setVisibility(View.GONE);
        }

        if (BusinessUtil.isHospital("bj_yyel")) {//该医院显示联系我们模块
            item_integral.setVisibility(View.GONE);
            item_contact_us.setVisibility(View.VISIBLE);
        } else {
            item_integral.setVisibility(View.GONE);
            item_contact_us.setVisibility(View.GONE);
        }

        // The delivery address item appears only for shijitan and beizhong.
        if (BusinessUtil.isHospital("shijitan") || BusinessUtil.isHospital("beizhong")) {
            item_adress.setVisibility(View.VISIBLE);
        } else {
            item_adress.setVisibility(View.GONE);
        }

        //服务协议和隐私政策模块
        if (BusinessConfig.getInstance().isAgreementEnabled()) {
            item_ServiceAgree.setVisibility(View.VISIBLE);
            item_PrivatePpolicy.setVisibility(View.VISIBLE);
        } else {
            item_ServiceAgree.setVisibility(View.GONE);
            item_PrivatePpolicy.setVisibility(View.GONE);
        }

        // This is the same barcode flag that updateBarCode and updateSelectedUser check, so hidden
        // barcode views also get no event updates.
        if (BusinessConfig.getInstance().isBarcodeEnabled()) {
            itemBarcode.setVisibility(View.VISIBLE);
        } else {
            itemBarcode.setVisibility(View.GONE);
        }

        if (BusinessUtil.isHospital("chaoyang")) {
            item_InformedConsent.setVisibility(View.VISIBLE);
        } else {
            item_InformedConsent.setVisibility(View.GONE);
        }
    }

    /**
     * Each call builds a new MinePresenter with this fragment as its MineView.
     */
    public MinePresenter createPresenter() {
        return new MinePresenter(this);
    }

    @Override
    protected void initData() {
        // DateUtils.init runs before the presenter load at the end of this method.
        DateUtils.init();
        String tag = "";
        // The switch subject is the literal "_online", so the first case matches and tag stays
        // empty. The other cases hold the environment suffixes that would be appended to the
        // version label.
        switch ("_online") {
            case "_online":
                //do nothing
                break;
            case "_test":
                tag = "(测试环境)";
                break;
            case "_develop":
                tag = "(开发环境)";
                break;
            case "_gray":
                tag = "(灰度环境)";
                break;
        }

        // bj_yyel formats the literal version "1.0.2" into txt_version_update with no suffix.
        // Every other hospital uses txt_version_update3 followed by tag.
        if (BusinessUtil.isHospital("bj_yyel")) {
            mTvVersionUpdate.setText(String.format(ResourceUtils.getString(R.string.txt_version_update), "1.0.2"));
        } else {
            mTvVersionUpdate.setText(String.format(ResourceUtils.getString(R.string.txt_version_update3), "1.0.2") + tag);
        }

        ((MinePresenter) presenter).loadData();
    }

    /**
     * Runs every time the fragment becomes visible, so the presenter refreshes the cache size and
     * member count, not only the first time.
     */
    @Override
    protected void onFragmentVisible() {
        super.onFragmentVisible();
        ((MinePresenter) presenter).refresh();
    }

    @OnClick({R.id.iv_modify, R.id.item_data_class, R.id.item_clear_cache, R.id.item_nurse,
            R.id.item_push_notify, R.id.item_ServiceAgree, //服务协议
            R.id.item_PrivatePpolicy, //隐私政策
            R.id.item_InformedConsent, //知情同意书
            R.id.item_member, R.id.item_security_privacy, R.id.item_share_manage,
            R.id.item_feedback, R.id.item_doctor, R.id.item_share, R.id.item_appraise, R.id.item_help,
            R.id.item_face, R.id.item_integral, R.id.item_contact_us, R.id.item_adress,
            R.id.tv_version_update
    })
    public void onViewClicked(View view) {
        // Each case handles exactly one of the IDs in the @OnClick list. An ID missing from that
        // list never reaches this switch.
        switch (view.getId()) {
            case R.id.item_nurse:
                BusinessUtil.turn2RN(getContext(), "Mine_NurseEvaluate");
                break;
            // Only chaoyang and shougang have a report page. For any other hospital a tap on this
            // item does nothing.
            case R.id.item_data_class:
                if (BusinessUtil.isHospital("chaoyang")) {
                    Intent intent = new Intent(getContext(), HtmlActivity.class);
                    intent.putExtra("webUrl", "https://api.records.example/patienthtml/default/1.0.0/dataopenList/reportTypeCY.html");
                    startActivity(intent);
                } else if (BusinessUtil.isHospital("shougang")) {
                    Intent intent = new Intent(getContext(), HtmlActivity.class);
                    intent.putExtra("webUrl", "https://apitest.records.example/patienthtml/default/1.0.0/dataopenList/reportTypeSG.html");
                    startActivity(intent);
                }
                break;
            case R.id.item_push_notify:
                BusinessUtil.turn2RN(getContext(), "Mine_NotifyPush");
                break;
            case R.id.item_clear_cache:
                showClearCacheDialog();
                break;
            case R.id.iv_modify:
                BusinessUtil.turn2RN(getContext(), "Mine_MyAccount");
                break;
            case R.id.item_member:
                BusinessUtil.turn2RN(getContext(), "Mine_ManageMember");
                break;
            // The config flag chooses between two different security activities. Both are started
            // without extras.
            case R.id.item_security_privacy:
                if (BusinessConfig.getInstance().useSafeAndSecurity()) {
                    startActivity(new Intent(getContext(), SafeAnSecuriActivity.class));
                } else {
                    startActivity(new Intent(getContext(), SecuritySettingActivity.class));
                }
                break;
            case R.id.item_share_manage:
                startActivity(new Intent(getContext(), ShareManageActivity.class));
                break;
            case R.id.item_feedback:
                BusinessUtil.turn2RN(getContext(), "MyFeedBack");
                break;
            case R.id.item_doctor:
                BusinessUtil.turn2RN(getContext(), "Mine_MyDoctor");
                break;
            case R.id.item_share:
                startActivity(new Intent(getContext(), ShareAppActivity.class));
                break;
            case R.id.item_help:
                openHelp();//帮助
                break;
            // Tapping this item has no action.
            case R.id.item_appraise:
                break;
            // The static faceFlag is set to "1" before navigating, so the flag already holds that
            // value when the React Native screen opens. The face item below does the same.
            case R.id.item_integral:
                ReactNativeActivity.faceFlag = "1";
                BusinessUtil.turn2RN(getContext(), "Integral_Manage");
                break;
            case R.id.item_contact_us:
                if (BusinessUtil.isHospital("bj_yyel")) {
                    // Gray and online environments use the production host. Any other environment
                    // uses the test host. Only bj_yyel opens the page.
                    String sUrl = BusinessUtil.isGrayEnvironment() || BusinessUtil.isOnlineEnvironment()
                            ? "https://api.records.example/patienthtml/public/showWeb/contactUs.html?app=600012_1"
                            : "https://apitest.records.example/patienthtml/public/showWeb/contactUs.html?app=600012_1";
                    Intent intent = new Intent(getContext(), HtmlActivity.class);
                    intent.putExtra("webUrl", sUrl);
                    startActivity(intent);
                }
                break;
            case R.id.item_face:
                ReactNativeActivity.faceFlag = "1";
                BusinessUtil.turn2RN(getContext(), "Mine_ManageMember");
                break;
            case R.id.item_adress:
                // The "jump_type" preference is set to "3" before the Prescription screen opens,
                // so the value is stored by the time that screen starts.
                PreferenceUtils.getInstance().put("jump_type", "3");
                BusinessUtil.turn2RN(getContext(), "Prescription");
                break;
            case R.id.tv_version_update:
                // The host activity must be an RxAppCompatActivity, or this cast throws a
                // ClassCastException. A new helper is built for each tap.
                new com.landatro.mobilemrb.common.AppUpdateHelper((com.trello.rxlifecycle2.components.support.RxAppCompatActivity)getActivity()).checkUpdate(true);
                break;
            // bj_yyel opens the agreement URL from BusinessConfig in HtmlActivity. Other hospitals
            // open the React Native ServiceAgreement screen. The privacy policy case below follows
            // the same split.
            case R.id.item_ServiceAgree:
                if (BusinessUtil.isHospital("bj_yyel")) {
                    Intent intent = new Intent(getContext(), HtmlActivity.class);
                    intent.putExtra("webUrl", BusinessConfig.getInstance().getServiceAgreementUrl());
                    startActivity(intent);
                } else {
                    BusinessUtil.turn2RN(getContext(), "ServiceAgreement");
                }
                break;
            case R.id.item_PrivatePpolicy:
                if (BusinessUtil.isHospital("bj_yyel")) {
                    Intent intent = new Intent(getContext(), HtmlActivity.class);
                    intent.putExtra("webUrl", BusinessConfig.getInstance().getPrivacyPolicyUrl());
                    startActivity(intent);
                } else {
                    BusinessUtil.turn2RN(getContext(), "PrivacyPolicy");
                }
                break;
            case R.id.item_InformedConsent:
                BusinessUtil.turn2RN(getContext(), "Mine_InformedConsent");
                break;
        }
    }

    /*
        打开帮助H5地址
     */
    private void openHelp() {
        // The help URL comes from the static page values under "instruction". A null or empty
        // value shows a toast and opens nothing.
        String instructionUrl = CommonUtils.getStaticPageValue("instruction");
        if (TextUtils.isEmpty(instructionUrl)) {
            ToastUtil.showShortRes(R.string.hint_module_data_null);
        } else {
            Intent intent = new Intent(getContext(), HtmlActivity.class);
            // The "Html" preference is set to "isHelp" before the activity starts, so the value is
            // stored by the time HtmlActivity starts.
            PreferenceUtils.getInstance().put("Html", "isHelp");
            intent.putExtra("webUrl", instructionUrl);
            getContext().startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    //弹出是否清除缓存的对话框
    private void showClearCacheDialog() {
        // Only the positive button does anything: it asks the presenter to clear the cache. The
        // negative button only closes the dialog.
        new MaterialDialog.Builder(getContext())
                .title("清理缓存")
                .content("确定清除缓存的数据和照片?")
                .positiveText("确定")
                .positiveColorRes(R.color.colorPrimary)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        ((MinePresenter) presenter).checkCacheCleared();
                    }
                })
                .negativeText("取消")
                .negativeColorRes(R.color.colorPrimary).show();
    }

    /**
     * 设置清除缓存大小
     *
     * @param cacheSize
     */
    @Override
    public void setCacheSize(String cacheSize) {
        mItemClearCache.setLargeContent("" + cacheSize);
    }

    @Override
    public void setPatientCount(int currentPatientCount) {
        // The stored "patientCount" preference wins when it is larger. For example, stored 3 and
        // current 2 shows "3个". Stored 0 and current 2 shows "2个". Both 0 clears the small text
        // with null.
        int patientCount = PreferenceUtils.getInstance().getInt("patientCount");
        if (patientCount > currentPatientCount) {
            mItemMember.setSmallContent(patientCount + "个");
        } else if (currentPatientCount > 0) {
            mItemMember.setSmallContent(currentPatientCount + "个");
        } else {
            mItemMember.setSmallContent(null);
        }
    }

    /**
     * 监听到更新信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updatePatientList(MessageEvent msg) {
        // The three flags are distinct strings, so an event runs at most one branch. For
        // "update_patient_list", getObj must hold an Integer, because the cast unboxes it. The
        // mItemMember null check skips events that arrive after the views were unbound.
        if (!TextUtils.isEmpty(msg.getEventFlag()) && msg.getEventFlag().equals("update_patient_list") && mItemMember != null) {
            setPatientCount((int) msg.getObj());
        }
        if (!TextUtils.isEmpty(msg.getEventFlag()) && msg.getEventFlag().equals("selected_one")) {
            updateSelectedUser(msg.getMsg());
        }
        if (!TextUtils.isEmpty(msg.getEventFlag()) && (msg.getEventFlag().equals("addOrDeleteCard") || msg.getEventFlag().equals("changeMemberInfoList"))) {
            updateBarCode(msg.getMsg());
        }
    }

    private void updateBarCode(String msg) {
        // The method returns early when barcodes are disabled or the message is empty. Otherwise
        // the message is JSON that is parsed into a User.
        if (!BusinessConfig.getInstance().isBarcodeEnabled() || StringUtils.isEmpty(msg)) {
            return;
        }
        User user = JsonUtil.fromJson(msg, User.class);
        if (itemBarcode != null) {
            // A card was added or removed, or member info changed, so the barcode view receives
            // the parsed user through onUserCardChanged.
            itemBarcode.onUserCardChanged(user);
        }
    }

    /**
     * This uses the same guards and JSON parsing as updateBarCode, but it hands the parsed user to
     * setUser for the "selected_one" event.
     */
    private void updateSelectedUser(String msg) {
        if (StringUtils.isEmpty(msg) || !BusinessConfig.getInstance().isBarcodeEnabled()) {
            return;
        }
        User user = JsonUtil.fromJson(msg, User.class);
        if (itemBarcode != null) {
            itemBarcode.setUser(user);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here, not in onDestroyView, keeps events arriving while the fragment has
        // no view. That is why the handlers check the views for null.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the super call has created the view, and it sets every @BindView
        // field and @OnClick handler on this fragment.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after the super call. The bound view fields are null from here until the next
        // onCreateView.
        unbinder.unbind();
    }
}
