/*
 * Shows the blocked-number dialog for a SendReMsg and checks that its positive button opens the
 * SMS app to the release number, with the release code as the message body.
 */
package com.landatro.mobilemrb.common.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.dorredor.baseframe.BaseApplication;
import com.landatro.mociremrb.bean.SendReMsg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ErrorDialogHelperTest {

    @Test
    public void blockedNumberDialogWritesTheReleaseMessage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // In this message, "JC" is the code to send and "10690000" is the number to send it to.
        SendReMsg msg = new SendReMsg("号码已被限制", "JC", "发送短信 JC 到 10690000 解除限制", "10690000");

        ErrorDialogHelper.showSendDialog(activity, msg);

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The start of the SMS activity is posted to the main looper, so it runs only after the
        // looper is idled.
        shadowOf(Looper.getMainLooper()).idle();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The number travels in the smsto: URI, and the text travels in the sms_body extra.
        assertEquals("smsto:10690000", sms.getDataString());
        assertEquals("JC", sms.getStringExtra("sms_body"));
    }
}
