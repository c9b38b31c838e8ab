package push;

import com.dorredor.baseframe.utils.LogUtil;
import com.dorredor.baseframe.utils.StringUtils;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMOfflinePushConfig;

/**
 * Gives the IM service the device's push token after the IM login (ConsultSession), so that chat
 * messages reach the user through the push channel while the app is not running.
 */
public class OfflinePushManager {

    /**
     * The id under which the IM console keeps the push channel's certificate. This build registers
     * none (its IM app id is 0 too, FlavorApplication), so the token is given under 0.
     */
    private static final long BUSINESS_ID = 0;

    private static OfflinePushManager instance;
    private String pushToken;

    private OfflinePushManager() {
    }

    public static synchronized OfflinePushManager getInstance() {
        if (instance == null) {
            instance = new OfflinePushManager();
        }
        return instance;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    /**
     * Reports the token set last; with no token there is nothing to report.
     */
    public void reportToken() {
        if (StringUtils.isEmpty(pushToken)) {
            LogUtil.verbose("offline push: no device token to report");
            return;
        }
        V2TIMManager.getOfflinePushManager().setOfflinePushConfig(new V2TIMOfflinePushConfig(BUSINESS_ID, pushToken),
                new V2TIMCallback() {
                    @Override
                    public void onError(int code, String desc) {
                        LogUtil.error("offline push: token not reported: %d, %s", code, desc);
                    }

                    @Override
                    public void onSuccess() {
                        LogUtil.debug("offline push: token reported");
                    }
                });
    }
}
