package com.obvitro.wish.widgets.dialog

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.DialogFragment
import com.obvitro.wish.R

/**
 * Shown when a permission has been denied for good: says which one and opens the app's settings
 * page, where it can still be granted.
 */
class PermissionDialog : DialogFragment() {

    companion object {
        // true: camera, storage and microphone (teleconsultation); false: location
        private var forFile = false

        fun setFile(file: Boolean) {
            forFile = file
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        return ReminderDialog(activity)
            .setLabel(getString(R.string.dialog_play_permission))
            .setMsg(getString(if (forFile) R.string.permission_file else R.string.permission_location))
            .setOkMsg(getString(R.string.open_phone))
            .setOkListener {
                startActivity(
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.packageName, null)
                    )
                )
                dismiss()
            }
            .setCancelListener { dismiss() }
    }
}
