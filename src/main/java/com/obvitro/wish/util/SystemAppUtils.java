/*
 * Finds the installed music players by asking the package manager which activities answer a main
 * intent with the music-app category, and wraps each one's label, icon, package and class name in
 * an AppInfos.
 */
package com.obvitro.wish.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.obvitro.wish.bean.AppInfos;

import java.util.ArrayList;
import java.util.List;

public class SystemAppUtils {

    /**
     * The installed music apps: the activities that start as the device's music application.
     */
    public static List<AppInfos> getAppInfos(Context context) {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MUSIC);
        List<AppInfos> apps = new ArrayList<>();
        // With flags 0 no filters are added, and an empty list comes back when no app matches.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            apps.add(new AppInfos(info.loadLabel(pm).toString(), info.loadIcon(pm),
                    info.activityInfo.packageName, info.activityInfo.name));
        }
        return apps;
    }
}
