/*
 * Exercises SingleReportTypeEmrActivity and SingleHelathReciptTypeEmrActivity under Robolectric
 * against a local test server, building one screen per test through open with the ReportTypeCode
 * extra. setUp stores U1001's ticket and a current user and clears the cached patients, so each
 * screen fetches the patient tabs and their reports itself. Tests wait for text in the vp_emr
 * pager, then assert on the tabs, the lists and the params left for ReactNativeActivity. One test
 * holds back the first report-type request with a semaphore, to check that a late answer for one
 * patient does not land on another patient's tab.
 */
package com.landatro.mobilemrb.ui.main.emr.report_type;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static com.landatro.mobilemrb.ScreenTestSupport.holdFirstRequest;
import static com.landatro.mobilemrb.ScreenTestSupport.release;
import static com.landatro.mobilemrb.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorredor.baseframe.utils.PreferenceUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import server.Sessions;
import server.StandInServer;
import server.Store;

/**
 * The screens of one report type against the stand-in server: user U1001's default patient P1001 has
 * reports of type 1 (血常规), 2 (胸部X线, 胸部CT), 5 and 6 (高血压健康处方, a health prescription).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class SingleReportTypeEmrActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        // Clearing the cached patients makes the screen fetch them again, which gives it one tab
        // per patient.
        BusinessApplication.setPatients(null);
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), "U1001"));
        User user = new User();
        user.setUserId("U1001");
        BusinessApplication.setCurrentUser(user);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static <T extends Activity> T open(Class<T> screen, String reportType) {
        // Tests pass null for screens they open without a report type code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("ReportTypeCode", reportType);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void showsTheReportsOfTheTypeItIsOpenedFor() throws Exception {
        SingleReportTypeEmrActivity reports = open(SingleReportTypeEmrActivity.class, "2");
        View pages = reports.findViewById(R.id.vp_emr);
        await(() -> texts(pages).contains("胸部CT"));

        List<String> shown = texts(pages);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("检查报告", "胸部X线", "胸部CT")));
        assertFalse(shown.contains("检验报告"));
        assertFalse(shown.contains("血常规"));
        TabLayout patients = reports.findViewById(R.id.tl_report);
        // Two tabs, one per patient of U1001; the selected one is the default patient.
        assertEquals(2, patients.getTabCount());
        assertEquals("李明", patients.getTabAt(patients.getSelectedTabPosition()).getText().toString());
    }

    @Test
    public void reportTypesThatComeAfterTheUserMovedToAnotherPatientStayOffThatPatientsTab() throws Exception {
        server.store().first("patients", "pid", "P1002").addProperty("bindCardFlag", "1");
        // The first answer of report types, 李明's, is held back until the user has moved on.
        AtomicInteger typeRequests = new AtomicInteger();
        // holdFirstRequest returns the semaphore on which the first queryreporttypeview request
        // waits, and it counts these requests in typeRequests.
        Semaphore held = holdFirstRequest("queryreporttypeview", typeRequests);
        SingleReportTypeEmrActivity reports = open(SingleReportTypeEmrActivity.class, null);
        ViewGroup pages = reports.findViewById(R.id.vp_emr);
        // One counted request means the default patient's report types have been asked for and
        // that answer is being held.
        await(() -> typeRequests.get() == 1);
        TabLayout patients = reports.findViewById(R.id.tl_report);
        // Selecting the second patient starts a request that is not held, so that patient's 心电图
        // report shows while the first answer is still pending.
        patients.getTabAt(1).select();
        await(() -> texts(pages).contains("心电图"));

        // The first patient's answer arrives only now, after the user has moved on.
        release(held);

        // Every page of the pager is checked: whichever page shows 心电图 must not have gained 检验报告
        // from the late answer.
        for (int i = 0; i < pages.getChildCount(); i++) {
            List<String> page = texts(pages.getChildAt(i));
            if (page.contains("心电图")) assertFalse(page.toString(), page.contains("检验报告"));
        }
    }

    @Test
    public void aTypeThePatientHasNoReportsOfShowsTheEmptyState() throws Exception {
        // The patient has no reports of type 9.
        SingleReportTypeEmrActivity reports = open(SingleReportTypeEmrActivity.class, "9");
        View pages = reports.findViewById(R.id.vp_emr);
        await(() -> texts(pages).contains("暂无报告"));

        assertTrue(texts(pages).contains("暂无报告"));
        // With no reports, the classification list is hidden as well as the empty-state text being
        // shown.
        assertEquals(View.GONE, reports.findViewById(R.id.rcv_classify).getVisibility());
    }

    @Test
    public void theHealthPrescriptionScreenListsThePatientsHealthPrescriptions() throws Exception {
        SingleHelathReciptTypeEmrActivity prescriptions = open(SingleHelathReciptTypeEmrActivity.class, null);
        View pages = prescriptions.findViewById(R.id.vp_emr);
        await(() -> texts(pages).contains("高血压健康处方"));

        List<String> shown = texts(pages);
        // The prescription's date is shown in dotted form.
        assertTrue(shown.toString(), shown.contains("2024.01.10"));
        assertFalse(shown.contains("胸部CT"));
    }

    @Test
    public void aHealthPrescriptionOpensTheReportScreenOnTheListedType() throws Exception {
        SingleHelathReciptTypeEmrActivity prescriptions = open(SingleHelathReciptTypeEmrActivity.class, null);
        View pages = prescriptions.findViewById(R.id.vp_emr);
        await(() -> texts(pages).contains("高血压健康处方"));

        ((RecyclerView) pages.findViewById(R.id.rcv_date_detail)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject params = JsonParser.parseString(ReactNativeActivity.paramsDic).getAsJsonObject();
        // reportTypes is a JSON array holding only type 6, compared as raw JSON text.
        assertEquals("[\"6\"]", params.get("reportTypes").toString());
        assertEquals("健康处方", Store.text(params, "reportClass"));
    }
}
