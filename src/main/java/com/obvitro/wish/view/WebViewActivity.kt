/*
 * initView finds the WebView, enables JavaScript and sets a plain WebViewClient, so links opened
 * from the page load in this view.
 */
package com.obvitro.wish.view

import android.webkit.WebView
import android.webkit.WebViewClient
import com.obvitro.wish.R
import com.obvitro.wish.base.BaseActivity

/**
 * Shows the page of extra "url" inside the app.
 */
class WebViewActivity : BaseActivity() {
    override fun getContentLayoutId(): Int = R.layout.activity_webview

    override fun initView() {
        val webview = findView<WebView>(R.id.webview)
        webview.settings.javaScriptEnabled = true
        webview.webViewClient = WebViewClient()
        // A missing extra loads the empty string.
        webview.loadUrl(intent.getStringExtra("url") ?: "")
    }
}
