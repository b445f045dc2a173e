/*
 * Exchange ActiveSync OAuth login page: the base OAuth fragment with its configuration built for
 * the "exchange" prefix from the app context and the account name (pasteEnabled).
 */
package com.alibaba.alimei.mail.fragment

import com.alibaba.alimei.mail.oauth.v2.OAuthBaseConfiguration
import unnamed.ResourceUtils

/**
 * The OAuth login of a Exchange (ActiveSync) account (settings prefix "exchange").
 */
class EasOAuthLoginFragment : OAuthBaseLoginFragment() {
    override val oAuthConfiguration: OAuthBaseConfiguration
        get() = OAuthBaseConfiguration.forProvider(ResourceUtils.getAppContext(), pasteEnabled, "exchange")

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: android.os.Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initData runs here, after the view and its WebView are created, so the provider page can
        // load.
        initData()
    }
}
