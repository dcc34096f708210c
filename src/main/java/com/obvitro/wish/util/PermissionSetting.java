package com.obvitro.wish.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.NotificationManagerCompat;

import com.obvitro.wish.R;

/**
 * Notification access, which the app needs to mirror notifications and control music.
 */
public class PermissionSetting {

    public static boolean isNotificationListenerServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /**
     * Unless access is already given, explains why it is needed and opens its system settings on OK.
     */
    public static void openNotifiPermission(Activity activity, String message) {
        if (isNotificationListenerServiceEnabled(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, (dialog, which) ->
                        activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)))
                .show();
    }
}
