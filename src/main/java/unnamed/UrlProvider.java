package unnamed;

import android.net.Uri;

/** Addresses of the account pages the app opens in its web view. */
public final class UrlProvider {
    private static final String PORTAL = "https://portal.example/frontend/user";

    /** The devices signed in to the account. */
    public static final String LOGIN_DEVICE_URL = PORTAL + "/login-devices/index.html";

    private UrlProvider() {
    }

    /** The guide of a user the org has just authorised, for the user's key. */
    public static String getAuthGuideUrl(String authUserKey) {
        return Uri.parse(PORTAL + "/auth-guide/index.html").buildUpon()
                .appendQueryParameter("authUserKey", authUserKey).build().toString();
    }

    /** The page of the user's account number. */
    public static String getDingNumberUrl() {
        return PORTAL + "/account-number/index.html";
    }

    /** The personal information the app keeps about the user. */
    public static String getPersonalInfoUrl() {
        return PORTAL + "/personal-info/index.html";
    }
}
