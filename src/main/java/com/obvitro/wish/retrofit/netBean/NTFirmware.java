package com.obvitro.wish.retrofit.netBean;

/**
 * The newest watch firmware and whether this user's watch still needs it. firmwareKey names the
 * file to download.
 */
public class NTFirmware {
    private boolean needUpgrade;
    private String firmwareVersion;
    private String firmwareTitle;
    private String firmwareDescription;
    private int upgradeMethod;
    private String firmwareKey;

    public boolean isNeedUpgrade() {
        return needUpgrade;
    }

    public String getFirmwareVersion() {
        return firmwareVersion;
    }

    public String getFirmwareTitle() {
        return firmwareTitle;
    }

    public String getFirmwareDescription() {
        return firmwareDescription;
    }

    public int getUpgradeMethod() {
        return upgradeMethod;
    }

    public String getFirmwareKey() {
        return firmwareKey;
    }
}
