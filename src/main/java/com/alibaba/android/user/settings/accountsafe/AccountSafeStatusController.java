package com.alibaba.android.user.settings.accountsafe;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.doraemon.Doraemon;

/**
 * The account safety status the settings show (password, face login, devices): a change of it is
 * announced ("action_account_safe_status_changed") so the pages showing it read it again.
 */
public final class AccountSafeStatusController {
    public static final String ACTION_STATUS_CHANGED = "action_account_safe_status_changed";

    private AccountSafeStatusController() {
    }

    public static void refreshStatus() {
        Context context = Doraemon.getContext();
        if (context != null) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_STATUS_CHANGED));
        }
    }
}
