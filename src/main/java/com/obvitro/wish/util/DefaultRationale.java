/*
 * Shows a permission rationale as a dialog that must be answered. The prompt text is followed by
 * one readable permission name per line, and the two buttons resume or abandon the pending request
 * through its executor.
 */
package com.obvitro.wish.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.obvitro.wish.R;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * Tells the user which permissions are asked for again, then asks (OK) or gives up (cancel).
 */
public class DefaultRationale implements Rationale {

    @Override
    public void showRationale(Context context, List<String> permissions, RequestExecutor executor) {
        List<String> names = Permission.transformText(context, permissions);
        // The dialog is not cancelable, so back or an outside tap cannot close it without execute
        // or cancel being called.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(context.getString(R.string.dialog_play_permission) + "\n" + TextUtils.join("\n", names))
                .setPositiveButton(R.string.sure, (dialog, which) -> executor.execute())
                .setNegativeButton(R.string.cancel, (dialog, which) -> executor.cancel())
                .show();
    }
}
