// Stand-in for RongCloud's io.rong.push.platform.mi.MiMessageReceiver, the Xiaomi push receiver that also
// reports the push token to RongCloud. RongCloud's push can't be had here: nothing is reported.
package io.rong.push.platform.mi;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

public class MiMessageReceiver extends PushMessageReceiver {
}
