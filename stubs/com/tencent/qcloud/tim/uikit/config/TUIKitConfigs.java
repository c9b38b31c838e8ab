// Stand-in for TUIKit's config.TUIKitConfigs: the kit's one set of options (see TUIKit.java).
package com.tencent.qcloud.tim.uikit.config;

public class TUIKitConfigs {
    private static final TUIKitConfigs configs = new TUIKitConfigs();
    private GeneralConfig generalConfig;
    private boolean enableGroupLiveEntry = true;
    private boolean enableAllAction;

    private TUIKitConfigs() {
    }

    public static TUIKitConfigs getConfigs() {
        return configs;
    }

    public GeneralConfig getGeneralConfig() {
        return generalConfig;
    }

    public TUIKitConfigs setGeneralConfig(GeneralConfig generalConfig) {
        this.generalConfig = generalConfig;
        return this;
    }

    public TUIKitConfigs setEnableGroupLiveEntry(boolean enableGroupLiveEntry) {
        this.enableGroupLiveEntry = enableGroupLiveEntry;
        return this;
    }

    /**
     * Offers every action of the chat input's "more" panel.
     */
    public TUIKitConfigs setEnableAllAction() {
        this.enableAllAction = true;
        return this;
    }
}
