/*
 * Loads the URL argument once into a WebView with JavaScript and DOM storage on. Back first steps
 * through the page's own history before the screen is left. When the screen is recreated, the
 * WebView's saved history is restored instead of the URL being reloaded.
 */
package ai.beans.common.web

import ai.beans.common.databinding.FragmentWebViewBinding
import ai.beans.common.ui.core.BeansFragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows a web page (argument URL) under the toolbar's TITLE, with a back button when
 * SHOW_BACK_BUTTON is set.
 */
open class WebviewFragment : BeansFragment() {
    var webView: WebView? = null

    override fun setTitle() {
        toolbar?.title?.text = arguments?.getString("TITLE")
    }

    override fun setScreenName() {
        setScreenName("web_view")
    }

    override fun setupToolbar() {
        if (arguments?.getBoolean("SHOW_BACK_BUTTON", false) == true) {
            // Goes through the activity's back handling, so the same path runs as for the system
            // back key.
            toolbar?.setLeftBackButton { requireActivity().onBackPressed() }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = FragmentWebViewBinding.inflate(inflater, container, false)
        webView = binding.webView
        webView?.settings?.javaScriptEnabled = true
        webView?.settings?.domStorageEnabled = true
        // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to another app.
        webView?.webViewClient = WebViewClient()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a fresh screen loads the URL; a recreated one gets its history back from the state
        // saved below.
        if (savedInstanceState == null) {
            arguments?.getString("URL")?.let { webView?.loadUrl(it) }
        } else {
            webView?.restoreState(savedInstanceState)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Adds the WebView's history to the screen's saved state so that restoreState can rebuild
        // it.
        webView?.saveState(outState)
    }

    override fun handleBack(): Boolean {
        // False once there is no page history left, so the caller, such as
        // RootFragment.handleBack, goes on to pop the screen.
        if (webView?.canGoBack() == true) {
            webView?.goBack()
            return true
        }
        return false
    }
}
