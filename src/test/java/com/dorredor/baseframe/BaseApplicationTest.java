/*
 * Checks that BaseApplication.getAppContext() returns the running application, and that
 * BaseApplication.currentActivity follows the activity most recently brought to the front, going
 * back to null once no activity is left.
 */
package com.dorredor.baseframe;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseApplicationTest {

    @Test
    public void holdsTheAppAndFollowsTheActivityInFront() {
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getAppContext());

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The second activity was set up last, so it is the one in front.
        assertSame(second.get(), BaseApplication.currentActivity);

        first.pause().stop().destroy();
        // Destroying an activity that is not the current one leaves currentActivity as it was.
        assertSame(second.get(), BaseApplication.currentActivity);
        second.pause().stop().destroy();
        assertNull(BaseApplication.currentActivity);
    }
}
