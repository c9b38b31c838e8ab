/*
 * Runs MedInstructionActivity as a given user against a per-test server and checks what its pager,
 * patient label, hospital filter and popups show. open stores a ticket and current user and keeps
 * the ActivityController, so tearDown can pause, stop and destroy the activity before the server
 * stops. setUp also clears the application's patient list so that each test loads patients from
 * this server. Most tests first wait for a prescription name to appear, then click views through
 * click, which idles the main looper afterwards. One test holds back the first prescription
 * request to check that a late answer for the previous patient is not shown for the patient picked
 * since.
 */
package com.landatro.mobilemrb.ui.main.medication;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static com.landatro.mobilemrb.ScreenTestSupport.holdFirstRequest;
import static com.landatro.mobilemrb.ScreenTestSupport.release;
import static com.landatro.mobilemrb.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.google.gson.JsonParser;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.bean.DocIndexByDate;
import com.landatro.mociremrb.bean.User;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicInteger;

import server.Sessions;
import server.StandInServer;

/**
 * The medication guide against the stand-in server: user U1001's default patient P1001 has two
 * prescriptions (H001 and H002) and one in-patient visit; the service is offered at H001 and not (yet)
 * at H002; user U1002 has no patients.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class MedInstructionActivityTest {

    private StandInServer server;
    /**
     * Kept so that tearDown can end the activity's lifecycle; it stays null when a test never
     * opens the screen.
     */
    private ActivityController<MedInstructionActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        // Clears any patient list that an earlier test left in the application.
        BusinessApplication.setPatients(null);
    }

    @After
    public void tearDown() {
        // The activity is taken through pause, stop and destroy before its server is stopped.
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
    }

    private MedInstructionActivity open(String userId) {
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), userId));
        User user = new User();
        user.setUserId(userId);
        BusinessApplication.setCurrentUser(user);
        // setup drives the activity through create, start and resume, so the ticket and user above
        // must already be set.
        controller = Robolectric.buildActivity(MedInstructionActivity.class).setup();
        return controller.get();
    }

    /** Clicks a view and lets the main looper run (ButterKnife's click handlers are enabled again there). */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> pages(MedInstructionActivity guide) {
        // Searches the whole pager, so one check covers both the prescription page and the
        // out-hospital page.
        return texts(guide.findViewById(R.id.vp_emr));
    }

    @Test
    public void listsThePrescriptionsOfTheDefaultPatient() throws Exception {
        MedInstructionActivity guide = open("U1001");
        await(() -> pages(guide).contains("慢病处方"));

        List<String> shown = pages(guide);
        // Both prescriptions are listed with their dates, while the blood test report, which is
        // not a prescription, is left out.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("门诊处方", "2024.02.20", "慢病处方", "2023.12.05")));
        assertFalse(shown.contains("血常规"));
        assertEquals("李明", ((TextView) guide.findViewById(R.id.tv_patient)).getText().toString());
        // The trailing space is part of the tips text the screen builds.
        assertEquals("支持院区：市第一人民医院 ", ((TextView) guide.findViewById(R.id.tv_tips)).getText().toString());
    }

    @Test
    public void aPrescriptionWithoutADateIsListed() throws Exception {
        // The added prescription has an empty reportDateTime but does have a visit time, and it
        // exists before the screen opens.
        server.store().add("documents", JsonParser.parseString("{docId: 'R9', patientId: 'P1001', visitId: '', hospitalNo: 'H001',"
                + " reportName: '无日期处方', reportType: '5', reportClass: '处方', reportDateTime: '', visitDateTime: '2024-02-20 09:30:00'}").getAsJsonObject());
        MedInstructionActivity guide = open("U1001");
        await(() -> pages(guide).contains("慢病处方"));

        List<String> listed = new ArrayList<>();
        RecyclerView days = guide.findViewById(R.id.rcv_detail);
        // Reading the adapter's data instead of its views counts rows even when they are outside
        // the laid-out area.
        for (DocIndexByDate day : ((BaseQuickAdapter<DocIndexByDate, ?>) days.getAdapter()).getData()) {
            for (DocIndex prescription : day.getDocIndexList()) listed.add(prescription.getReportName());
        }
        assertTrue(listed.toString(), listed.containsAll(Arrays.asList("慢病处方", "无日期处方")));
    }

    @Test
    public void prescriptionsThatComeAfterAnotherPatientIsPickedAreNotShownAsTheirs() throws Exception {
        // Marking P1002 as having a bound card makes picking it request prescriptions instead of
        // showing the bind-card placeholder.
        server.store().first("patients", "patientId", "P1002").addProperty("bindCardFlag", "1");
        // The first answer of prescriptions, 李明's, is held back until 王芳 has been picked.
        AtomicInteger docRequests = new AtomicInteger();
        // The first request whose name includes querydocindexpage stays blocked until
        // release(held) is called; docRequests counts those requests.
        Semaphore held = holdFirstRequest("querydocindexpage", docRequests);
        MedInstructionActivity guide = open("U1001");
        // The pick below must happen while the first patient's answer is still held, so the test
        // waits until that request has been made and that patient is shown.
        await(() -> docRequests.get() == 1 && "李明".equals(((TextView) guide.findViewById(R.id.tv_patient)).getText().toString()));
        click(guide.findViewById(R.id.tv_patient));
        RecyclerView patients = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rcv_patient);
        // The popup's list has not been laid out by its window, so it is measured and laid out by
        // hand to create its view holders.
        patients.measure(0, 0);
        patients.layout(0, 0, 400, 400);
        patients.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The second patient has no prescriptions, so the empty text shows once that patient's
        // answer has been applied.
        await(() -> pages(guide).contains("暂无报告"));

        // Releasing now makes the older answer arrive after the newer one; the screen must not
        // apply it to the current patient.
        release(held);

        assertEquals("王芳", ((TextView) guide.findViewById(R.id.tv_patient)).getText().toString());
        assertFalse(pages(guide).toString(), pages(guide).contains("慢病处方"));
    }

    @Test
    public void theOutHospitalPageListsTheInPatientVisits() throws Exception {
        MedInstructionActivity guide = open("U1001");
        await(() -> pages(guide).contains("慢病处方"));

        // Switches to the out-hospital page, which lists in-patient visits.
        click(guide.findViewById(R.id.rbtn_med_classify));
        await(() -> pages(guide).contains("急性支气管炎"));

        assertEquals(1, guide.mVpEmr.getCurrentItem());
        // Only the in-patient visit is listed, so the other visit's diagnosis is absent.
        assertFalse(pages(guide).contains("右腕骨折"));
    }

    @Test
    public void theFilterNarrowsThePrescriptionsToAHospital() throws Exception {
        MedInstructionActivity guide = open("U1001");
        await(() -> pages(guide).contains("慢病处方"));
        CheckBox first = guide.findViewById(R.id.cb_hospital1);
        assertEquals("市第一人民医院", first.getText().toString());
        // Only the hospital that offers the service gets a checkbox; the second box is hidden and
        // the other hospital appears in the not-supported row.
        assertEquals(View.GONE, guide.findViewById(R.id.cb_hospital2).getVisibility());
        assertEquals(View.VISIBLE, guide.findViewById(R.id.liner_no).getVisibility());
        assertEquals("市第一人民医院东院", ((TextView) guide.findViewById(R.id.tv_no)).getText().toString());

        // Filtering to that hospital keeps the outpatient prescription, drops the chronic one, and
        // unchecks the unlimited hospital box.
        first.setChecked(true);
        click(guide.findViewById(R.id.btn_filter));
        await(() -> !pages(guide).contains("慢病处方"));

        assertFalse(pages(guide).contains("慢病处方"));
        assertTrue(pages(guide).contains("门诊处方"));
        assertFalse(((CheckBox) guide.findViewById(R.id.cb_emr_unlimited)).isChecked());
    }

    @Test
    public void resettingTheFilterClearsTheCheckedVisitTypes() throws Exception {
        MedInstructionActivity guide = open("U1001");
        await(() -> pages(guide).contains("慢病处方"));
        // A first reset puts the filter in its reset state; a visit type is then checked so that
        // the second reset has something to undo.
        click(guide.findViewById(R.id.btn_reset));
        CheckBox clinic = guide.findViewById(R.id.cb_clinic);
        clinic.setChecked(true);

        click(guide.findViewById(R.id.btn_reset));

        assertFalse(clinic.isChecked());
        // After reset, the visit type falls back to the unlimited box.
        assertTrue(((CheckBox) guide.findViewById(R.id.cb_visit_unlimited)).isChecked());
    }

    @Test
    public void theSupportedHospitalsPopupSplitsTheHospitals() throws Exception {
        MedInstructionActivity guide = open("U1001");
        // The tips text arrives with a server reply, so the popup is opened only after that text
        // is filled.
        await(() -> ((TextView) guide.findViewById(R.id.tv_tips)).getText().length() > 0);

        click(guide.findViewById(R.id.tv_scan));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        assertTrue(popup.isShowing());
        // One hospital on each side of the split, matching the hospital that offers the service
        // and the one that does not.
        assertEquals(1, ((RecyclerView) popup.getContentView().findViewById(R.id.rcv_zhichi)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) popup.getContentView().findViewById(R.id.rcv_nozhichi)).getAdapter().getItemCount());
    }

    @Test
    public void aPatientWithoutCardOffersToBindOne() throws Exception {
        MedInstructionActivity guide = open("U1001");
        await(() -> pages(guide).contains("慢病处方"));

        click(guide.findViewById(R.id.tv_patient));
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView patients = picker.getContentView().findViewById(R.id.rcv_patient);
        patients.measure(0, 0);
        patients.layout(0, 0, 400, 400);
        // Picks the second patient, who has no bound card in the store, so no prescriptions are
        // shown.
        patients.findViewHolderForAdapterPosition(1).itemView.performClick();

        assertEquals("王芳", ((TextView) guide.findViewById(R.id.tv_patient)).getText().toString());
        // The placeholder replaces the list and offers to bind a card.
        assertTrue(texts(guide.findViewById(R.id.layout_placeholder)).contains("该就诊人还没有绑定就诊卡"));
    }

    @Test
    public void aDefaultPatientWithoutCardOffersToBindOne() throws Exception {
        // The default patient loses the bound-card flag before the screen opens, so the
        // placeholder shows from the start and the pager is hidden.
        server.store().first("patients", "patientId", "P1001").addProperty("bindCardFlag", "0");
        MedInstructionActivity guide = open("U1001");
        await(() -> "李明".equals(((TextView) guide.findViewById(R.id.tv_patient)).getText().toString()));

        assertTrue(texts(guide.findViewById(R.id.layout_placeholder)).contains("该就诊人还没有绑定就诊卡"));
        assertEquals(View.GONE, guide.mVpEmr.getVisibility());
    }

    @Test
    public void aUserWithoutPatientsIsOfferedToAddOne() throws Exception {
        MedInstructionActivity guide = open("U1002");
        // A user with no patients gets the add-patient placeholder instead of the pager.
        await(() -> texts(guide.findViewById(R.id.layout_placeholder)).contains("您还没有添加就诊人"));

        assertTrue(texts(guide.findViewById(R.id.layout_placeholder)).contains("添加就诊人"));
        assertEquals(View.GONE, guide.mVpEmr.getVisibility());
    }
}
