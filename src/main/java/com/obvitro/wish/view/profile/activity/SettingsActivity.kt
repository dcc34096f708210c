/*
 * Runs the settings screen: each click opens a sub-screen, or for language shows a dialog whose
 * choice is stored and may start a language-file transfer to the connected device. Transfer
 * progress comes back through the TransferResponse callbacks registered in onCreate.
 * onStartTransfer, onTransing and onFinishTransfer show a percentage in progressDialog, worked out
 * from the companion counters that changeLanguages resets. save pushes the stored tempunits value
 * to the device on creation and again when PersonUnitActivity returns.
 */
package com.obvitro.wish.view.profile.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.milink.air.ProductList.sdk.AirSdk
import com.umg.library.utils.LogUtil
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity
import com.obvitro.wish.util.SPCommonSettings
import com.obvitro.wish.util.Util
import com.obvitro.wish.util.blue.BleManager
import com.obvitro.wish.util.blue.response.TransferResponse
import com.obvitro.wish.widgets.dialog.ChangeLanguageDialog
import com.obvitro.wish.widgets.dialog.ProgressDialog
import kotlinx.android.synthetic.main.activity_settings.*

class SettingsActivity : BaseActivity(), View.OnClickListener, TransferResponse {

    // Request code for PersonUnitActivity; onActivityResult reacts only to this value.
    private val PERSONUNITREQUEST_CODE = 1023;

    override fun getContentLayoutId(): Int {
        return R.layout.activity_settings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration lets a transfer started in changeLanguages report to onStartTransfer,
        // onTransing and onFinishTransfer on this activity.
        BleManager.getInstance().registerTransferResponse(this)

        iv_back.setOnClickListener(this)
        tv_account_security.setOnClickListener(this)
        tv_emergency_settings.setOnClickListener(this)
        tv_unit.setOnClickListener(this)
        tv_language.setOnClickListener(this)
        tv_about.setOnClickListener(this)
        tv_notification.setOnClickListener(this)
        save()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.tv_about -> {
                showActivity(Intent(this, VersionActivity::class.java))
            }
            R.id.tv_emergency_settings -> {
               showActivity(this, SOSEmergencyCallActivity::class.java);
            }
            R.id.tv_account_security -> {
                showActivity(this, AccountSecurityActivity::class.java)
            }
            R.id.tv_language -> {
                ChangeLanguageDialog(this) {
                    // Stores the dialog's zero-based index plus two, so index 0 (English) is saved as 2.
                    SPCommonSettings.newInstance().languages = (it + 2)
                    // Indexes 0, 1 and 2 choose the asset subfolder and type code for
                    // changeLanguages; any other index is still stored above but starts no
                    // transfer.
                    when (it) {
                        0 -> {
                            changeLanguages("language/en", "en")
                        }
                        1 -> {
                            changeLanguages("language/id", "id")
                        }
                        2 -> {
                            changeLanguages("language/mm", "mm")
                        }
                    }

                    // Finishing and then starting this activity's own intent relaunches the screen
                    // with a fade after the language value has been stored.
                    finish()
                    showActivity(intent);
                    overridePendingTransition(
                        R.anim.fade_in,
                        R.anim.fade_out
                    )

                }.show()
            }
            R.id.tv_notification -> {
                showActivity(Intent(this, SettingsNotificationsActivity::class.java))
            }
            R.id.tv_unit -> {
                showActivity(Intent(this, PersonUnitActivity::class.java), PERSONUNITREQUEST_CODE)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for this request code whatever resultCode is, so the value is pushed again even
        // when the unit screen returns no result.
        if (requestCode == PERSONUNITREQUEST_CODE){
            save()
        }
    }

    private fun save(){
        if (!AirSdk.getInstance().isDevConnected) return
        // Example: tempunits 0 sends 1 as the second argument; any other stored value sends 0.
        AirSdk.getInstance().setWeatherType(true, if (SPCommonSettings.newInstance().tempunits == 0) 1 else 0);

    }


    lateinit var uploadDialog: ProgressDialog;

    private fun changeLanguages(path: String, type: String) {
        // A transfer starts only while a device is connected and currentSyncState is -1; otherwise
        // nothing is sent and only an error is logged.
        if (AirSdk.getInstance().isDevConnected && AirSdk.getInstance().currentSyncState == -1) {
            // The "language" assets folder is copied into the external files folder first, so the
            // subfolder named by path exists to be listed.
            Util.copyFilesFassets(
                applicationContext,
                "language",
                getExternalFilesDir("language")!!.getPath()
            )
            val fileList: MutableList<String> =
                Util.getFileList(getExternalFilesDir(path)!!.getPath())
            // Counters are reset before the thread starts, so each onTransing call divides by this
            // folder's file count.
            progress = 0.0;
            totalCount = fileList.size.toDouble();
            updatedCount = 0.0
            Thread(Runnable {
                AirSdk.getInstance().startTransLanguage(fileList, type)
            }).start();
            progressDialog.show()
            return;
        }
        LogUtil.e("设置失败");
    }

    // Shared by every instance: the screen relaunches itself while the transfer runs.
    companion object {
    var progress = 0.0;
    var totalCount = 0.0;
    var updatedCount = 0.0;
    }
    override fun onStartTransfer() {
        progressDialog.setText("0%");
        progressDialog.show()
    }

    override fun onFinishTransfer() {
        progressDialog.setText("100%");
        // Clearing the shared counters lets the next transfer start counting from zero.
        progress = 0.0;
        updatedCount = 0.0;
        totalCount = 0.0;
        progressDialog.hide()
    }

    override fun onTransing() {
        updatedCount++;
        // Example: with 4 files, the first call gives 1 * 100 / 4 = 25.0, shown as 25%.
        progress = (updatedCount * 100) / totalCount;
        progressDialog.setText("${progress.toInt()}%");
        progressDialog.show();
    }
}
