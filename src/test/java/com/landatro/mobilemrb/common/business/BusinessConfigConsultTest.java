/*
 * Checks the intents that startConversation starts for two consult types, and that nothing starts
 * when no consult data has ever been given. Each test saves a user and a ticket first, because the
 * page data embeds both. The startConversation helper checks what every consult page shares and
 * returns the parsed page data, with the URL fragment added under "#".
 */
package com.landatro.mobilemrb.common.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorredor.baseframe.utils.PreferenceUtils;
import com.landatro.mocire.hybird.WebviewBridgeActivity;
import com.landatro.mocire.hybird.consult.HybridBridge;
import com.landatro.mociremrb.BusinessApplication;
import com.landatro.mociremrb.bean.User;
import com.landatro.mociremrb.session.DataCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A screen's startConversation hands the consult JSON through the flavour hooks to HybridBridge, which
 * opens the H5 consult page in WebviewBridgeActivity at the page the JSON names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BusinessApplication.class)
public class BusinessConfigConsultTest {

    /**
     * A bare Activity is enough, since only the intents it starts are inspected.
     */
    private Activity screen;

    @Before
    public void setUp() {
        // The user id and the ticket saved here are expected back in accountInfo.userId and ticket
        // in the page data.
        User user = new User();
        user.setUserId("U1001");
        user.setMobile("13800138000");
        DataCache.getInstance().saveUser(user);
        PreferenceUtils.getInstance().put("ticket", "T-1");
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Checks that the started intent carries the original JSON in "data", and that the page URL
     * without its query and fragment equals healthConversationUrl. It then parses the query's
     * "data" JSON and adds the fragment under "#" so tests can assert the route with the other
     * fields.
     */
    private JSONObject startConversation(String json) {
        BusinessConfig.getInstance().startConversation(screen, json);
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebviewBridgeActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(json, started.getStringExtra("data"));
        Uri url = Uri.parse(started.getStringExtra("webUrl"));
        assertEquals("https://h5.test/consult", url.getScheme() + "://" + url.getAuthority() + url.getPath());
        JSONObject data = JSON.parseObject(url.getQueryParameter("data"));
        data.put("#", url.getFragment());
        return data;
    }

    @Test
    public void doctorConsultOpensTheDoctorsPageWithTheUsersTicket() {
        // consultType "1" with a doctorId is expected to route to /doctorDetail and to carry the
        // doctorId inside postData.
        String json = "{\"consultType\":\"1\",\"doctorId\":\"D7\",\"appCode\":\"49219005-7_1\",\"serviceCode\":\"10011\","
                + "\"token\":\"tk\",\"healthConversationUrl\":\"https://h5.test/consult\"}";
        JSONObject data = startConversation(json);

        assertEquals("/doctorDetail", data.getString("#"));
        assertEquals("T-1", data.getString("ticket"));
        assertEquals("U1001", data.getJSONObject("accountInfo").getString("userId"));
        assertEquals("D7", data.getJSONObject("postData").getString("doctorId"));
        assertEquals("10011", data.getString("serviceCode"));
    }

    @Test
    public void redirectConsultCarriesTheFollowUpOrderOfItsPostData() {
        // postData arrives here as an escaped JSON string; the page data is expected to hold it as
        // a nested object.
        String json = "{\"consultType\":\"6\",\"serviceCode\":\"10049\",\"healthConversationUrl\":\"https://h5.test/consult\","
                + "\"postData\":\"{\\\"type\\\":\\\"furth\\\",\\\"data\\\":{\\\"furthConsultOrderId\\\":\\\"F9\\\"}}\"}";
        JSONObject data = startConversation(json);

        assertEquals("/redirect", data.getString("#"));
        JSONObject postData = data.getJSONObject("postData");
        assertEquals("furth", postData.getString("type"));
        assertEquals("F9", postData.getJSONObject("data").getString("furthConsultOrderId"));
    }

    @Test
    public void aConsultWithoutDataBeforeAnyOtherOpensNothing() {
        // Clears the bridge's params, since earlier calls in the same JVM can leave them set;
        // after that, neither an empty consult nor a null customer-service call may start an
        // activity.
        HybridBridge.getInstance().params = null;
        BusinessConfig.getInstance().startConversation(screen, "");
        BusinessConfig.getInstance().openCustomerService(screen, null);

        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
