package com.alibaba.android.dingtalkbase.domain;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.doraemon.Doraemon;
import com.alibaba.wukong.im.conversation.SubDomain;

/**
 * The business domain a screen runs in. A screen opened for another domain carries the domain
 * name in its intent extra {@link #EXTRA_DOMAIN}; every other screen is in the standard domain.
 * Whether domains are kept apart at all is a setting stored on the device.
 */
public final class DDDomain {
    public static final String EXTRA_DOMAIN = "dd_domain";
    /** The name of the standard domain, the one of the IM layer's standard sub-domain. */
    public static final String DOMAIN_STANDARD = SubDomain.STANDARD.getName();
    private static final String PREFS_NAME = "dd_domain";
    private static final String KEY_SUPPORTED = "domain_supported";
    private static final DDDomain INSTANCE = new DDDomain();

    private DDDomain() {
    }

    public static DDDomain getInstance() {
        return INSTANCE;
    }

    /**
     * The domain name of the activity: its intent extra, or the standard domain when there is
     * none (also for a null activity).
     */
    public static String getDomain(Activity activity) {
        if (activity == null) {
            return DOMAIN_STANDARD;
        }
        Intent intent = activity.getIntent();
        String domain = intent == null ? null : intent.getStringExtra(EXTRA_DOMAIN);
        return TextUtils.isEmpty(domain) ? DOMAIN_STANDARD : domain;
    }

    /**
     * The IM sub-domain of the same name as the activity's domain, or null for a domain that the
     * IM layer has no sub-domain for.
     */
    public static SubDomain getSubDomain(Activity activity) {
        String domain = getDomain(activity);
        for (SubDomain subDomain : SubDomain.values()) {
            if (subDomain.getName().equals(domain)) {
                return subDomain;
            }
        }
        return null;
    }

    /**
     * Whether domains are kept apart; off unless the device stored it as on.
     */
    public boolean isSupported() {
        Context context = Doraemon.getContext();
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(KEY_SUPPORTED, false);
    }
}
