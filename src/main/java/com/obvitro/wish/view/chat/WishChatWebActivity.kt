/*
 * initArgs keeps the "url" extra, and initView loads it into a WebView with JavaScript on and a
 * plain WebViewClient, so links followed from the page stay in the view.
 */
package com.obvitro.wish.view.chat

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient

import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity

import kotlinx.android.synthetic.main.activity_webview.*

/**
 * The teleconsultation chat page, opened by BaseActivity.teleconsultation with the extra "url".
 */
class WishChatWebActivity : BaseActivity() {
    private var url = ""

    override fun initArgs(bundle: Intent?, savedInstanceState: Bundle?): Boolean {
        // With no "url" extra, the elvis return makes initArgs return false and leaves url at "".
        url = bundle?.getStringExtra("url") ?: return false
        return true
    }

    override fun getContentLayoutId(): Int {
        return R.layout.activity_webview
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        webview.settings.javaScriptEnabled = true
        webview.webViewClient = WebViewClient()
        webview.loadUrl(url)
    }
}
