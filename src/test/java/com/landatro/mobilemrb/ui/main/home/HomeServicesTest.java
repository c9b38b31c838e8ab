/*
 * Checks where a tap on a home-tab service leads, under Robolectric against a local test server
 * that backs both the business URL and the outside URL. tap logs U1001 in through MainActivity and
 * waits until the user, the named service and the latest visits are shown. It then clicks every
 * service row with that name and returns the next activity that MainActivity started. Tests assert
 * on that intent and often build its target screen with open to check what the screen lists. The
 * triage tests instead build SelectMemberActivity directly with a triage service and read the age
 * query parameter of the page it starts, after rewriting the patients' ID numbers in the store.
 */
package com.landatro.mobilemrb.ui.main.home;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static com.landatro.mobilemrb.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mobilemrb.ui.main.home.member.SelectMemberActivity;
import com.landatro.mobilemrb.ui.main.medication.MedInstructionActivity;
import com.landatro.mocire.hybird.WebviewBridgeActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.AisAppPubService;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.bean.VisitRecordL;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.List;

import server.Sessions;
import server.StandInServer;

/**
 * A tap on a service of the home tab, against the stand-in server (user U1001): 护士上门 (10054) opens
 * its own hospital screen, 住院订餐 (10023, an H5 page offered at H001 and not yet at H002) the hospital
 * picker, 用药指导 (10026) the medication guide, 消息通知 (10011, an H5 page for a patient) the member
 * picker, 互联网复诊 (10049, a consult service) the consult page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class HomeServicesTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        // The outside URL points at the same server, so page URLs built from it resolve to this
        // server's static pages.
        BusinessApplication.setOutsideUrl(server.url());
        BusinessApplication.setCurrentUser(null);
        BusinessApplication.setPatients(null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs U1001 in, waits for the home tab's services and latest visits, taps the named service. */
    private Intent tap(String serviceName) throws InterruptedException {
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), "U1001"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ticketLogin", true)).setup().get();
        RecyclerView services = main.findViewById(R.id.rcv_business);
        // All three conditions are needed: the click handler uses the current user, the service
        // row must be laid out, and some services pass the latest visits (which include 高血压) on in
        // the intent.
        await(() -> main.getCurrentUser() != null && texts(services).contains(serviceName) && texts(main.findViewById(R.id.vp_home)).contains("高血压"));
        for (int i = 0; i < services.getChildCount(); i++) {
            View item = services.getChildAt(i);
            if (texts(item).contains(serviceName)) {
                item.performClick();
            }
        }
        // Robolectric records started activities instead of launching them; this returns the
        // earliest one not yet taken, or null if the tap started none.
        return shadowOf(main).getNextStartedActivity();
    }

    private static <T extends Activity> View open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get().getWindow().getDecorView();
    }

    @Test
    public void aServiceOfAScreenOpensThatScreenForItsCode() throws Exception {
        Intent started = tap("护士上门");

        // This SelectHospitalActivity is the class in the home package; the H5 test below expects
        // the one in the selectHospital package.
        assertEquals(SelectHospitalActivity.class.getName(), started.getComponent().getClassName());
        View hospitals = open(SelectHospitalActivity.class, started);
        await(() -> texts(hospitals).contains("市第一人民医院东院"));
        assertTrue(texts(hospitals).toString(), texts(hospitals).containsAll(Arrays.asList("市第一人民医院", "市第一人民医院东院")));
    }

    @Test
    public void anH5ServiceOpensTheHospitalPickerWithTheHospitalsOfferingIt() throws Exception {
        Intent started = tap("住院订餐");

        Class<?> picker = com.landatro.mobilemrb.ui.main.selectHospital.SelectHospitalActivity.class;
        assertEquals(picker.getName(), started.getComponent().getClassName());
        assertEquals("10023", ((AisAppPubService) started.getSerializableExtra("pubService")).getServiceCode());
        List<VisitRecordL> visits = (List<VisitRecordL>) started.getSerializableExtra("visitRecordLast");
        // The picker receives the service and the latest visits, of which there are two here.
        assertEquals(2, visits.size());
        View hospitals = open(com.landatro.mobilemrb.ui.main.selectHospital.SelectHospitalActivity.class, started);
        await(() -> texts(hospitals).contains("市第一人民医院东院"));
        List<String> shown = texts(hospitals);
        // Both hospitals are listed, along with the first one's address line.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("市第一人民医院", "人民路1号", "市第一人民医院东院")));
    }

    @Test
    public void theMedicationGuideOpensItsScreenWithThePatientsPrescriptions() throws Exception {
        Intent started = tap("用药指导");

        assertEquals(MedInstructionActivity.class.getName(), started.getComponent().getClassName());
        View guide = open(MedInstructionActivity.class, started);
        await(() -> texts(guide).contains("慢病处方"));
        assertTrue(texts(guide).toString(), texts(guide).containsAll(Arrays.asList("用药指导", "李明", "门诊处方", "慢病处方")));
    }

    @Test
    public void aServiceOfTheMemberPickerOpensItsPageForAPatientWithACard() throws Exception {
        Intent started = tap("消息通知");

        assertEquals(SelectMemberActivity.class.getName(), started.getComponent().getClassName());
        SelectMemberActivity picker = Robolectric.buildActivity(SelectMemberActivity.class, started).setup().get();
        RecyclerView members = picker.findViewById(R.id.rcv_member);
        await(() -> texts(members).contains("王芳"));
        for (int i = 0; i < members.getChildCount(); i++) {
            // A patient without a bound card only produces a toast, so the next started activity
            // read below comes from the second patient's click.
            if (texts(members.getChildAt(i)).contains("王芳")) members.getChildAt(i).performClick();
        }
        assertEquals("该就诊人未绑定就诊卡，请先绑卡", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < members.getChildCount(); i++) {
            if (texts(members.getChildAt(i)).contains("李明")) members.getChildAt(i).performClick();
        }
        Intent page = shadowOf(picker).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is the server's URL followed by the notices path.
        assertEquals(server.url() + "/static/notices.html", page.getStringExtra("webUrl"));
    }

    @Test
    public void theTriagePageGetsThePatientsAgeInFullYearsFromTheIdNumber() throws Exception {
        // 李明 (an 18-digit number) has his birthday tomorrow, 王芳 (a 15-digit one) had hers yesterday.
        LocalDate today = LocalDate.now();
        // Birthdays one day after and one day before today, thirty years back, make the first
        // patient still 29 and the second already 30.
        LocalDate coming = today.plusDays(1).minusYears(30);
        LocalDate past = today.minusDays(1).minusYears(30);
        // 6 digits, then the yyyyMMdd birth date, then 4 digits make an 18-digit number.
        server.store().first("patients", "pid", "P1001").addProperty("patientSn", "360102" + coming.format(DateTimeFormatter.BASIC_ISO_DATE) + "1234");
        // The 15-digit form has a two-digit year, yyMMdd, followed by three digits.
        server.store().first("patients", "pid", "P1002").addProperty("patientSn", "360102" + past.format(DateTimeFormatter.ofPattern("yyMMdd")) + "432");
        for (String name : Arrays.asList("李明", "王芳")) {
            // Period.between counts only whole years, so it gives 29 for the coming birthday and
            // 30 for the past one.
            int expected = Period.between(name.equals("李明") ? coming : past, today).getYears();
            assertEquals(name, String.valueOf(expected), triagePageOf(name).getQueryParameter("age"));
        }
    }

    @Test
    public void aPatientNumberThatIsNoIdNumberOpensTheTriagePageWithoutAnAge() throws Exception {
        // The stand-in's patient numbers are of the form SN0001001.
        assertEquals("", triagePageOf("李明").getQueryParameter("age"));
    }

    /** Opens the member picker for the triage service as U1001 and taps the named patient. */
    private Uri triagePageOf(String name) throws InterruptedException {
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), "U1001"));
        User user = new User();
        user.setUserId("U1001");
        BusinessApplication.setCurrentUser(user);
        AisAppPubService triage = new AisAppPubService();
        // The service is given code 10024 and the server's triage page as its target, and the
        // picker adds the age to that URL.
        triage.setServiceCode("10024");
        triage.setTargetUrl(server.url() + "/static/triage.html");
        SelectMemberActivity picker = Robolectric.buildActivity(SelectMemberActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectMemberActivity.class).putExtra(SelectMemberActivity.pubServiceKey, triage)).setup().get();
        RecyclerView members = picker.findViewById(R.id.rcv_member);
        await(() -> texts(members).contains(name));
        for (int i = 0; i < members.getChildCount(); i++) {
            if (texts(members.getChildAt(i)).contains(name)) members.getChildAt(i).performClick();
        }
        // The member picker starts the page with its URL in the webUrl extra; parsing that URL
        // exposes the query parameters.
        return Uri.parse(shadowOf(picker).getNextStartedActivity().getStringExtra("webUrl"));
    }

    @Test
    public void aConsultServiceOpensTheConsultPage() throws Exception {
        Intent started = tap("互联网复诊");

        assertEquals(WebviewBridgeActivity.class.getName(), started.getComponent().getClassName());
        Uri page = Uri.parse(started.getStringExtra("webUrl"));
        // Scheme, authority and path are compared without the query, because the query carries the
        // service as JSON in its data parameter.
        assertEquals(server.url() + "/static/consult.html", page.getScheme() + "://" + page.getAuthority() + page.getPath());
        assertEquals("10049", JSON.parseObject(page.getQueryParameter("data")).getString("serviceCode"));
    }
}
