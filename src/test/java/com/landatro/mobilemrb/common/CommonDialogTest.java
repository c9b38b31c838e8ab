/*
 * Builds a CommonDialog through its builder with a title, a message and two buttons, shows it over
 * a bare activity, and checks the texts and layouts it shows and that the positive button fires
 * only its own listener.
 */
package com.landatro.mobilemrb.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.peldeza.jxsryy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    @Test
    public void builtDialogShowsItsTextsAndFiresTheChosenButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean confirmed = new AtomicBoolean();
        AtomicBoolean cancelled = new AtomicBoolean();

        // A null positive-button text makes the builder fall back to its default text, which is
        // checked below.
        CommonDialog dialog = new CommonDialog.CommonDialogBuilder(activity)
                .setTitle("Delete record")
                .setMessage("Delete this visit record?")
                .setPositiveButton(null, v -> confirmed.set(true))
                .setNegativeButton("Keep", v -> cancelled.set(true))
                .create();
        dialog.show();

        assertEquals("Delete record", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("Delete this visit record?", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        TextView ensure = dialog.findViewById(R.id.ensure);
        assertEquals("是", ensure.getText().toString());
        assertEquals("Keep", ((TextView) dialog.findViewById(R.id.cancle)).getText().toString());
        // Setting both buttons selects the two-button layout and hides the single-button one.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.twoButtonLayout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.singleButtonLayout).getVisibility());

        ensure.performClick();
        assertTrue(confirmed.get());
        assertEquals(false, cancelled.get());
        // Clicking ensure runs the listener but leaves the dialog showing.
        assertTrue(dialog.isShowing());
    }
}
