package com.landatro.mobilemrb.rn;

import android.os.Bundle;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;
import com.google.gson.Gson;
import com.landatro.mocire.baserxmvp.app.activity.ActivityStack;
import com.landatro.mociremrb.bean.Patient;
import com.landatro.mociremrb.common.CommonParams;
import com.dorredor.baseframe.utils.PreferenceUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The React Native page. BusinessUtil.turn2RN opens it through the package's REACTNATIVE action
 * after storing the module to show under "flavor_rnmodule"; other screens open it by class after
 * naming the page in CommonParams.sharedParam. The screens that open it leave what the module needs
 * in the static fields below, which it hands to the page as its launch options when it starts
 * (launchOptions).
 */
public class ReactNativeActivity extends ReactActivity {

    public static String currentPid;
    public static String currentName;
    public static String physicalExamData;
    public static String homePageFlag;
    public static String scanReportsFlag;
    public static String paramsDic;
    public static String sickModelArray;
    public static int currentIndex;
    public static int dataCount;
    public static String listJson;
    public static int classifyValue;
    public static String scanFlag;
    public static String paramsJson;
    public static String visitRecordJson;
    public static String examFlag;
    public static int scanReportIndex;
    public static int scanReportType;
    public static String scanReportsJson;
    public static int reportIndex;
    public static int reportType;
    public static String reportList;
    public static String serviceParams10074;
    public static String serviceParams10105;
    public static String serviceParams10150;
    public static String messageExtra10074;
    public static String messageExtra10105;
    public static String messageExtra10150;
    public static String appointmentParams;
    public static String appointmentExtra;
    public static Patient appointmentPatient;
    public static Patient operationPatient;
    public static Patient counselingPatient;
    public static String pharmacistConsultInfo;
    public static String agreementHospitalNo;
    public static String agreements;
    public static String faceFlag;
    public static String mineBarCode;

    /**
     * The page that a screen names in CommonParams.sharedParam when it starts this activity by class;
     * the stored "flavor_rnmodule" when turn2RN or a push starts it through the REACTNATIVE action (and
     * in the constructor, which has no intent yet).
     */
    @Override
    protected String getMainComponentName() {
        return getIntent() != null && getIntent().getAction() == null ? CommonParams.sharedParam
                : PreferenceUtils.getInstance().getString("flavor_rnmodule");
    }

    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            // ReactActivity makes the delegate in its constructor; the page is chosen when it starts.
            @Override
            public String getMainComponentName() {
                return ReactNativeActivity.this.getMainComponentName();
            }

            @Override
            protected Bundle getLaunchOptions() {
                return launchOptions();
            }
        };
    }

    /**
     * The page's launch options: the intent's extras, CommonParams.sharedParam and the static fields
     * above, each under its own name (a patient as its JSON).
     */
    Bundle launchOptions() {
        Bundle options = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        options.putString("sharedParam", CommonParams.sharedParam);
        for (Field field : ReactNativeActivity.class.getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || !Modifier.isPublic(field.getModifiers())) {
                continue;
            }
            try {
                Object value = field.get(null);
                if (value instanceof Integer) {
                    options.putInt(field.getName(), (Integer) value);
                } else {
                    options.putString(field.getName(), value == null || value instanceof String ? (String) value : new Gson().toJson(value));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityStack.getInstance().push(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().removeActivity(this);
    }
}
