package com.alibaba.android.user.contact.utils;

import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;

/**
 * Org rules of the account pages.
 */
public final class Companion {
    private Companion() {
    }

    /** Whether a member of the org may close their account from the app: any org it belongs to. */
    public static boolean canUnregister(OrgInfoObject org) {
        return org != null && org.orgId > 0;
    }
}
