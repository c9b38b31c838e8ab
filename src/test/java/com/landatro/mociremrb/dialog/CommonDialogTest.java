/*
 * Shows CommonDialog's message dialog in a Robolectric activity with a ProgressBar as its extra
 * view, then inspects the layout by id. The message text must be visible, the progress bar must
 * sit in the content container, and the views btn_layout and delivertwo must be gone.
 */
package com.landatro.mociremrb.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peldeza.jxsryy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void loadingDialogShowsItsMessageAndProgressWithoutButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProgressBar progress = new ProgressBar(activity);

        CommonDialog dialog = CommonDialog.showMessageDialog(activity, "正在加载...", progress);
        dialog.show();

        assertTrue(dialog.isShowing());
        TextView message = dialog.findViewById(R.id.message);
        assertEquals("正在加载...", message.getText().toString());
        assertEquals(View.VISIBLE, message.getVisibility());
        // assertSame compares the progress bar's direct parent with the content view, so the bar
        // must be added straight into it, not wrapped in another container.
        assertSame(dialog.findViewById(R.id.content), ((ViewGroup) progress.getParent()));
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.delivertwo).getVisibility());
    }
}
