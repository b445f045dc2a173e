package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;


/**
 * The mail account the mail pages last showed (kept in the app's preferences), and the pages that
 * log an account in or set it up.
 */
public final class VerifyCodeLauncher {
    private static final String PREFS = "mail_current_account";
    private static final String OAUTH_LOGIN_PAGE = "com.alibaba.alimei.mail.activity.login.OAuthLoginV2Activity";

    private VerifyCodeLauncher() {
    }

    public static void saveCurrentAccount(String accountName) {
        prefs().edit().putString("account", accountName).apply();
    }

    public static String getCurrentAccount() {
        return prefs().getString("account", null);
    }

    public static void clearCurrentAccount() {
        prefs().edit().remove("account").apply();
    }

    /**
     * Opens the OAuth login page of the account; the page broadcasts its result with the
     * request id.
     */
    public static void startOAuthLogin(Activity activity, String accountName, int oauthType, boolean switchAccount,
            boolean bind, String requestId, String ssoTicket) {
        Intent intent = new Intent().setClassName(activity, OAUTH_LOGIN_PAGE);
        intent.putExtra("account_name", accountName);
        intent.putExtra("oauth_type", oauthType);
        intent.putExtra("key_switch_account", switchAccount);
        intent.putExtra("need_bind", bind);
        intent.putExtra("key_oauth_login_request_id", requestId);
        intent.putExtra("key_sso_ticket", ssoTicket);
        activity.startActivity(intent);
    }

    /** Opens the settings of the folders whose new mails are pushed. */
    public static void startFolderPushSettings(Context context, Bundle extras, String accountName) {
        String account = accountName != null ? accountName
                : extras != null ? extras.getString("guide_push_account") : null;
        MailRouter.gotoSettingPage(context, account, extras);
    }

    private static android.content.SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
