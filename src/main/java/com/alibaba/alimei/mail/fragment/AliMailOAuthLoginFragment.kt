/*
 * Drives an OAuth login on top of OAuthBaseLoginFragment and reports its outcome through a single
 * in-process broadcast. onActivityCreated reads a request id and an optional SSO ticket from the
 * arguments: the request id turns standalone mode off, and the ticket is added to the
 * authorization request parameters. Success, result and destruction callbacks all pass through
 * sendLoginResultBroadcast, and the mLoginResultSent flag lets only the first of them send
 * anything. Each overridden method first asks the surgeonFlag hook whether it supports that
 * method's key, and if so hands the call over and skips its own body.
 */
package com.alibaba.alimei.mail.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.alibaba.alimei.mail.oauth.v2.AliOAuthConfiguration
import com.alibaba.alimei.mail.oauth.v2.OAuthBaseConfiguration
import com.alibaba.alimei.restfulapi.AlimeiResfulApi
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import net.openid.appauth.AuthorizationResponse
import unnamed.DensityUtils
import unnamed.DeviceInfoUtils
import unnamed.ResourceUtils
import unnamed.R

class AliMailOAuthLoginFragment : OAuthBaseLoginFragment() {

    /**
     * Sent back in the broadcast so the receiver can match the result to its request; null or
     * empty leaves standalone mode as the base class set it.
     */
    private var mRequestId: String? = null
    /**
     * An empty string means there is no ticket, and buildRequestParams then leaves the sso_ticket
     * key out.
     */
    private var mSsoTicket: String = ""
    /**
     * Set by the first result broadcast and never cleared, so later callbacks and onDestroy send
     * nothing more.
     */
    private var mLoginResultSent = false

    override val authType: Int
        get() = if (InstrumentAPI.support(surgeonFlag, "2031713014")) {
            surgeonFlag!!.`surgeon$dispatch`("2031713014", arrayOf(this)) as Int
        } else {
            1
        }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        if (InstrumentAPI.support(surgeonFlag, "912829940")) {
            surgeonFlag!!.`surgeon$dispatch`("912829940", arrayOf<Any?>(this, savedInstanceState))
            return
        }
        super.onActivityCreated(savedInstanceState)
        val arguments = arguments
        mRequestId = arguments?.getString("key_oauth_login_request_id")
        mSsoTicket = arguments?.getString("key_sso_ticket") ?: ""
        // The expression is false for both null and "", so only a non-empty request id leaves
        // standalone mode.
        if (mRequestId?.isNotEmpty() == true) {
            setStandaloneMode(false)
        }
        // initData runs only after both fields have been filled from the arguments.
        initData()
    }

    override fun onDestroy() {
        if (InstrumentAPI.support(surgeonFlag, "250090527")) {
            surgeonFlag!!.`surgeon$dispatch`("250090527", arrayOf<Any>(this))
            return
        }
        if (!mLoginResultSent) {
            val activity = activity
            // A configuration change such as rotation recreates the fragment, so no cancel is
            // reported then; a null activity still counts as a real teardown.
            if (activity == null || !activity.isChangingConfigurations) {
                // Reports a failure with code "-1" only if no earlier result went out; otherwise
                // the flag turns this into a no-op.
                sendLoginResultBroadcast(false, "-1", "OAuth login canceled")
            }
        }
        super.onDestroy()
    }

    override fun buildRequestParams(): Map<String, String?> {
        return if (InstrumentAPI.support(surgeonFlag, "-388062138")) {
            surgeonFlag!!.`surgeon$dispatch`("-388062138", arrayOf(this)) as Map<String, String>
        } else {
            HashMap<String, String?>().apply {
                // pasteEnabled is sent as the email value here and as account_name in the result
                // broadcast.
                put("email", this@AliMailOAuthLoginFragment.pasteEnabled)
                put("lang", DeviceInfoUtils.getLanguage())
                put("device_id", DeviceInfoUtils.getDeviceId())
                put("device_id_type", "UUID")
                // takeIf turns "" into null, so the key is left out entirely instead of being sent
                // empty.
                this@AliMailOAuthLoginFragment.mSsoTicket.takeIf { it.isNotEmpty() }?.let {
                    put("sso_ticket", it)
                }
            }
        }
    }

    override val oAuthConfiguration: OAuthBaseConfiguration
        get() = if (InstrumentAPI.support(surgeonFlag, "16726613")) {
            surgeonFlag!!.`surgeon$dispatch`("16726613", arrayOf(this)) as OAuthBaseConfiguration
        } else {
            OAuthBaseConfiguration.getInstance(ResourceUtils.getAppContext(), pasteEnabled, AliOAuthConfiguration::class.java)
        }

    override fun onOAuthResult(authorizationCode: String?, accessToken: String?, isBeforeAuthorize: Boolean) {
        if (InstrumentAPI.support(surgeonFlag, "-1427471517")) {
            surgeonFlag!!.`surgeon$dispatch`("-1427471517", arrayOf<Any?>(this, authorizationCode, accessToken, isBeforeAuthorize))
            return
        }
        // The broadcast goes out before the base class handles the result, and the flag it sets
        // stops any later onOAuthSuccess or onDestroy from broadcasting again.
        sendLoginResultBroadcast(false, authorizationCode, accessToken)
        super.onOAuthResult(authorizationCode, accessToken, isBeforeAuthorize)
    }

    override fun onOAuthSuccess(isBeforeAuthorize: Boolean) {
        if (InstrumentAPI.support(surgeonFlag, "-1923199961")) {
            surgeonFlag!!.`surgeon$dispatch`("-1923199961", arrayOf<Any>(this, isBeforeAuthorize))
            return
        }
        // A success broadcast carries a null error code and a null error message.
        sendLoginResultBroadcast(true, null, null)
        super.onOAuthSuccess(isBeforeAuthorize)
    }

    override fun handleUrl(url: String): Boolean {
        return if (InstrumentAPI.support(surgeonFlag, "884465565")) {
            surgeonFlag!!.`surgeon$dispatch`("884465565", arrayOf(this, url)) as Boolean
        } else if (url.startsWith("alilang://qrAuth", false)) {
            val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
            // With no activity to resolve the intent, a toast is shown instead, since
            // startActivity would throw ActivityNotFoundException.
            if (ResourceUtils.getAppContext().packageManager.queryIntentActivities(intent, 0).isEmpty()) {
                DensityUtils.showToast(R.string.dt_cmail_install_alilang_first)
            } else {
                startActivity(intent)
            }
            // The URL counts as handled in both branches, so the base class never sees it.
            true
        } else {
            super.handleUrl(url)
        }
    }

    override fun addUmidToResponse(response: AuthorizationResponse): AuthorizationResponse {
        return if (InstrumentAPI.support(surgeonFlag, "-1189811927")) {
            surgeonFlag!!.`surgeon$dispatch`("-1189811927", arrayOf(this, response)) as AuthorizationResponse
        } else {
            // Copies the parameters into a new map so that adding umid leaves the original
            // response's map unchanged.
            val tokenMap = HashMap(response.additionalParameters)
            val umid = AlimeiResfulApi.getConfiguration().security_umid
            tokenMap["umid"] = umid

            // Fall back to the "auth_code" parameter when the response has no authorization code
            val token = response.authorizationCode ?: response.additionalParameters["auth_code"]
            // AuthorizationResponse is immutable, so it is rebuilt field by field; the copy
            // differs only in its authorization code, which may come from auth_code, and in its
            // additional parameters, which now include umid.
            AuthorizationResponse.Builder(response.request).setState(response.state).setTokenType(response.tokenType).setAuthorizationCode(token).setAccessToken(response.accessToken).setAccessTokenExpirationTime(response.accessTokenExpirationTime).setIdToken(response.idToken).setScope(response.scope).setAdditionalParameters(tokenMap).build()
        }
    }

    private fun sendLoginResultBroadcast(success: Boolean, errorCode: String?, errorReason: String?) {
        if (InstrumentAPI.support(surgeonFlag, "-2079847537")) {
            surgeonFlag!!.`surgeon$dispatch`("-2079847537", arrayOf<Any?>(this, success, errorCode, errorReason))
            return
        }
        // The first call wins, and every later call returns here.
        if (mLoginResultSent) return
        mLoginResultSent = true

        val intent = Intent("com.alibaba.alimei.mail.action.ALIMAIL_OAUTH_LOGIN_RESULT").apply {
            putExtra("account_name", pasteEnabled)
            // Falls back to reading the argument directly in case this runs before
            // onActivityCreated has set mRequestId.
            putExtra("key_oauth_login_request_id", mRequestId ?: arguments?.getString("key_oauth_login_request_id"))
            putExtra("key_oauth_login_success", success)
            putExtra("key_oauth_login_error_code", errorCode)
            putExtra("key_oauth_login_error_msg", errorReason)
        }
        // LocalBroadcastManager delivers only to receivers registered inside this process.
        LocalBroadcastManager.getInstance(ResourceUtils.getAppContext()).sendBroadcast(intent)
    }

    companion object {
        // Hot-patch hook; when set, calls are dispatched to the patch instead
        @Transient
        private var surgeonFlag: ISurgeon? = null
    }
}
