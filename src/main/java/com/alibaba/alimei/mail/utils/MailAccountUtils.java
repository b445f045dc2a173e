package com.alibaba.alimei.mail.utils;

import android.text.TextUtils;

import com.alibaba.alimei.db.model.CMailAccountModel;

import java.util.Locale;

import unnamed.AppContextHolder;
import unnamed.MailAccountManager;

/**
 * Questions about one mail account by its address.
 */
public final class MailAccountUtils {
    private MailAccountUtils() {
    }

    /** Whether the account belongs to an organisation's mail. */
    public static boolean isOrgMailAccount(String accountName) {
        long uid = AppContextHolder.getInstance().getCurrentUid();
        CMailAccountModel model = MailAccountManager.getInstance().getCMailAccountByAccountName(uid, accountName);
        return model != null && model.orgAccount;
    }

    /** The key the mail agent config of the account is kept under: its domain. */
    public static String getAgentKey(String accountName) {
        if (TextUtils.isEmpty(accountName)) {
            return null;
        }
        int at = accountName.indexOf('@');
        return (at >= 0 ? accountName.substring(at + 1) : accountName).toLowerCase(Locale.ROOT);
    }
}
