/*
 * Opens DcmImageShowActivity under Robolectric for a report built in open, against a local test
 * server that serves accession ACC1001 as two DICOM series and has nothing for ACC404. setUp
 * stores a session ticket and a current user before any activity is built. Tests wait on the
 * position label img_pos, which reads 1/3 once the first series is shown, and then check the
 * title, the seek bar, the tag panel, the series popup and the frame files saved under the
 * patient's picture path. tearDown waits for the viewer's remaining downloads to settle before it
 * stops the server.
 */
package com.landatro.mobilemrb.ui.main.emr.dcmScan;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dorredor.baseframe.utils.PreferenceUtils;
import com.lzy.okgo.OkGo;
import com.landatro.mobilemrb.view.HorizontalListView;
import com.landatro.mobilemrb.view.Panel;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.DocIndex;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.common.StoragePaths;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import okhttp3.Dispatcher;

import server.Sessions;
import server.StandInServer;

/**
 * The DICOM viewer against the stand-in server, which serves report D6 of patient P1001 (accession
 * ACC1001) as two series of small DICOM files: three frames, then two.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class DcmImageShowActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
        BusinessApplication.setBusinessUrl(server.url());
        // The ticket and the user are set before the viewer is built, so its frame requests run as
        // U1001.
        PreferenceUtils.getInstance().put("ticket", Sessions.open(server.store(), "U1001"));
        User user = new User();
        user.setUserId("U1001");
        BusinessApplication.setCurrentUser(user);
    }

    @After
    public void tearDown() throws InterruptedException {
        // The viewer goes on fetching the frames of its window after a test has what it checks (it
        // can't be destroyed here: Robolectric's surface view has no surface to release). The test
        // ends once no request has run for 50 ms, so no answer reaches the next test.
        Dispatcher requests = OkGo.getInstance().getOkHttpClient().dispatcher();
        // quiet counts consecutive 10 ms checks with no running call and drops back to 0 whenever
        // a call is running; five in a row make 50 ms of silence, and i caps the loop at 500
        // rounds, about 5 s, if requests never stop.
        for (int quiet = 0, i = 0; quiet < 5 && i < 500; i++) {
            Thread.sleep(10);
            // Idling delivers finished answers on the main thread, and handling one can start the
            // request for the next frame.
            shadowOf(Looper.getMainLooper()).idle();
            quiet = requests.runningCallsCount() == 0 ? quiet + 1 : 0;
        }
        server.stop();
    }

    private static DcmImageShowActivity open(String accessionNo) {
        DocIndex report = new DocIndex();
        report.setPatientId("P1001");
        report.setHospitalNo("H001");
        report.setImageAccNo(accessionNo);
        report.setResourceFlag("1");
        // The viewer reads the report from the docIndex extra; the patient, hospital and accession
        // number decide what the server returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DcmImageShowActivity.class).putExtra("docIndex", report);
        return Robolectric.buildActivity(DcmImageShowActivity.class, intent).setup().get();
    }

    private static String text(DcmImageShowActivity viewer, int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    private static File frame(String key) {
        // Frames are saved under the patient's picture path by key, so a test can check whether a
        // given frame's file has been written.
        return new File(StoragePaths.getPatientPicPath("P1001", key));
    }

    @Test
    public void showsTheFramesOfTheFirstSeriesAndKeepsThemAsImages() throws Exception {
        DcmImageShowActivity viewer = open("ACC1001");
        // Waiting for the file ct_chest_s1_2 as well shows that the viewer goes on fetching frames
        // beyond the one on screen.
        await(() -> "1/3".equals(text(viewer, R.id.img_pos)) && frame("ct_chest_s1_2").length() > 0);

        assertEquals("1/3", text(viewer, R.id.img_pos));
        assertEquals("影像报告（1/2）", text(viewer, R.id.title));
        // Three frames give the seek bar a maximum of 2, covering positions 0, 1 and 2.
        assertEquals(2, ((SeekBar) viewer.findViewById(R.id.seek_bar)).getMax());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.bottom_line).getVisibility());
        // Each frame arrives rendered from the DICOM file: a 16x16 image.
        assertEquals(16, BitmapFactory.decodeFile(frame("ct_chest_s1_0").getPath()).getWidth());
        assertTrue(frame("ct_chest_s1_1").length() > 0);
    }

    @Test
    public void theTagPanelShowsTheHeaderOfTheFileShown() throws Exception {
        DcmImageShowActivity viewer = open("ACC1001");
        await(() -> "1/3".equals(text(viewer, R.id.img_pos)));
        Panel panel = viewer.findViewById(R.id.tags_panel);
        // Open while the series loaded; closed with its tags once it is shown.
        assertFalse(panel.isOpen());

        // A click on tip_section opens the panel with the tags read from the shown file's header.
        viewer.findViewById(R.id.tip_section).performClick();

        assertTrue(panel.isOpen());
        assertEquals("李明", text(viewer, R.id.tag_patient_name));
        assertEquals("20240220", text(viewer, R.id.tag_pic_date));
        assertEquals("120000", text(viewer, R.id.tag_pic_time));
        assertEquals("256", text(viewer, R.id.tag_window_width));
        assertEquals("128", text(viewer, R.id.tag_window_loc));
        assertEquals("1/2", text(viewer, R.id.tag_dicom));
    }

    @Test
    public void pickingAnotherSeriesShowsItsFrames() throws Exception {
        DcmImageShowActivity viewer = open("ACC1001");
        await(() -> "1/3".equals(text(viewer, R.id.img_pos)));

        viewer.findViewById(R.id.tv_right).performClick();
        // tv_right shows the series popup, which Robolectric records as the application's latest
        // popup window.
        PopupWindow all = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(all.isShowing());
        HorizontalListView series = all.getContentView().findViewById(R.id.gallery);
        assertEquals(2, series.getAdapter().getCount());
        // Position 1 is the second series; its two frames make the label 1/2 and the seek bar
        // maximum 1.
        series.performItemClick(null, 1, 1);
        await(() -> "1/2".equals(text(viewer, R.id.img_pos)));

        assertFalse(all.isShowing());
        assertEquals("影像报告（2/2）", text(viewer, R.id.title));
        assertEquals(1, ((SeekBar) viewer.findViewById(R.id.seek_bar)).getMax());
    }

    @Test
    public void aReportWithoutImagesSaysSoAndCloses() throws Exception {
        DcmImageShowActivity viewer = open("ACC404");
        // ACC404 has no images, so the viewer says so in an AlertDialog instead of showing frames.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("暂无影像资料", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the positive button's handler posted, after which the activity is
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(viewer.isFinishing());
    }
}
