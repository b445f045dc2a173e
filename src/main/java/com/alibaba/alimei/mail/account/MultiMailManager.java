package com.alibaba.alimei.mail.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.alimei.db.model.CMailAccountModel;
import com.alibaba.alimei.idl.model.SimpleUserMailLoginModeModel;
import com.alibaba.alimei.idl.model.UserMailAutoLoginModel;
import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.alimei.sdk.api.SdkCalls;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.MailAccountManager;

/**
 * The user's several mail accounts on this device: which are logged in, which one is current and
 * which was last logged in (kept in the app's preferences). Requests to the mail service answer
 * with a network error, as no server is reachable from here.
 */
public class MultiMailManager {
    private static final MultiMailManager INSTANCE = new MultiMailManager();
    private static final String PREFS = "mail_multi_accounts";

    private final Handler main = new Handler(Looper.getMainLooper());

    public static MultiMailManager getInstance() {
        return INSTANCE;
    }

    private android.content.SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void setCurrentAccount(String accountName) {
        prefs().edit().putString("current", accountName).putString("last_login", accountName).apply();
    }

    public String getCurrentAccount() {
        return prefs().getString("current", null);
    }

    /** The account last made current, if any. */
    public String getLastLoginMail() {
        return prefs().getString("last_login", null);
    }

    /** The logged-in accounts. */
    public List<String> getAccountList() {
        return MailLoginStateUtils.getLoginAccountNames();
    }

    public List<String> getLoggedInAccounts() {
        return getAccountList();
    }

    public boolean hasAccount() {
        return !getAccountList().isEmpty();
    }

    public String getFirstAccount() {
        List<String> accounts = getAccountList();
        return accounts.isEmpty() ? null : accounts.get(0);
    }

    /** The user's organisation mail account, when it is logged in. */
    public String getDefaultAccount() {
        long uid = AppContextHolder.getInstance().getCurrentUid();
        for (CMailAccountModel model : MailAccountManager.getInstance().getAccountModels(uid)) {
            if (model.orgMasterAccount && MailLoginStateUtils.isAccountLogin(model.accountName)) {
                return model.accountName;
            }
        }
        return null;
    }

    public boolean hasDefaultAccount() {
        return getDefaultAccount() != null;
    }

    /** Whether one of the user's accounts may log in by itself. */
    public boolean canAutoLogin() {
        long uid = AppContextHolder.getInstance().getCurrentUid();
        for (CMailAccountModel model : MailAccountManager.getInstance().getAccountModels(uid)) {
            if (model.canAutoLogin()) {
                return true;
            }
        }
        return false;
    }

    public void requestAutoLoginTicket(String accountName, ApiEventListener<UserMailAutoLoginModel> listener) {
        offline(listener);
    }

    public void queryUserMailLoginMode(ApiEventListener<SimpleUserMailLoginModeModel> listener) {
        offline(listener);
    }

    /**
     * The account's login was refused: it is logged out here and the mail pages are told
     * ("action_mail_account_logout").
     */
    public void notifyAliAccountAuthFailed(String accountName, ApiEventListener<Void> listener) {
        MailLoginStateUtils.logout(accountName);
        Intent intent = new Intent("action_mail_account_logout");
        intent.putExtra("account_name", accountName);
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent);
        if (listener != null) {
            listener.onDataReceived(null);
        }
    }

    private void offline(final ApiEventListener<?> listener) {
        if (listener != null) {
            main.post(() -> listener.onException(SdkCalls.ERROR_CODE_NETWORK, SdkCalls.ERROR_NETWORK));
        }
    }
}
