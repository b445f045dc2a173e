package com.alibaba.alimei.mail.utils;

import android.util.Log;

/**
 * Follows one mail login for the logs: which kind of mail service the user picked.
 */
public final class MailLoginTrace {
    private static final MailLoginTrace INSTANCE = new MailLoginTrace();

    /** The mail services the login page offers. */
    public enum DomainType {
        ALIMAIL,
        QQ,
        TENcENT_EN,
        NETEASE_163,
        NETEASE_126,
        NETEASE_EN,
        OTHER
    }

    private DomainType domainType;

    public static MailLoginTrace getInstance() {
        return INSTANCE;
    }

    public void setDomainType(DomainType domainType) {
        this.domainType = domainType;
        Log.d("MailLoginTrace", "domain type " + domainType);
    }

    public DomainType getDomainType() {
        return domainType;
    }
}
