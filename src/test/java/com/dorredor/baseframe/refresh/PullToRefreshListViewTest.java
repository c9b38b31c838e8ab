/*
 * Drives a PullToRefreshListView with synthetic touch drags and records which refresh callbacks
 * fire. Short pulls and pulls taken back do nothing; a long pull down refreshes once until
 * onRefreshComplete; PULL_FROM_END allows only a pull up; DISABLED allows neither. The list is
 * measured and laid out at 480 by 800 first, because touch handling needs a sized view.
 */
package com.dorredor.baseframe.refresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * Callbacks in the order they fire, compared through toString, for example "[down, up]".
     */
    private final List<String> calls = new ArrayList<>();

    @Test
    public void aLongPullRefreshesFromTheSideTheModeAllowsUntilCompleted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PullToRefreshListView view = new PullToRefreshListView(activity, Robolectric.buildAttributeSet().build());
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }
        });
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);

        // A 20-pixel pull is too short to start a refresh.
        drag(view, 100, 120);
        assertEquals("[]", calls.toString());
        // A pull taken back up past where it started refreshes nothing.
        drag(view, 500, 700, 0);
        assertEquals("[]", calls.toString());

        drag(view, 100, 600);
        assertEquals("[down]", calls.toString());
        assertTrue(view.isRefreshing());
        // A second long pull while the first refresh is still running adds no callback.
        drag(view, 100, 600);
        assertEquals("[down]", calls.toString());
        view.onRefreshComplete();
        assertFalse(view.isRefreshing());

        view.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Dragging from 600 up to 100 pulls from the end, which this mode now allows.
        drag(view, 600, 100);
        assertEquals("[down, up]", calls.toString());
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_END, view.getCurrentMode());

        view.onRefreshComplete();
        view.setMode(PullToRefreshBase.Mode.DISABLED);
        drag(view, 600, 100);
        assertEquals("[down, up]", calls.toString());
    }

    /**
     * Sends a down event at fromY, then ten evenly spaced move events toward each target, 10 ms
     * apart, and finally an up event 100 ms after the last move. For a drag from 100 to 600, the
     * moves land at 150, 200 and so on up to 600, all at x 100.
     */
    private static void drag(View view, float fromY, float... toYs) {
        long t = SystemClock.uptimeMillis();
        long at = t;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (float toY : toYs) {
            for (int i = 1; i <= 10; i++) {
                float y = fromY + (toY - fromY) * i / 10;
                at += 10;
                view.dispatchTouchEvent(MotionEvent.obtain(t, at, MotionEvent.ACTION_MOVE, 100, y, 0));
            }
            fromY = toY;
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, at + 100, MotionEvent.ACTION_UP, 100, fromY, 0));
    }
}
