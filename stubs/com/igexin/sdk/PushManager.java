// Stand-in for the GeTui push SDK's com.igexin.sdk.PushManager. The push service (GeTui's servers and its
// push process) can't be had here: nothing is started, no client id is ever given, and tags, aliases and
// feedback are sent nowhere.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> userIntentService) {
    }

    public void setTag(Context context, Tag[] tags, String sn) {
    }

    public void bindAlias(Context context, String alias) {
    }

    public void sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
    }
}
