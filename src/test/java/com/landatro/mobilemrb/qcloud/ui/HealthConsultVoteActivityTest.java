package com.landatro.mobilemrb.qcloud.ui;

import static com.landatro.mobilemrb.qcloud.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.landatro.mobilemrb.qcloud.ChatTestSupport;
import com.landatro.mobilemrb.qcloud.bean.ConsultOrder;
import com.landatro.mobilemrb.qcloud.bean.PublicParameters;
import com.landatro.mobilemrb.qcloud.net.http.HttpTokenHolder;
import com.landatro.mobilemrb.qcloud.session.ConsultSession;
import com.landatro.mobilemrb.qcloud.view.RatingBar;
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
import server.Store;

/**
 * Rating a finished health consult (the screen the chat's rating tip opens) against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class, instrumentedPackages = {"com.tencent.imsdk"}, qualifiers = "w360dp-h2000dp")
public class HealthConsultVoteActivityTest {

    private StandInServer server;
    // Kept so that tearDown can take the activity through pause, stop and destroy once a test has
    // opened it.
    private ActivityController<HealthConsultVoteActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = ChatTestSupport.startServerAndLogin();
        // What the chat of the order has set up before it opens the rating: the consult's parameters and
        // the app token of the consult requests.
        ConsultSession.publicParameters = JSON.parseObject("{\"consultBillId\":\"CB2002\",\"serviceCode\":\"10011\",\"userId\":\"U1001\"}", PublicParameters.class);
        JsonObject token = new JsonObject();
        token.addProperty("token", "T-CHAT");
        server.store().add("tokens", token);
        // The token is in the server's store and in the holder, so the screen's requests are
        // accepted without renewing it.
        HttpTokenHolder.setToken("T-CHAT");
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        server.stop();
    }

    private HealthConsultVoteActivity open() {
        // The server keeps the order as a Gson object, and its JSON text is parsed again by
        // fastjson into the ConsultOrder extra that the screen reads as "myConsult".
        ConsultOrder order = JSON.parseObject(server.store().first("consultOrders", "consultBillId", "CB2002").toString(), ConsultOrder.class);
        // setup() takes the activity through create, start and resume, so its loading begins
        // before open returns.
        controller = Robolectric.buildActivity(HealthConsultVoteActivity.class, new Intent().putExtra("myConsult", order)).setup();
        return controller.get();
    }

    @Test
    public void submittedRatingIsStoredByTheServer() throws Exception {
        HealthConsultVoteActivity activity = open();
        TextView submit = activity.findViewById(R.id.title_tv_right);
        // The right title text is set only once the screen is open for rating, so its appearance
        // marks that state.
        waitFor("the rating to be open", () -> "提交".contentEquals(submit.getText()));

        RatingBar stars = activity.findViewById(R.id.ratingBar);
        // Index 3 is the fourth star. A touch ending three quarters across it is expected to store
        // the score "4"; for example, a star at left 120 with width 40 gives x = 150.
        View fourth = stars.getChildAt(3);
        float x = fourth.getLeft() + fourth.getWidth() * 0.75f;
        // A single ACTION_UP at y 5 is the touch this test uses to set the rating.
        stars.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, 5, 0));
        ((CheckBox) activity.findViewById(R.id.id_cb1)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.id_cb3)).setChecked(true);
        ((EditText) activity.findViewById(R.id.id_edit)).setText("解答很耐心");
        submit.performClick();

        waitFor("the stored rating", () -> server.store().first("consultVotes", "remarkObjId", "CB2002") != null);
        JsonObject vote = server.store().first("consultVotes", "remarkObjId", "CB2002");
        // The tags of the two checked boxes, cb1 and cb3, are joined with "，" into contentAttach,
        // and content adds the typed comment after one more "，".
        assertEquals("4", Store.text(vote, "score"));
        assertEquals("态度好，沟通耐心", Store.text(vote, "contentAttach"));
        assertEquals("态度好，沟通耐心，解答很耐心", Store.text(vote, "content"));
        waitFor("the screen to close", activity::isFinishing);
        // After the vote is stored the screen finishes and sets result code 102.
        assertEquals(102, shadowOf(activity).getResultCode());
    }

    @Test
    public void existingRatingIsShownAndCannotBeChanged() throws Exception {
        JsonObject vote = new JsonObject();
        vote.addProperty("remarkObjId", "CB2002");
        vote.addProperty("score", "5");
        vote.addProperty("contentAttach", "经验丰富，水平高");
        vote.addProperty("content", "经验丰富，水平高，谢谢医生");
        // The vote is stored before the screen opens, so the screen loads it instead of showing a
        // blank form.
        server.store().add("consultVotes", vote);

        HealthConsultVoteActivity activity = open();
        EditText comment = activity.findViewById(R.id.id_edit);
        // The comment field shows content with the contentAttach prefix and its "，" removed:
        // "经验丰富，水平高，谢谢医生" leaves "谢谢医生".
        waitFor("the rating", () -> "谢谢医生".contentEquals(comment.getText()));

        assertFalse(((CheckBox) activity.findViewById(R.id.id_cb1)).isChecked());
        assertTrue(((CheckBox) activity.findViewById(R.id.id_cb2)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.id_cb3)).isChecked());
        // Only cb2 and cb4 are ticked, the two boxes that match the tags in the stored
        // contentAttach.
        assertTrue(((CheckBox) activity.findViewById(R.id.id_cb4)).isChecked());
        // An existing vote makes the screen read-only: the stars take no clicks, the comment takes
        // no focus and the submit title is empty.
        assertFalse(activity.findViewById(R.id.ratingBar).isClickable());
        assertFalse(comment.isFocusable());
        assertEquals("", ((TextView) activity.findViewById(R.id.title_tv_right)).getText().toString());
    }
}
