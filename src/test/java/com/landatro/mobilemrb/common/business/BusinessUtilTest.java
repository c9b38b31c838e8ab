/*
 * Checks BusinessUtil's navigation helpers by reading the intents they start. turn2RN is called
 * from an activity and from the application, and must save the module name in preferences.
 * turn2smartTriage must open HtmlActivity with the patient details in the page URL, and isHospital
 * must answer true only for "jxsryy" among the names checked.
 */
package com.landatro.mobilemrb.common.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.dorredor.baseframe.BaseApplication;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.landatro.mociremrb.bean.AisAppPubService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BusinessUtilTest {

    @Test
    public void turn2RNOpensTheReactNativePageOnTheChosenModule() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Map<String, String> extras = new HashMap<>();
        extras.put("initPage", "1");

        // Started from an activity context, the intent must not add FLAG_ACTIVITY_NEW_TASK.
        BusinessUtil.turn2RN(activity, "10129", extras);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.peldeza.jxsryy.action.REACTNATIVE", started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_DEFAULT));
        assertEquals("1", started.getStringExtra("initPage"));
        assertEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
        // The module is handed over through preferences under "flavor_rnmodule", not through the
        // intent.
        assertEquals("10129", PreferenceUtils.getInstance().getString("flavor_rnmodule"));
    }

    @Test
    public void turn2RNFromTheApplicationStartsItInANewTask() {
        Application app = RuntimeEnvironment.getApplication();

        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-activity
        // context, so this call must set it.
        BusinessUtil.turn2RN(app, "MyFeedBack");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.peldeza.jxsryy.action.REACTNATIVE", started.getAction());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals("MyFeedBack", PreferenceUtils.getInstance().getString("flavor_rnmodule"));
    }

    @Test
    public void onlyThisBuildsHospitalTakesTheHospitalRoutes() {
        assertTrue(BusinessUtil.isHospital("jxsryy"));
        assertFalse(BusinessUtil.isHospital("bj_yyel"));
        assertFalse(BusinessUtil.isHospital("chaoyang"));
    }

    @Test
    public void smartTriageOpensTheServicePageWithThePatient() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AisAppPubService service = new AisAppPubService();
        service.setTargetUrl("https://triage.example/index.html");

        // The gender, age, patient id and name must come back as query parameters; the last
        // argument is not checked.
        BusinessUtil.turn2smartTriage(activity, service, "女", "34", "P7", "王 芳", "");

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.landatro.mobilemrb.ui.HtmlActivity", started.getComponent().getClassName());
        Uri url = Uri.parse(started.getStringExtra("webUrl"));
        assertEquals("triage.example", url.getHost());
        assertEquals("女", url.getQueryParameter("gender"));
        assertEquals("34", url.getQueryParameter("age"));
        assertEquals("P7", url.getQueryParameter("pid"));
        // getQueryParameter decodes the value, so a name containing a space survives the round
        // trip.
        assertEquals("王 芳", url.getQueryParameter("name"));
    }
}
