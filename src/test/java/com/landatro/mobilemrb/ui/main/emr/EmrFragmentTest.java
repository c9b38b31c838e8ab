/*
 * Drives the main screen's EMR tab under Robolectric against a local test server that is started
 * for each test, and checks the visit filter, the visit category icons and the report view. Each
 * test logs user U1001 in through openEmr, switches the pager to the EMR tab and waits until the
 * examination record appears, so every assertion starts from a loaded list. Tests that change
 * fixture data do so on server.store() before calling openEmr, because the screen reads the store
 * only while it loads. Clicks go through click, which drains the main looper so that work posted
 * by a click finishes before the next step.
 */
package com.landatro.mobilemrb.ui.main.emr;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static com.landatro.mobilemrb.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.landatro.mobilemrb.rn.ReactNativeActivity;
import com.landatro.mobilemrb.ui.main.MainActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.DocIndexByDate;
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

import server.Sessions;
import server.StandInServer;
import server.Store;

/**
 * The EMR tab's filter and its report view against the stand-in server: user U1001's default
 * patient P1001 has an in-patient visit (急性支气管炎) and an examination (右腕骨折), and reports of
 * types 1, 2, 5 and 6.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class EmrFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take any free port; its url is then given to the app, so every
        // request from the screen reaches this server.
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        // Clearing the cached user and patients keeps an earlier test's login from carrying over,
        // so the screen has to fetch both with the ticket.
        BusinessApplication.setCurrentUser(null);
        BusinessApplication.setPatients(null);
    }

    @After
    public void tearDown() {
        // Stopped after every test, so the next test starts its own server with fresh store data.
        server.stop();
    }

    /** The EMR tab of the main screen as a login opens it. */
    private View openEmr() throws InterruptedException {
        // The ticket must be in preferences before the activity is set up, because the ticketLogin
        // extra has MainActivity log in with it.
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), "U1001"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("ticketLogin", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ViewPager tabs = main.findViewById(R.id.vp_home);
        tabs.setCurrentItem(MainActivity.TAB_EMR);
        // The examination's name shows up only once the visit list has arrived, so the tests can
        // compare against a full list.
        await(() -> texts(tabs).contains("右腕骨折"));
        return main.getWindow().getDecorView();
    }

    private static void click(View view) {
        view.performClick();
        // performClick only runs the click handler; idling the main looper also runs whatever that
        // handler posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theFilterNarrowsTheVisitsToTheCheckedVisitType() throws Exception {
        View screen = openEmr();
        View records = screen.findViewById(R.id.vp_home);

        click(screen.findViewById(R.id.tv_filter));
        ((CheckBox) screen.findViewById(R.id.cb_in_hos)).setChecked(true);
        click(screen.findViewById(R.id.btn_filter));
        // The wait ends when the examination disappears, which means the filtered list has
        // replaced the full one.
        await(() -> !texts(records).contains("右腕骨折"));

        assertFalse(texts(records).contains("右腕骨折"));
        assertTrue(texts(records).contains("急性支气管炎"));
        // Checking a specific visit type has to clear the unlimited option.
        assertFalse(((CheckBox) screen.findViewById(R.id.cb_visit_unlimited)).isChecked());
    }

    @Test
    public void aVisitCategoryWithoutACountStillShows() throws Exception {
        // The icons value gives recipe no count after its colon; the recipe category must still be
        // labelled, next to the examine count of 2.
        server.store().first("visitRecords", "visitId", "V1").addProperty("icons", "examine:2,recipe:");
        View screen = openEmr();

        List<String> shown = texts(screen.findViewById(R.id.vp_home));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("急性支气管炎", "检查", "2", "处方")));
    }

    @Test
    public void theReportViewListsTheReportTypesAndTheReportsOfTheFirst() throws Exception {
        View screen = openEmr();
        View records = screen.findViewById(R.id.vp_home);

        // ctv_viewport switches the tab to the report view, which loads the report types and then
        // the reports of the first type.
        click(screen.findViewById(R.id.ctv_viewport));
        await(() -> texts(records).contains("胸部CT"));

        List<String> shown = texts(records);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("检查报告", "检验报告", "处方", "健康处方", "胸部CT", "胸部X线")));
        // 血常规 belongs to a different report type than the first one listed, so it must not be
        // among the shown reports.
        assertFalse(shown.contains("血常规"));
    }

    @Test
    public void aReportWithoutADateStillShowsInTheReportView() throws Exception {
        // The reportDateTime is empty, yet the report must still be placed in the date-grouped
        // list next to the fixture reports.
        server.store().add("documents", JsonParser.parseString("{docId: 'R9', patientId: 'P1001', visitId: 'V1', hospitalNo: 'H001',"
                + " reportName: '无日期检查', reportType: '2', reportClass: '检查', reportDateTime: '', visitDateTime: '2024-02-20 09:30:00'}").getAsJsonObject());
        View screen = openEmr();
        View records = screen.findViewById(R.id.vp_home);

        click(screen.findViewById(R.id.ctv_viewport));
        await(() -> texts(records).contains("胸部CT") && texts(records).contains("无日期检查"));

        assertTrue(texts(records).toString(), texts(records).contains("无日期检查"));
    }

    @Test
    public void aReportOpenedFromTheReportViewPagesTheListedClass() throws Exception {
        View screen = openEmr();
        View records = screen.findViewById(R.id.vp_home);
        click(screen.findViewById(R.id.ctv_viewport));
        await(() -> texts(records).contains("胸部CT"));

        // Tapping the first report row opens the React Native screen, and the row's data is left
        // as JSON in ReactNativeActivity.paramsDic.
        click(((RecyclerView) records.findViewById(R.id.rcv_date_detail)).getChildAt(0));

        JsonObject params = JsonParser.parseString(ReactNativeActivity.paramsDic).getAsJsonObject();
        assertEquals("检查", Store.text(params, "reportClass"));
        assertEquals("1", Store.text(params, "dataSource"));
    }

    @Test
    public void aDaySplitAcrossTwoPagesStaysOneGroupInTheReportView() throws Exception {
        // With 20 more examinations of 2024-02-20, the type's 22 reports of that day fill two pages.
        for (int i = 10; i < 30; i++) {
            // Minutes 10 to 29 give each added report its own time on the same day as the
            // fixture's two examinations, so 2 + 20 = 22 reports share that day.
            server.store().add("documents", JsonParser.parseString("{docId: 'R" + i + "', patientId: 'P1001', visitId: 'V1',"
                    + " hospitalNo: 'H001', reportName: '复查" + i + "', reportType: '2', reportClass: '检查',"
                    + " reportDateTime: '2024-02-20 08:" + i + ":00', visitDateTime: '2024-02-20 09:30:00'}").getAsJsonObject());
        }
        View screen = openEmr();
        View records = screen.findViewById(R.id.vp_home);
        click(screen.findViewById(R.id.ctv_viewport));
        await(() -> texts(records).contains("胸部CT"));
        RecyclerView days = records.findViewById(R.id.rcv_detail);
        // getData returns the adapter's own list, so the wait below sees the rows that later pages
        // add to it.
        List<DocIndexByDate> shown = ((BaseQuickAdapter<DocIndexByDate, ?>) days.getAdapter()).getData();

        // Scrolling to the last row lets the list reach its second page.
        days.scrollToPosition(days.getAdapter().getItemCount() - 1);
        // The wait stops as soon as either outcome shows: a second group means the day was split
        // across pages, and 22 entries in one group mean it was merged.
        await(() -> shown.size() > 1 || shown.get(0).getDocIndexList().size() == 22);

        assertEquals(1, shown.size());
        assertEquals(22, shown.get(0).getDocIndexList().size());
    }
}
