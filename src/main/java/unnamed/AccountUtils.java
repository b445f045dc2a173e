package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.alimei.db.model.CMailAccountModel;
import com.alibaba.alimei.mail.account.MultiMailManager;
import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Questions about the user's mail accounts: which is the work mail, which are bound, the last one
 * shown, and the user's mail settings kept in the app's preferences.
 */
public final class AccountUtils {
    private static final String PREFS = "mail_account_utils";

    private AccountUtils() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Same address (ignoring case) and same organisation; false when either is missing. */
    public static boolean isSameAccount(CMailAccountModel a, CMailAccountModel b) {
        if (a == null || b == null) {
            return false;
        }
        return a.orgId == b.orgId && TextUtils.equals(lower(a.accountName), lower(b.accountName));
    }

    /** The account is now the one shown: it is remembered as current and as the last shown. */
    public static void onAccountSwitched(CMailAccountModel model) {
        if (model == null) {
            return;
        }
        MultiMailManager.getInstance().setCurrentAccount(model.accountName);
        MailAccountManager.getInstance().setCurrentAccountModel(model);
        saveLastAccountName(model.accountName);
    }

    /** The user's work mail: the mail account of the current organisation, if the user has one. */
    public static String currentUserDingtalkMail() {
        long uid = AppContextHolder.getInstance().getCurrentUid();
        long orgId = ContactInterface.getInstance().getCurrentOrgId();
        for (CMailAccountModel model : MailAccountManager.getInstance().getAccountModels(uid)) {
            if (model.orgMasterAccount && model.orgId == orgId) {
                return model.accountName;
            }
        }
        return null;
    }

    public static void saveLastAccountName(String accountName) {
        prefs().edit().putString("last_account", accountName).apply();
    }

    public static String getLastAccountName() {
        return prefs().getString("last_account", null);
    }

    /** Whether the account is a shadow account (a mailbox the user only reads for another). */
    public static boolean isShadeEmailAccount(String accountName) {
        return contains("shade_accounts", accountName);
    }

    /**
     * Whether the account is one of the user's mailboxes of an organisation's mail service (which
     * has the organisation's mail address book), not a personal one.
     */
    public static boolean isSpecialAccount(String accountName) {
        long uid = AppContextHolder.getInstance().getCurrentUid();
        CMailAccountModel model = MailAccountManager.getInstance().getCMailAccountByAccountName(uid, accountName);
        return model != null && model.orgId > 0;
    }

    /** Whether the login page shows its tip (a user setting, off unless set). */
    public static boolean isLoginTipEnabled() {
        return prefs().getBoolean("login_tip", false);
    }

    /** Whether the account logs in without asking the server how first. */
    public static boolean isExcludedFromPrepareLogin(String accountName) {
        return contains("no_prepare_login", accountName);
    }

    /** Whether the account is one of the user's accounts (bound to the user). */
    public static boolean isBoundAccount(String accountName) {
        long uid = AppContextHolder.getInstance().getCurrentUid();
        return MailAccountManager.getInstance().getCMailAccountByAccountName(uid, accountName) != null;
    }

    /** The work mail of the user with the id: the current user's work mail when it is them. */
    public static String getEmailByDingTalkId(String dingTalkId) {
        UserProfileExtensionObject profile = ContactInterface.getInstance().getCurrentUserProfile();
        if (TextUtils.isEmpty(dingTalkId) || profile == null || !dingTalkId.equals(profile.dingTalkId)) {
            return null;
        }
        return currentUserDingtalkMail();
    }

    /** The mail address on the user's profile. */
    public static String getBindEmail() {
        UserProfileExtensionObject profile = ContactInterface.getInstance().getCurrentUserProfile();
        return profile == null ? null : profile.email;
    }

    /** The page where the organisation buys its mail service. */
    public static String getBuyOrgMailUrl(long orgId) {
        return MailRouter.ROUTE_BASE + "mail_buy?orgId=" + orgId;
    }

    private static boolean contains(String key, String accountName) {
        Set<String> set = prefs().getStringSet(key, new HashSet<>());
        return accountName != null && set.contains(lower(accountName));
    }

    private static String lower(String value) {
        return value == null ? null : value.toLowerCase(Locale.ROOT);
    }
}
