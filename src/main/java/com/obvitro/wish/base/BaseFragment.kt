/*
 * Base for fragments that inflate their layout once and reuse that root view across view
 * recreations. It wires an optional iv_back button to the host's back press and forwards
 * navigation and progress calls to the host. The host must be a BaseActivity.
 */
package com.obvitro.wish.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.obvitro.wish.R

abstract class BaseFragment : Fragment() {

    /**
     * Kept for the fragment's lifetime, so later onCreateView calls return the same view tree with
     * its old state.
     */
    private var mRoot: View? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The first call inflates with attachToRoot false. Later calls detach the cached root from
        // its previous parent, because a view with a parent cannot be added to another container.
        if (mRoot == null) {
            mRoot = inflater.inflate(getContentLayoutId(), container, false)
        } else {
            if (mRoot!!.parent != null) {
                (mRoot!!.parent as ViewGroup).removeView(mRoot)
            }
        }
        return mRoot
    }

    protected abstract fun getContentLayoutId(): Int

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only layouts that contain iv_back get the handler; findView returns null for other
        // layouts.
        if (findView<ImageView?>(R.id.iv_back) != null) {
            findView<ImageView>(R.id.iv_back).setOnClickListener(object :View.OnClickListener{
                override fun onClick(view: View) {
                    baseActivity.onBackPressed()
                }
            });
        }
    }

    /**
     * Searches mRoot rather than the view passed to onViewCreated, so onCreateView must already
     * have run.
     */
    private fun <T : View?> findView(id: Int): T {
        return mRoot!!.findViewById(id)
    }

    /**
     * The cast throws if the fragment is detached (null activity) or hosted by any other activity
     * type.
     */
    protected val baseActivity: BaseActivity
        get() = activity as BaseActivity

    protected fun showActivity(intent: Intent) {
        baseActivity.showActivity(intent)
    }

    fun showActivity(intent: Intent, request_code: Int) {
        baseActivity.showActivity(intent, request_code)
    }

    protected fun showActivity(packageContext: Context, cls: Class<*>) {
        baseActivity.showActivity(packageContext, cls)
    }

    protected fun showActivityFinish(packageContext: Context, cls: Class<*>) {
        baseActivity.showActivityFinish(packageContext, cls)
    }

    fun showToastMessage(message: String) {
        // Unlike the activity version, this toast uses LENGTH_LONG.
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    fun showProgress() {
        baseActivity.showProgress()
    }

    fun hideProgress() {
        // Exceptions are caught and logged, such as the failed cast when the fragment is no longer
        // attached.
        try {
            baseActivity.hideProgress()
        }catch (e:Exception){
            Log.e("errro", e.toString())
        }
    }

}
