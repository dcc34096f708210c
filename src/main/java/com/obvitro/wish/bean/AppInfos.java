package com.obvitro.wish.bean;

import android.graphics.drawable.Drawable;

/**
 * An installed app that the find-music screen offers: its name and icon, and the package and
 * activity class that start it.
 */
public class AppInfos {
    private final String appName;
    private final Drawable appIcon;
    private final String appPackage;
    private final String appClass;

    public AppInfos(String appName, Drawable appIcon, String appPackage, String appClass) {
        this.appName = appName;
        this.appIcon = appIcon;
        this.appPackage = appPackage;
        this.appClass = appClass;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getAppClass() {
        return appClass;
    }
}
