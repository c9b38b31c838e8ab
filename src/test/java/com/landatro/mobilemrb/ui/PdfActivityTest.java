/*
 * Drives PdfActivity the way a React Native page opens it. MocireApp.openPdfUrl starts an intent
 * from a resumed host activity, and that recorded intent builds the PDF screen. openPdfUrl waits
 * until the progress bar is gone, then the tests read the page views in ll_pdf_pages. A two-page
 * file yields two ImageViews whose bitmap aspect ratios match an upright and a landscape A4 page,
 * with the file name in the screen's text; a file that is not a PDF yields a message and no pages.
 */
package com.landatro.mobilemrb.ui;

import static com.landatro.mobilemrb.ScreenTestSupport.await;
import static com.landatro.mobilemrb.ScreenTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landatro.mobilemrb.rn.MocireApp;
import com.landatro.mobilemrb.rn.ReactEvents;
import com.landatro.mociremrb.BusinessApplication;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * A PDF that a React Native page opens through MocireApp.openPdfUrl, from the stand-in server's static
 * files: report.pdf has two pages, an upright A4 one and a landscape one.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class PdfActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The PDF screen that the React page's openPdfUrl opens, once the file has come or failed. */
    private PdfActivity openPdfUrl(String url) throws InterruptedException {
        // ReactEvents supplies the React context; onHostResume with a plain activity gives
        // openPdfUrl a host whose started intents Robolectric's shadow records.
        ReactEvents js = new ReactEvents();
        Activity reactPage = Robolectric.buildActivity(Activity.class).setup().get();
        js.context.onHostResume(reactPage);
        new MocireApp(js.context).openPdfUrl(url);
        // The intent the host started is used as it is, so the URL reaches the PDF screen exactly
        // as openPdfUrl put it.
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class, shadowOf(reactPage).getNextStartedActivity()).setup().get();
        // A hidden progress bar marks the end of loading whether the file opened or failed, so
        // both tests can share this wait.
        await(() -> pdf.findViewById(R.id.progress_bar).getVisibility() == View.GONE);
        return pdf;
    }

    private static float aspect(View page) {
        BitmapDrawable drawn = (BitmapDrawable) ((ImageView) page).getDrawable();
        // Width over height of the drawn bitmap: an upright A4 page of 595 by 842 points gives
        // about 0.707, a landscape one about 1.415.
        return (float) drawn.getBitmap().getWidth() / drawn.getBitmap().getHeight();
    }

    @Test
    public void aTwoPagePdfShowsItsTwoPages() throws Exception {
        PdfActivity pdf = openPdfUrl(server.url() + "/static/report.pdf");

        LinearLayout pages = pdf.findViewById(R.id.ll_pdf_pages);
        assertEquals(2, pages.getChildCount());
        // The 0.01 tolerance absorbs the rounding of the bitmap's size to whole pixels.
        assertEquals(595f / 842, aspect(pages.getChildAt(0)), 0.01);
        assertEquals(842f / 595, aspect(pages.getChildAt(1)), 0.01);
        assertTrue(texts(pdf.getWindow().getDecorView()).contains("report.pdf"));
    }

    @Test
    public void aFileThatIsNotAPdfShowsItCantBeOpened() throws Exception {
        PdfActivity pdf = openPdfUrl(server.url() + "/static/share_report.html");

        assertTrue(texts(pdf.getWindow().getDecorView()).contains("文件无法打开"));
        // A failed open adds no page views at all.
        assertEquals(0, ((LinearLayout) pdf.findViewById(R.id.ll_pdf_pages)).getChildCount());
    }
}
