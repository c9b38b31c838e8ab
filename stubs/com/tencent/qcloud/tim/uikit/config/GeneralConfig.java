// Stand-in for TUIKit's config.GeneralConfig: the kit's general options (see TUIKit.java). The user's
// nickname and face URL are the ones the kit shows for the user; the app sets none.
package com.tencent.qcloud.tim.uikit.config;

public class GeneralConfig {
    private boolean showRead = true;
    private String appCacheDir;
    private boolean testEnv;
    private String userNickname;
    private String userFaceUrl;

    public GeneralConfig setShowRead(boolean showRead) {
        this.showRead = showRead;
        return this;
    }

    public GeneralConfig setAppCacheDir(String appCacheDir) {
        this.appCacheDir = appCacheDir;
        return this;
    }

    public boolean isTestEnv() {
        return testEnv;
    }

    /**
     * Connects the IM SDK to its test environment (TUIKit.init).
     */
    public GeneralConfig setTestEnv(boolean testEnv) {
        this.testEnv = testEnv;
        return this;
    }

    public String getUserNickname() {
        return userNickname;
    }

    public String getUserFaceUrl() {
        return userFaceUrl;
    }
}
