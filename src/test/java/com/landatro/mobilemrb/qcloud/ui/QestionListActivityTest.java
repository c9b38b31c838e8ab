/*
 * Follows health consult order CB2001 from its chat into the questionnaire list and on to one
 * questionnaire's web page, under Robolectric with a local server started and logged into for the
 * test. The chat and the list are kept as fields so that tearDown destroys the list first, then
 * the chat, then stops the server.
 */
package com.landatro.mobilemrb.qcloud.ui;

import static com.landatro.mobilemrb.qcloud.ChatTestSupport.texts;
import static com.landatro.mobilemrb.qcloud.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.landatro.mobilemrb.qcloud.ChatTestSupport;
import com.landatro.mobilemrb.ui.HtmlActivity;
import com.landatro.mociremrb.BusinessApplication;
import com.peldeza.jxsryy.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import server.StandInServer;

/**
 * The questionnaires of a health consult order, from the order's details in the chat: the list, and a
 * questionnaire's page in the app's web screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class, instrumentedPackages = {"com.tencent.imsdk"}, qualifiers = "w360dp-h2000dp")
public class QestionListActivityTest {

    private StandInServer server;
    private ActivityController<HealthConversationActivity> chat;
    private ActivityController<QestionListActivity> questions;

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.startServerAndLogin();
    }

    @After
    public void tearDown() {
        questions.pause().stop().destroy();
        chat.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void questionnaireOfTheOrderOpensInTheWebScreen() throws Exception {
        chat = Robolectric.buildActivity(HealthConversationActivity.class, ChatTestSupport.startConsult("10011", "CB2001")).setup();
        View screen = chat.get().getWindow().getDecorView();
        // The wait is on the doctor's name, which shows once the order has loaded.
        waitFor("the order", () -> texts(screen).contains("陈医生"));
        GridView grid = chat.get().findViewById(R.id.grideview);

        // Position 1 of this chat's grid starts QestionListActivity.
        grid.performItemClick(null, 1, 1);
        Intent list = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(QestionListActivity.class.getName(), list.getComponent().getClassName());
        // The recorded Intent is built into a real list screen, whose rows come from the server.
        questions = Robolectric.buildActivity(QestionListActivity.class, list).setup();
        RecyclerView recyclerView = questions.get().findViewById(R.id.recyclerView);
        assertTrue(texts(recyclerView).contains("呼吸道症状问卷"));

        recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Robolectric keeps started activities in one shared record, so the chat's shadow returns
        // the Intent that the list's row started.
        Intent page = shadowOf(chat.get()).getNextStartedActivity();
        assertEquals(HtmlActivity.class.getName(), page.getComponent().getClassName());
        // The page URL is built on the local server's base address, and the from extra must be
        // CheckForm.
        assertEquals(server.url() + "/static/questionnaire.html", page.getStringExtra("webUrl"));
        assertEquals("CheckForm", page.getStringExtra("from"));
    }
}
