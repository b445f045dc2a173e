package com.alibaba.android.dingtalkim.chat.navtab.web

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * A web tab of the conversation's navigation bar: shows the tab's page in a web view. The url
 * kept in the arguments is the one shown, so a tab restored by the fragment manager opens it again.
 */
class ConvNavWebTabFragment : Fragment() {

    private var webView: WebView? = null

    private val url: String?
        get() = arguments?.getString(ARG_URL)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(inflater.context)
        view.webViewClient = WebViewClient()
        view.settings.javaScriptEnabled = true
        webView = view
        url?.takeIf { it.isNotEmpty() }?.let { view.loadUrl(it) }
        return view
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /** Loads the page again. */
    fun refresh() {
        webView?.reload()
    }

    /** The tab now points elsewhere: keeps the url and opens it when it changed. */
    fun updateUrl(newUrl: String) {
        if (newUrl == url) {
            return
        }
        val args = arguments ?: Bundle()
        args.putString(ARG_URL, newUrl)
        if (!isStateSaved) {
            arguments = args
        }
        webView?.takeIf { newUrl.isNotEmpty() }?.loadUrl(newUrl)
    }

    companion object {
        private const val ARG_TAB_ID = "tab_id"
        private const val ARG_URL = "url"

        @JvmStatic
        fun newInstance(tabId: String, url: String): ConvNavWebTabFragment {
            val fragment = ConvNavWebTabFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_TAB_ID, tabId)
                putString(ARG_URL, url)
            }
            return fragment
        }
    }
}
