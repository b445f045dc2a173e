package unnamed;

import java.util.Locale;

/**
 * Where the mail policy of an account is cached in the mail SDK's preferences ("mail_sdk_sp").
 */
public final class PermissionPreferences {
    public static final String PREFS = "mail_sdk_sp";

    private PermissionPreferences() {
    }

    public static String getCacheKey(String accountName) {
        return "permission_" + (accountName == null ? "" : accountName.toLowerCase(Locale.ROOT));
    }
}
