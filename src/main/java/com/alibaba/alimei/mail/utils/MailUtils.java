package com.alibaba.alimei.mail.utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.alibaba.alimei.sdk.displayer.AbsMailProxyDisplayer;

import unnamed.AppContextHolder2;

/**
 * Mail address checks, and releasing what the mail pages held once they close.
 */
public final class MailUtils {
    private MailUtils() {
    }

    public static boolean isEmailAddress(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text.trim()).matches();
    }

    /** Whether the name can be a mail account: an address. */
    public static boolean isValidAccount(String accountName) {
        return isEmailAddress(accountName);
    }

    /** Releases the mail list of the current account once no page shows it. */
    public static void release() {
        String current = AppContextHolder2.getCurrentAccount();
        AbsMailProxyDisplayer displayer = current == null ? null : AppContextHolder2.getProxyDisplayer(current);
        if (displayer != null) {
            displayer.onRelease();
        }
    }
}
