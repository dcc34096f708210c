// Stand-in for the umg library's AppUtil: the installed app's version name.
package com.umg.library.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
