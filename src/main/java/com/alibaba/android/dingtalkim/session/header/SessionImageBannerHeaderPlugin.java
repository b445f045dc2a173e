package com.alibaba.android.dingtalkim.session.header;

import unnamed.ChatFeatureSwitches;
import unnamed.HeaderWrapper;

/**
 * The picture banner header of the conversation list. Banners that come from a realm
 * organisation may be switched off remotely.
 */
public class SessionImageBannerHeaderPlugin extends HeaderWrapper {

    /** Whether banners of a realm organisation are left out; off unless switched on. */
    public static boolean shouldIgnoreRealmBanner() {
        return ChatFeatureSwitches.isConfigSwitchWithDefault("ignore_realm_banner_android", false);
    }
}
