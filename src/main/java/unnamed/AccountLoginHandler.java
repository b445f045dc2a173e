package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.alimei.db.model.CMailAccountModel;
import com.alibaba.alimei.framework.model.UserAccountModel;
import com.alibaba.alimei.mail.account.MultiMailManager;
import com.alibaba.alimei.mail.utils.MailLoginStateUtils;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * What follows a mail login the server accepted: the account is kept as logged in and added to
 * the user's accounts, becomes current when asked, and the mail pages are told
 * ("mail_login_success"). Undone by cleanupAccount.
 */
public final class AccountLoginHandler {
    private AccountLoginHandler() {
    }

    /** Finishes the login; the listener hears 0. */
    public static void handleAccountLoginSuccess(LoginParams params, Bundle extras, ApiEventListener<Integer> listener) {
        UserAccountModel model = new UserAccountModel();
        model.accountName = params.accountName;
        model.accessToken = params.credential;
        finish(model, params.switchAccount);
        if (listener != null) {
            listener.onDataReceived(0);
        }
    }

    /** Finishes the login of an account known by name only; the listener hears true. */
    public static void activateAccount(String accountName, boolean switchAccount, ApiEventListener<Boolean> listener) {
        if (TextUtils.isEmpty(accountName)) {
            if (listener != null) {
                listener.onException("-1", "Invalid Parameters");
            }
            return;
        }
        UserAccountModel model = new UserAccountModel();
        model.accountName = accountName;
        finish(model, switchAccount);
        if (listener != null) {
            listener.onDataReceived(true);
        }
    }

    /** Logs the account out on this device, after a login step failed. */
    public static void cleanupAccount(String accountName) {
        MailLoginStateUtils.logout(accountName);
    }

    private static void finish(UserAccountModel model, boolean switchAccount) {
        MailLoginStateUtils.saveLoginAccount(model);
        long uid = AppContextHolder.getInstance().getCurrentUid();
        MailAccountManager accounts = MailAccountManager.getInstance();
        CMailAccountModel account = accounts.getCMailAccountByAccountName(uid, model.accountName);
        if (account == null) {
            account = new CMailAccountModel();
            account.accountName = model.accountName;
            account = accounts.saveAccount(account);
        }
        if (switchAccount) {
            accounts.setCurrentAccountModel(account);
            MultiMailManager.getInstance().setCurrentAccount(model.accountName);
        }
        Intent intent = new Intent("mail_login_success");
        intent.putExtra("account_name", model.accountName);
        LocalBroadcastManager.getInstance(AppContextHolder.getAppContext()).sendBroadcast(intent);
    }
}
