package com.obvitro.wish.retrofit.netBean;

/**
 * One stored app setting: its name (e.g. UNIT_TEMPERATURE) and its value as text.
 */
public class NTAppSetting {
    private String settingType;
    private String settingValue;

    public String getSettingType() {
        return settingType;
    }

    public String getSettingValue() {
        return settingValue;
    }
}
