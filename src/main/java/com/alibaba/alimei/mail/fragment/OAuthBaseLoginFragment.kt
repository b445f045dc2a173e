package com.alibaba.alimei.mail.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import com.alibaba.alimei.cmail.utils.AliMailLoginUtils
import com.alibaba.alimei.mail.oauth.v2.OAuthBaseConfiguration
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener
import net.openid.appauth.AuthorizationRequest
import net.openid.appauth.AuthorizationResponse
import unnamed.DensityUtils
import unnamed.MailLogger
import unnamed.MainHandler
import unnamed.R

/**
 * A mail provider's OAuth login in a web page: opens the provider's login page for the account
 * (the "account_name" argument), and when the provider sends the browser back with a code or
 * token, logs the account in with it. The outcome goes to onOAuthSuccess or onOAuthResult (error
 * code and reason). In standalone mode the fragment also closes its screen when done.
 */
abstract class OAuthBaseLoginFragment : MailBaseFragment() {
    private var standaloneMode = true
    private var request: AuthorizationRequest? = null
    private var webView: WebView? = null

    /** The provider's number in the server's OAuth login; 0 when the server tells by the account. */
    open val authType: Int
        get() = 0

    abstract val oAuthConfiguration: OAuthBaseConfiguration

    /** The mail address being logged in. */
    val pasteEnabled: String?
        get() = arguments?.getString("account_name")

    override fun getLayoutId(): Int = R.layout.cmail_fragment_oauth_login

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)
        webView = findView(root, R.id.mail_oauth_webview) as? WebView
        return root
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    fun setStandaloneMode(standalone: Boolean) {
        standaloneMode = standalone
    }

    /** Extra parameters of the provider's login page. */
    protected open fun buildRequestParams(): Map<String, String?> = emptyMap()

    /** Opens the provider's login page; reports an error when the provider cannot be reached. */
    protected fun initData() {
        val account = pasteEnabled
        val built = if (account.isNullOrEmpty()) null else oAuthConfiguration.buildRequest(buildRequestParams())
        if (built == null) {
            MailLogger.info(TAG, "[initData] no OAuth login for account: $account, authType: $authType")
            onOAuthResult("-1", "OAuth login is not set up for $account", true)
            return
        }
        request = built
        webView?.apply {
            settings.javaScriptEnabled = true
            webViewClient = object : WebViewClient() {
                @Deprecated("Deprecated in Java")
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean = handleUrl(url)
            }
            loadUrl(built.toUri().toString())
        }
    }

    /** Takes the provider's answer (its redirect); other addresses load as usual (false). */
    open fun handleUrl(url: String): Boolean {
        val current = request ?: return false
        if (!oAuthConfiguration.isRedirect(url)) {
            return false
        }
        val uri = Uri.parse(url)
        val error = uri.getQueryParameter("error")
        if (error != null) {
            onOAuthResult(error, uri.getQueryParameter("error_description") ?: error, false)
            return true
        }
        val response = addUmidToResponse(AuthorizationResponse.Builder(current).fromUri(uri).build())
        val token = response.accessToken ?: response.authorizationCode
        val account = pasteEnabled
        if (token.isNullOrEmpty() || account.isNullOrEmpty()) {
            onOAuthResult("-1", "OAuth login answered without a code", false)
            return true
        }
        val arguments = arguments
        val switchAccount = arguments?.getBoolean("key_switch_account", true) ?: true
        val bind = arguments?.getBoolean("need_bind", true) ?: true
        AliMailLoginUtils.loginWithThirdAccessToken2(account, token, switchAccount, bind, object : ApiEventListener<Int> {
            override fun onDataReceived(data: Int) {
                MainHandler.get().post { if (!isDestroyed) onOAuthSuccess(false) }
            }

            override fun onException(code: String?, reason: String?) {
                MainHandler.get().post { if (!isDestroyed) onOAuthResult(code ?: "-1", reason, false) }
            }

            override fun onProgress(data: Any?, progress: Int) {
            }
        })
        return true
    }

    /** The response the login goes on with; as the provider sent it. */
    protected open fun addUmidToResponse(response: AuthorizationResponse): AuthorizationResponse = response

    /** The login failed: the error code and reason. */
    protected open fun onOAuthResult(authorizationCode: String?, accessToken: String?, isBeforeAuthorize: Boolean) {
        MailLogger.info(TAG, "[onOAuthResult] login failed, code: $authorizationCode, reason: $accessToken")
        if (standaloneMode) {
            accessToken?.let { DensityUtils.showToast(it) }
            activity?.finish()
        }
    }

    /** The account is logged in. */
    protected open fun onOAuthSuccess(isBeforeAuthorize: Boolean) {
        if (standaloneMode) {
            activity?.finish()
        }
    }

    private companion object {
        const val TAG = "OAuthBaseLoginFragment"
    }
}
