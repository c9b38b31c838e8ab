// Stand-in for the Xiaomi push SDK's com.xiaomi.mipush.sdk.MiPushClient. The push service (Xiaomi's servers
// and the phone's push channel) can't be had here: registering never completes, so there is no
// registration id and no message ever arrives; the topics asked for are only kept in this process.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class MiPushClient {
    private static final Set<String> TOPICS = new LinkedHashSet<>();

    public static void registerPush(Context context, String appID, String appKey) {
    }

    /** No registration ever completes here, so there is no id. */
    public static String getRegId(Context context) {
        return null;
    }

    public static void subscribe(Context context, String topic, String category) {
        synchronized (TOPICS) {
            TOPICS.add(topic);
        }
    }

    public static void unsubscribe(Context context, String topic, String category) {
        synchronized (TOPICS) {
            TOPICS.remove(topic);
        }
    }

    public static List<String> getAllTopic(Context context) {
        synchronized (TOPICS) {
            return new ArrayList<>(TOPICS);
        }
    }
}
