// Stand-in for the GeTui push SDK's com.igexin.sdk.PushService, the service its push channel runs in. No
// push channel runs here: the service does nothing and binds to nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
