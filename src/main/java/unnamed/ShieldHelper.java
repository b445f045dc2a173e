package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Shielding hides the user's work mail account from the mail pages: it is logged out on this
 * device (the mail pages hear "action_mail_account_logout" when asked). A pending-shield flag per
 * account is kept in the app's preferences.
 */
public final class ShieldHelper {
    private static final String PREFS = "mail_shield_state";

    private ShieldHelper() {
    }

    public static void shieldAccount(String accountName, boolean notify, ApiEventListener<Boolean> listener) {
        updateShieldState(accountName, true);
        MailLoginStateUtils.logout(accountName);
        updateShieldState(accountName, false);
        if (notify) {
            Intent intent = new Intent("action_mail_account_logout");
            intent.putExtra("account_name", accountName);
            LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent);
        }
        if (listener != null) {
            listener.onDataReceived(true);
        }
    }

    /** Marks whether a shield of the account is still to be done. */
    public static void updateShieldState(String accountName, boolean pending) {
        prefs().edit().putBoolean(String.valueOf(accountName), pending).apply();
    }

    public static boolean isShieldPending(String accountName) {
        return prefs().getBoolean(String.valueOf(accountName), false);
    }

    private static android.content.SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
