/*
 * Gives every screen a shared base: onCreate registers the activity with App, builds one
 * ProgressDialog, styles the status bar and then runs the subclass hooks initArgs,
 * getContentLayoutId, initView and initData in that order. The navigation helpers pair each start
 * or finish with a slide animation. teleconsultation chains a permission check, a basic-info
 * request and then either a URL request that opens the chat web screen or a second basic-info
 * request that opens the account screen. That chain shares progressDialog: checkEmailUser shows it
 * and each terminal callback dismisses it.
 */
package com.obvitro.wish.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.umg.library.statebar.StatusBarUtil
import com.umg.library.utils.ToastUtil
import com.obvitro.wish.R
import com.obvitro.wish.retrofit.NetWorkManager
import com.obvitro.wish.retrofit.ResultListener
import com.obvitro.wish.retrofit.aws.NetWorkManagerAWS
import com.obvitro.wish.retrofit.netBean.NTBasicInfo
import com.obvitro.wish.retrofit.netBean.NTUrlProSehat
import com.obvitro.wish.util.MyContextWrapper
import com.obvitro.wish.view.chat.WishChatWebActivity
import com.obvitro.wish.view.profile.activity.ChangeAccountActivity
import com.obvitro.wish.widgets.dialog.PermissionDialog
import com.obvitro.wish.widgets.dialog.ProgressDialog

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate before any hook runs, so initView and initData may use it; as a
     * lateinit property, reading it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var progressDialog: ProgressDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Balanced by App.removeActivity in onDestroy, so the two calls must stay paired.
        App.addActivity(this)
        progressDialog = ProgressDialog(this)
        StatusBarUtil.setImmersiveStatusBar(this, true)
        StatusBarUtil.setStatusBarColor(this, this.resources.getColor(R.color.white))

        // When initArgs returns false, no layout is set and the activity finishes, but the status
        // bar block below still runs and onDestroy still dismisses the dialog created above.
        if (initArgs(intent, savedInstanceState)) {
            setContentView(getContentLayoutId())
            initView()
            initData()
        } else {
            finish()
        }
        // Runs after the earlier StatusBarUtil calls, so greyBackground replaces the white color
        // set there; the light-status-bar flag asks for dark icons. A failure here is only logged.
        try {
            val window: Window = getWindow()
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.greyBackground)
        } catch (e: Exception) {
            Log.e("errro", e.toString())
        }
    }

    /**
     * Every subclass gets its base context through MyContextWrapper.wrap before any resources are
     * read.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(MyContextWrapper.wrap(newBase))
    }

    override fun onDestroy() {
        super.onDestroy()
        App.removeActivity(this)
        progressDialog.dismiss()
    }

    /**
     * Receives the launching intent and saved state; returning false skips setContentView,
     * initView and initData and finishes the activity.
     */
    protected open fun initArgs(bundle: Intent?, savedInstanceState: Bundle?): Boolean {
        return true
    }

    protected abstract fun getContentLayoutId(): Int
    protected open fun initView() {}

    protected open fun initData() {}
    /**
     * T is inferred at the call site, and findViewById returns null when the id is absent from the
     * layout.
     */
    fun <T : View?> findView(id: Int): T {
        return findViewById(id)
    }

    /**
     * Uses the backward animation pair; the showActivity variants use the mirrored forward pair.
     */
    fun finishActivity() {
        finish()
        overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right)
    }

    private fun getIntent(packageContext: Context, cls: Class<*>): Intent {
        return Intent(packageContext, cls)
    }

    fun showActivity(intent: Intent) {
        startActivity(intent)
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
    }

    fun showActivity(intent: Intent, request_code: Int) {
        startActivityForResult(intent, request_code)
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left)
    }

    fun showActivity(packageContext: Context, cls: Class<*>) {
        showActivity(getIntent(packageContext, cls))
    }

    /**
     * This activity finishes right after starting the next one, so it is not left on the back
     * stack.
     */
    fun showActivityFinish(packageContext: Context, cls: Class<*>) {
        showActivity(packageContext, cls)
        finish()
    }

    fun showActivityFinish(intent: Intent) {
        showActivity(intent)
        finish()
    }

    fun showToastMessage(message: String) {
        ToastUtil.getInstance(this.getBaseContext()).showShort(message)
    }

    /**
     * The keyboard is requested only if the view actually took focus; SHOW_IMPLICIT marks the
     * request as not explicitly made by the user.
     */
    fun showSoftKeyboard(view: View) {
        if (view.requestFocus()) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /**
     * Needs the focused view's window token, so it does nothing while no view has focus.
     */
    fun hideSoftKeyboard() {
        if (currentFocus != null) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
        }
    }

    /**
     * As a member extension, it can be called only where a BaseActivity is in scope as the
     * receiver, such as inside subclasses.
     */
    fun View.hideKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(windowToken, 0)
    }

    /**
     * The isShowing check keeps repeated calls from showing the dialog again.
     */
    fun showProgress() {
        if (!progressDialog.isShowing) {
            progressDialog.show()
        }
    }

    /**
     * hide keeps the dialog object so showProgress can show it again; it is dismissed in
     * onDestroy.
     */
    fun hideProgress() {
        progressDialog.hide()
    }

    fun connectButton(status: Boolean) {
        //dummy
    }

    fun openCloseNavigationDrawer() {
        //dummy
    }

    /**
     * Asks for four permissions at once. If all are granted, the email check runs; if any is
     * permanently denied, PermissionDialog is shown with setFile(true); otherwise teleconsultation
     * is called again, asking for the permissions once more.
     */
    fun teleconsultation() {
        Dexter.withContext(this)
            .withPermissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
            .withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                    if (report!!.areAllPermissionsGranted()) {
                        checkEmailUser()
                    } else {
                        if (report.isAnyPermissionPermanentlyDenied) {
                            PermissionDialog.setFile(true)
                            PermissionDialog().show(supportFragmentManager, "")
                        } else {
                            teleconsultation()
                        }
                    }
                }

                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>?,
                    token: PermissionToken?
                ) {
                    // Continuing the token lets the system prompt appear without a custom
                    // rationale screen.
                    token?.continuePermissionRequest()
                }
            })
            .check()
    }

    /**
     * The dialog shown here stays up until the URL request or addEmailAccount finishes, or until
     * this request fails.
     */
    private fun checkEmailUser() {
        progressDialog.show()
        NetWorkManager.getInstance()
            .getNTBasicInfo(this, object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    // A null result or a null or empty email sends the user to addEmailAccount.
                    val basicInfo = result[0] as NTBasicInfo?
                    if (!basicInfo?.email.isNullOrEmpty()) {
                        basicInfo?.email?.let { getUrlProsehat(it) }
                    } else {
                        addEmailAccount()
                    }
                }

                override fun onError(msg: String?) {
                    ToastUtil.getInstance(baseContext).showShort(msg)
                    progressDialog.dismiss()
                }
            })
    }

    /**
     * Only a url that is not empty opens WishChatWebActivity. Because the suffix begins with &,
     * the url is expected to already carry a query string. The email and rating are passed along
     * as extras.
     */
    private fun getUrlProsehat(email: String?) {
        NetWorkManagerAWS.getInstance().getUrlProsehat(email, object : ResultListener {
            override fun onSuccess(vararg result: Any?) {
                val urlProSehat = result[0] as NTUrlProSehat?
                urlProSehat?.url.let {
                    if (urlProSehat?.url != "") {
                        startActivity(
                            Intent(baseContext, WishChatWebActivity::class.java)
                                .putExtra("url", urlProSehat?.url + "&newMessage=hai&header=hidden")
                                .putExtra("email", email)
                                .putExtra("rating", urlProSehat?.rating)
                        )
                    }
                }
                // Runs whether or not the chat screen opened, ending the progress begun in
                // checkEmailUser.
                progressDialog.dismiss()
            }

            override fun onError(msg: String?) {
                progressDialog.dismiss()
                ToastUtil.getInstance(baseContext).showShort(msg)
            }
        })
    }

    /**
     * Fetches basic info again to get userId, then opens ChangeAccountActivity in add_email mode.
     * A null result still dismisses the dialog but opens nothing.
     */
    private fun addEmailAccount() {
        NetWorkManager.getInstance()
            .getNTBasicInfo(this, object : ResultListener {
                override fun onSuccess(vararg result: Any?) {
                    progressDialog.dismiss()
                    val basicInfo = result[0] as NTBasicInfo?
                    basicInfo?.let {
                        startActivity(
                            Intent(baseContext, ChangeAccountActivity::class.java)
                                .putExtra("mode", "add_email")
                                .putExtra("userId", basicInfo.userId)
                        )
                    }

                }

                override fun onError(msg: String?) {
                    ToastUtil.getInstance(baseContext).showShort(msg)
                    progressDialog.dismiss()
                }
            })
    }
}
