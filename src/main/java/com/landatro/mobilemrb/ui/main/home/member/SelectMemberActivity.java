/*
 * Lets the user pick a patient for a home-page service, then opens that service for the chosen
 * patient. The service, an optional hospital number and the cached latest visit records arrive as
 * intent extras, while the patient list is loaded through MemberHomePresenter and arrives through
 * showPatients. A row click switches on the service code. Some codes store the patient in static
 * ReactNativeActivity fields and open a React Native screen, and others build an encoded or
 * encrypted URL for HtmlActivity. Codes 10023 and 10037 may first ask the presenter for the latest
 * visit, which comes back through onVisitRecordSelected. Card-dependent services check the
 * patient's bind flag and show a toast instead of opening.
 */
package com.landatro.mobilemrb.ui.main.home.member;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.landatro.mobilemrb.MainApplication;
import com.landatro.mobilemrb.base.BaseAppMvpActivity;
import com.landatro.mobilemrb.common.business.BusinessConfig;
import com.landatro.mobilemrb.common.business.BusinessUtil;
import com.landatro.mobilemrb.common.business.ServiceNavigator;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mocire.baserxmvp.app.activity.StatusBarHelper;
import com.landatro.mocire.baserxmvp.app.activity.ToolbarHelper;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.bean.VisitRecordL;
import com.landatro.mociremrb.common.CommonUtils;
import com.landatro.mociremrb.common.DesUtils;
import com.landatro.mociremrb.session.DataCache;
import com.landatro.mvplib.base.BasePresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peldeza.jxsryy.R;
import com.dorredor.baseframe.utils.AesUtil;
import com.dorredor.baseframe.utils.ResourceUtils;
import com.dorredor.baseframe.utils.ToastUtil;
import com.dorredor.baseframe.utils.json.JsonUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SelectMemberActivity extends BaseAppMvpActivity implements SelectMemberView {
    /**
     * Holds the last list given to showPatients, even an empty one; openWithVisitRecord stops
     * while it is empty, and the default branch hands it to ServiceNavigator.
     */
    private List<Patient> patients;
    /**
     * Intent extra key for the chosen AisAppPubService; every row click reads it again from the
     * intent.
     */
    public static String pubServiceKey = "pubService";
    public static String visitRecordLastKey = "visitRecordLast";//AisAppPubService 对应的最新就诊记录
    /**
     * Extra read as one string in initView and used as the hospital number for the presenter's
     * latest-visit lookup.
     */
    public static String allHospitalListKey = "allhospitallist";
    public static String registryUrlKey = "registryUrl";
    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.srl_member)
    SwipeRefreshLayout mSrlMember;
    @BindView(R.id.rcv_member)
    RecyclerView mRcvMember;
    ToolbarHelper toolbar;
    private PatientAdapter adapter;
    private String selectedHospital;
    /**
     * Used only when starting the code-10022 screening page; onActivityResult compares against it
     * before closing this screen.
     */
    public static int requestCode = 10;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_member;
    }


    @Override
    public BasePresenter createPresenter() {
        return buildPresenter();
    }

    /**
     * The casts to MemberHomePresenter elsewhere in this class rely on createPresenter returning
     * this type.
     */
    public MemberHomePresenter buildPresenter() {
        return new MemberHomePresenter(this);
    }

    @Override
    public void initView() {
        // When the extra is absent this is null, which TextUtils.isEmpty treats as empty, so codes
        // 10023 and 10037 then fall back to openWithVisitRecord.
        selectedHospital = getIntent().getStringExtra(allHospitalListKey);
        StatusBarHelper.setStatusBarWithView(this, mStatusBar, R.color.white);
        toolbar = new ToolbarHelper(this);
        toolbar.setTitle(getString(R.string.txt_select_member_activity_title));
        mSrlMember.setColorSchemeColors(ResourceUtils.getColor(R.color.colorPrimary));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRcvMember.setLayoutManager(layoutManager);
        adapter = new PatientAdapter(R.layout.item_select_member);
        mRcvMember.setAdapter(adapter);
        // Each click resolves the tapped Patient and the service, then dispatches on the service
        // code; codes not listed fall to the default branch, which looks at the target page type
        // instead.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Patient patient = (Patient) adapter.getItem(position);
                // Read on every click rather than cached, so the same intent's service drives
                // every row.
                AisAppPubService pubService = (AisAppPubService) getIntent().getSerializableExtra(pubServiceKey);
                String serviceCode = pubService.getServiceCode();
                switch (serviceCode) {
                    case "10023"://订餐
                    case "10037":
                        // A hospital number means the latest visit is fetched from the server
                        // first; return skips the local lookup, and the result comes back through
                        // onVisitRecordSelected.
                        if (!TextUtils.isEmpty(selectedHospital)) {
                            loadServicePage(selectedHospital, patient, pubService);
                            return;
                        }
                        openWithVisitRecord(patient, pubService);
                        break;
                    case "10022"://疾病筛查
                    case "10110":
                        openWithVisitRecord(patient, pubService);
                        break;
                    case "10026"://用药指导
                        // The static fields are set before turn2RN, so they already hold this
                        // patient when the React Native screen starts.
                        ReactNativeActivity.currentPid = patient.getPid();
                        ReactNativeActivity.currentName = patient.getName();
                        BusinessUtil.turn2RN(SelectMemberActivity.this, "MedicationGuide");
                        break;
                    case "000003"://指标解读
                        openHealthIndex(patient, pubService);
                        break;
                    case "10035":
                        // Stores the patient statically and lets BusinessConfig open the service
                        // for it; this code makes no card check.
                        ReactNativeActivity.appointmentPatient = patient;
                        BusinessConfig.getInstance().openForPatient(SelectMemberActivity.this, patient);
                        break;
                    case "10068"://预登记
                        // Only a patient whose bind flag is "1" may continue; any other patient
                        // gets the not-bound toast and stays on this screen.
                        if (isCardBound(patient)) {
                            ReactNativeActivity.operationPatient = patient;
                            BusinessUtil.turn2RN(SelectMemberActivity.this, "PreRegistry");

                        } else {
                            ToastUtil.show(ResourceUtils.getString(R.string.txt_home_service_not_bind_card2));
                        }
                        break;
                    case "10024"://智慧导诊
                    case "10099"://智慧导诊
                    case "10118"://发热随访
                        // The patient serial number is read as an ID number; gender and age stay
                        // empty strings unless it matches the 15- or 18-character pattern below.
                        String idNo = patient.getPatientSn();
                        String name = patient.getName();
                        String pid = patient.getPid();
                        // 通过身份证判断用户性别 年龄
                        String gender = "";
                        String age = "";
                        // Only an ID number (15 digits, or 17 and a check digit or X) gives them.
                        if (!TextUtils.isEmpty(idNo) && idNo.matches("^\\d{15}$|^\\d{17}[0-9Xx]$")) {
                            //一代身份证长度为一五位，二代为十八位
                            int idLength = idNo.length();
                            // In the eighteen-character form the birth date sits at indexes 6 to
                            // 13 as yyyyMMdd, and the parity of the 17th character gives gender,
                            // odd for 男 and even for 女.
                            if (idLength == 18) {
                                // 二代身份证逻辑处理
                                String idNoYear = idNo.substring(6).substring(0, 4);//获得出生年份的正确位置
                                String idNoMonth = idNo.substring(10).substring(0, 2);//获得出生月份的正确位置
                                String idNoDay = idNo.substring(12, 14);//获得出生日的正确位置
                                // Index 16 is always a digit, because the pattern lets only the
                                // last character be X, so parseInt cannot fail here.
                                int value = Integer.parseInt(idNo.substring(16).substring(0, 1));
                                gender = value % 2 == 0 ? "女" : "男";
                                //判断年龄
                                Date currentTime = new Date();//获取当前时间;
                                SimpleDateFormat formatterYear = new SimpleDateFormat("yyyy-MM-dd");
                                String localYear = formatterYear.format(currentTime).substring(0, 4);//获取当前年份
                                SimpleDateFormat formatterMonth = new SimpleDateFormat("yyyy-MM-dd");
                                String localMonth = formatterMonth.format(currentTime).substring(5, 7);//获取当前月份
                                String localDay = formatterMonth.format(currentTime).substring(8, 10);//获取当前日
                                // Age is the year difference, reduced by one when this year's
                                // birthday is still ahead; month and day are joined as MMdd and
                                // compared as numbers, so a birth of 1105 against a current 0302
                                // (parsed as 302) gives 1105 > 302 and subtracts one.
                                int age_int = Integer.parseInt(localYear) - Integer.parseInt(idNoYear);
                                if (Integer.parseInt(idNoMonth + idNoDay) > Integer.parseInt(localMonth + localDay)) {
                                    // 今年未过生日
                                    age_int = age_int - 1;
                                }
                                age = age_int + "";
                            } else {
                                // 一代身份证处理
                                String idNoYear = "19" + idNo.substring(6, 8);//获得出生年份的正确位置
                                String idNoMonth = idNo.substring(8, 10);//获得出生月份的正确位置
                                String idNoDay = idNo.substring(10, 12);//获得出生日的正确位置
                                int value = Integer.parseInt(idNo.substring(14, 15));//根据身份证进行性别判断
                                gender = value % 2 == 0 ? "女" : "男";
                                //判断年龄
                                Date currentTime = new Date();//获取当前时间;
                                SimpleDateFormat formatterYear = new SimpleDateFormat("yyyy-MM-dd");
                                String localYear = formatterYear.format(currentTime).substring(0, 4);//获取当前年份
                                SimpleDateFormat formatterMonth = new SimpleDateFormat("yyyy-MM-dd");
                                String localMonth = formatterMonth.format(currentTime).substring(5, 7);//获取当前月份
                                String localDay = formatterMonth.format(currentTime).substring(8, 10);//获取当前日
                                int birthValue = Integer.parseInt(idNoMonth + idNoDay);
                                int ageValue = Integer.parseInt(localMonth + localDay);
                                int age_int;
                                // This is the same birthday test as the 18-digit branch, written
                                // the other way round; a birth MMdd equal to today's counts as
                                // already passed, so the full year difference is kept.
                                if (birthValue <= ageValue) {
                                    // 已过生日
                                    age_int = Integer.parseInt(localYear) - Integer.parseInt(idNoYear);
                                } else {
                                    // 未满年龄
                                    age_int = Integer.parseInt(localYear) - Integer.parseInt(idNoYear) - 1;
                                }

                                age = age_int + "";
                            }
                        }
                        // Fever follow-up is the only code here that also receives the ID number,
                        // and it closes this screen after launching; return keeps the triage call
                        // from running as well.
                        if (serviceCode.equals("10118")){//发热随访
                            BusinessUtil.turn2FeverFollowUp(SelectMemberActivity.this, pubService, gender, age, pid, name, idNo);
                            SelectMemberActivity.this.finish();
                            return;
                        }
                        // Codes 10024 and 10099 both open smart triage with the same arguments and
                        // an empty ID argument.
                        if (serviceCode.equals("10024"))//智慧导诊
                            BusinessUtil.turn2smartTriage(SelectMemberActivity.this, pubService, gender, age, pid, name, "");
                        else
                            BusinessUtil.turn2smartTriage(SelectMemberActivity.this, pubService, gender, age, pid, name, "");
                        break;
                    case "000008"://术后管理
                        if (isCardBound(patient)) {
                            //判断是否需要绑卡，未绑卡提醒用户绑卡
                            ReactNativeActivity.operationPatient = patient;
                            BusinessUtil.turn2RN(SelectMemberActivity.this, "OperationState");

                        } else {
                            ToastUtil.show(ResourceUtils.getString(R.string.txt_home_service_not_bind_card2));
                        }
                        break;
                    case "000006"://病历打印
                        if (isCardBound(patient)) {
                            //判断是否需要绑卡，未绑卡提醒用户绑卡
                            ReactNativeActivity.operationPatient = patient;
                            BusinessUtil.turn2RN(SelectMemberActivity.this, "MRPrint");
                        } else {
                            ToastUtil.show(ResourceUtils.getString(R.string.txt_home_service_not_bind_card2));
                        }
                        break;

                    case "10189"://康复管理
                        // This code needs a cached user, and with none the click does nothing; the
                        // mobile number and pid are joined as mobile|pid, encrypted with AesUtil
                        // and sent as the param value of the target's patient/getauth path.
                        User user = DataCache.getInstance().getUser();
                        if (user != null) {
                            String req = user.getMobile() + "|" + patient.getPid();
                            String param = AesUtil.encrypt("", req);
                            String url = pubService.getTargetUrl() + "patient/getauth?param=" + param;
                            Intent intent = new Intent(SelectMemberActivity.this, HtmlActivity.class);
                            intent.putExtra("webUrl", url);
                            intent.putExtra("specialTag", "10189");
                            intent.putExtra("title", "康复管理");
                            startActivity(intent);
                        }
                        break;
                    default:
                        // Type 1 opens an H5 page through ServiceNavigator with the intent's visit
                        // list and the loaded patients, but only when isShouldDealWithNewHtml
                        // agrees; type 5 opens a mini program for the patient; any other type does
                        // nothing.
                        if (pubService.getTargetPageType().equals("1")) {//正常h5
                            ArrayList<VisitRecordL> visits = (ArrayList<VisitRecordL>) getIntent().getSerializableExtra(visitRecordLastKey);                            if (BusinessUtil.isShouldDealWithNewHtml(pubService)) {
                                ServiceNavigator.openServiceLink(SelectMemberActivity.this, patient, pubService, visits,patients);
                            }
                        } else if (pubService.getTargetPageType().equals("5")) {//小程序
                            BusinessUtil.operateMiniProgram(SelectMemberActivity.this, pubService.getTargetUrl(), patient);
                        }
                        break;
                }
            }
        });

        // The spinner shows until showPatients hides it, and pull-to-refresh reloads through the
        // same presenter call that initData uses.
        showRefreshing();
        mSrlMember.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                ((MemberHomePresenter) presenter).loadPatients();
            }
        });
    }

    /**
     * Hands the logged-in user's id, the hospital number, the patient and the service to the
     * presenter; these match the arguments onVisitRecordSelected expects back.
     */
    private void loadServicePage(String hospitalNo, Patient patient, AisAppPubService pubService) {
        String userId = MainApplication.getCurrentUser().getUserId();
        ((MemberHomePresenter) presenter).loadLatestVisit(userId, hospitalNo, patient, pubService);
    }


    @Override
    public void initData() {
        ((MemberHomePresenter) presenter).loadPatients();
    }

    @Override
    public void showPatients(List<Patient> data) {
        // The list is stored before the empty check, so an empty result replaces patients while
        // the adapter keeps showing its previous rows.
        patients = data;
        hideRefreshing();
        if (!CommonUtils.isListEmpty(data)) {
            adapter.setNewData(data);
        }
    }

    private void showRefreshing() {
        // The call is posted rather than made directly, so setRefreshing runs after the view has
        // been laid out; an indicator switched on during initView may otherwise not appear.
        mSrlMember.post(new Runnable() {
            @Override
            public void run() {
                mSrlMember.setRefreshing(true);
            }
        });
    }

    private void hideRefreshing() {
        mSrlMember.setRefreshing(false);
    }

    /**
     * 判断是否绑卡
     */
    private boolean isCardBound(Patient patient) {
        // Bound means the flag string equals "1"; codes 10068, 000008 and 000006 require it, and
        // so does the visit-record path.
        return patient.getBindCardFlag().equals("1");
    }

    /**
     * 进入指标解读
     */
    private void openHealthIndex(Patient patient, AisAppPubService pubService) {
        // Builds targetUrl?action=health_index&partner=…&parameter= and then appends the encrypted
        // patient query; the plain query string starts with its own &.
        String hosNo = CommonUtils.getHospitalNo();
        StringBuilder mUserBuilder = new StringBuilder();
        mUserBuilder.append(pubService.getTargetUrl()).append("?action=health_index");
        mUserBuilder.append("&partner=").append("YOUR_PARTNER_ID");
        mUserBuilder.append("&parameter=");
        String patientSn = patient.getPatientSn();
        String params = "";
        // idNo is added only when the serial number is present; otherwise the same fields are sent
        // without it.
        if (TextUtils.isEmpty(patientSn)) {
            params = "&userId=" + MainApplication.getCurrentUser().getUserId()
                    + "&patientName=" + patient.getName() + "&pid=" + patient.getPid()
                    + "&hospitalNo=" + hosNo
                    + "&app=YOUR_APP_ID" + "&pageVersion=1.1.0";
        } else {
            params = "&userId=" + MainApplication.getCurrentUser().getUserId()
                    + "&patientName=" + patient.getName() + "&pid=" + patient.getPid()
                    + "&idNo=" + patientSn + "&app=YOUR_APP_ID" + "&hospitalNo=" + hosNo
                    + "&pageVersion=1.1.0";
        }
        try {
            // The query is encrypted first and then URL-encoded, so the encrypted text travels as
            // a single query value; any exception is printed and no page opens.
            String targetString = DesUtils.encryptDes(params, "YOUR_DES_KEY");
            targetString = URLEncoder.encode(targetString, "UTF-8");
            mUserBuilder.append(targetString);
            Intent findIntent = new Intent(this, HtmlActivity.class);
            findIntent.putExtra("webUrl", mUserBuilder.toString());
            findIntent.putExtra("hideToolbar", true);
            startActivity(findIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据 pub_service 和 patient 查找最新的就诊记录
     */
    private void openWithVisitRecord(Patient patient, AisAppPubService pubService) {
        String serviceCode = pubService.getServiceCode();
        // Uses the visit list passed in the intent, not a server call; an empty visit list or an
        // empty loaded patient list stops here with the not-bound toast.
        ArrayList<VisitRecordL> visits = (ArrayList<VisitRecordL>) getIntent().getSerializableExtra(visitRecordLastKey);
        if (CommonUtils.isListEmpty(visits) || CommonUtils.isListEmpty(patients)) {
            ToastUtil.show(ResourceUtils.getString(R.string.txt_home_service_not_bind_card));
            return;
        }
        String serUrl = pubService.getTargetUrl();
        String patientId = null;
        if (isCardBound(patient)) {
            // Takes the first visit whose pid matches the patient, has a patientId and comes with
            // a non-empty target URL; when none matches, patientId stays null and openServiceUrl
            // shows its unsupported toast.
            for (VisitRecordL visit : visits) {
                if (patient.getPid().equals(visit.getPid()) && !TextUtils.isEmpty(visit.getPatientId()) && !TextUtils.isEmpty(pubService.getTargetUrl())) {
                    patientId = visit.getPatientId();
                    break;
                }
            }
            openServiceUrl(patient, patientId, serviceCode, serUrl);
        } else {
            // 提醒未绑卡
            ToastUtil.show(ResourceUtils.getString(R.string.txt_home_service_not_bind_card2));
        }

    }

    @Override
    public void onVisitRecordSelected(VisitRecordL visit, AisAppPubService pubService, Patient patient) {
        // Receives the latest visit fetched for codes 10023 and 10037 and opens the service with
        // that visit's patientId, the same path the local lookup takes.
        openServiceUrl(patient, visit.getPatientId(), pubService.getServiceCode(), pubService.getTargetUrl());
    }

    /**
     * 打开服务首页
     */
    private void openServiceUrl(Patient patient, String patientId, String serviceCode, String url) {
        // An empty patientId opens nothing and shows a message instead, and 10023 gets its own
        // wording.
        if (!TextUtils.isEmpty(patientId)) {
            try {
                if ("10023".equals(serviceCode)) {
                    // For 10023 the patientId is Base64-encoded and then URL-encoded; a target
                    // ending in ? gets patientId= appended directly, any other target gets
                    // ?patientId=.
                    patientId = Base64.encodeToString(patientId.getBytes(), Base64.NO_WRAP);
                    patientId = URLEncoder.encode(patientId, "utf-8");
                    url = url + (url.endsWith("?") ? "patientId=" + patientId : "?patientId=" + patientId);
                } else if ("10037".equals(serviceCode)) {
                    // For 10037 the raw patientId is appended straight to the target URL, so the
                    // target must end where the id belongs.
                    url = url + patientId;
                } else if ("10022".equals(serviceCode)) {
                    // For 10022 the patientId is used only for the emptiness check, and the target
                    // URL is replaced by the screening URL.
                    url = buildScreeningUrl(patient);
                } else if ("10110".equals(serviceCode)) {
                    // For 10110 the ID number, pid, name and patientId are packed into JSON, then
                    // Base64- and URL-encoded as patientInfo, with the same ? rule as 10023; codes
                    // not listed keep their URL unchanged.
                    HashMap<String, String> ser2param = new HashMap<>();
                    ser2param.put("idNo", patient.getPatientSn());
                    ser2param.put("pid", patient.getPid());
                    ser2param.put("name", patient.getName());
                    ser2param.put("patientId", patientId);
                    String patientInfo = JsonUtil.toJson(ser2param);
                    patientInfo = Base64.encodeToString(patientInfo.getBytes(), Base64.NO_WRAP);
                    patientInfo = URLEncoder.encode(patientInfo, "utf-8");
                    url = url + (url.endsWith("?") ? "patientInfo=" + patientInfo : "?patientInfo=" + patientInfo);
                }
                Intent intent = new Intent(SelectMemberActivity.this, HtmlActivity.class);
                intent.putExtra("serviceCode", serviceCode);
                intent.putExtra("webUrl", url);
                // Only the screening page is started for a result, so its RESULT_OK can close this
                // picker in onActivityResult.
                if ("10022".equals(serviceCode)) {
                    intent.putExtra("specialTag", "10022");
                    startActivityForResult(intent, requestCode);
                } else {
                    startActivity(intent);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            if ("10023".equals(serviceCode)) {
                ToastUtil.show("暂不支持订餐");
            } else {
                ToastUtil.show("暂不支持查看");
            }
        }
    }

    private String buildScreeningUrl(Patient patient) throws UnsupportedEncodingException {
        // Counts as a test build unless the environment is online or gray; each case formats its
        // own string-resource template with the app id.
        boolean isTest = !(BusinessUtil.isOnlineEnvironment() || BusinessUtil.isGrayEnvironment());
        String urlWithAppId = isTest ? String.format(ResourceUtils.getString(R.string.txt_home_out_patient_screening_url_test), "YOUR_APP_ID") :
                String.format(ResourceUtils.getString(R.string.txt_home_out_patient_screening_url_online), "YOUR_APP_ID");
        HashMap<String, String> params = new HashMap<>();
        params.put("appCode", "YOUR_APP_ID");
        params.put("hospitalNo", CommonUtils.getHospitalNo());
        params.put("pid", patient.getPid());
        params.put("plat", "AD");
        params.put("userId", MainApplication.getCurrentUser().getUserId());
        // The JSON is URL-encoded, then Base64-encoded, then URL-encoded again; the receiving page
        // has to undo these three steps in reverse order, so changing one breaks decoding.
        String bizJson = JsonUtil.toJson(params);
        bizJson = URLEncoder.encode(bizJson, "utf-8");
        bizJson = Base64.encodeToString(bizJson.getBytes(), Base64.NO_WRAP);
        bizJson = URLEncoder.encode(bizJson, "utf-8");
        // bizContent follows the same ? rule as the URLs in openServiceUrl.
        return urlWithAppId + (urlWithAppId.endsWith("?") ? "bizContent=" + bizJson : "?bizContent=" + bizJson);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the screening page closes this screen; any other result
        // leaves the picker open.
        if (resultCode == RESULT_OK) {
            if (requestCode == SelectMemberActivity.requestCode) {
                onBackPressed();
            }

        }
    }
}
