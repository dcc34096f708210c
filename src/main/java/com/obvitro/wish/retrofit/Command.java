package com.obvitro.wish.retrofit;

import com.obvitro.wish.BuildConfig;

/**
 * Shared constants of the backend protocol.
 */
public class Command {
    public static final String KEY_DEFAULT_PASSWORD = BuildConfig.DEFAULT_PASSWORD;
    // The local H5 bundle; pages are appended as routes, e.g. "pages/find/motion/motion".
    public static final String FINDHTTPS = BuildConfig.HTTP_WEB;
    // Protocol names of the watch's call and SMS alerts: the first two read the switch, the _SET
    // ones write it.
    public static final String APINAME_PHONE = "phoneRemind";
    public static final String APINAME_SMS = "smsRemind";
    public static final String APINAME_PHONE_SET = "phoneRemindSet";
    public static final String APINAME_SMS_SET = "smsRemindSet";
}
