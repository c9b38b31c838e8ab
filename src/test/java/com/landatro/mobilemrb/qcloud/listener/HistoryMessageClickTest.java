/*
 * Checks that HistoryMessageClick.openPrescribe posts a WebPageEvent whose URL is built on
 * HybridBridge's commonUrl, ends in the prescription route and carries a data query. A subscriber
 * on the default EventBus captures the event.
 */
package com.landatro.mobilemrb.qcloud.listener;

import static org.junit.Assert.assertTrue;

import com.landatro.mobilemrb.qcloud.bean.PublicParameters;
import com.landatro.mobilemrb.qcloud.event.WebPageEvent;
import com.landatro.mocire.hybird.consult.HybridBridge;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.session.DataCache;
import com.tencent.qcloud.tim.uikit.DesignMessage.PrescribeMessageContent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A tap on a prescription card opens its page at the consult's own H5 address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class HistoryMessageClickTest {

    public static class Pages {
        WebPageEvent opened;

        @Subscribe
        public void on(WebPageEvent event) {
            opened = event;
        }
    }

    @Test
    public void aPrescriptionOpensAtTheConsultsPageAddress() {
        User user = new User();
        user.setUserId("U1001");
        DataCache.getInstance().saveUser(user);
        // The page address is taken from these shared parameters, so they are replaced before the
        // click.
        HybridBridge.getInstance().params = new PublicParameters();
        HybridBridge.getInstance().params.setCommonUrl("https://h5.test/common");
        Pages pages = new Pages();
        EventBus.getDefault().register(pages);
        try {
            new HistoryMessageClick().openPrescribe("", new PrescribeMessageContent());
        } finally {
            // The default bus is shared by the whole process, so the subscriber is removed even if
            // the call throws.
            EventBus.getDefault().unregister(pages);
        }
        String url = pages.opened.getUrl();
        // Only the base and the route fragment are checked; the encoded data between them is not.
        // The URL is passed as the message so a failure shows it.
        assertTrue(url, url.startsWith("https://h5.test/common?data=") && url.endsWith("#/internetPrescription"));
    }
}
