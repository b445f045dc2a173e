package unnamed;

import android.text.TextUtils;

/**
 * An app that the server asks to bring up on screen: its id and the scheme that opens it.
 */
public class AppLaunchData {
    private String appId;
    private String scheme;

    public String getAppId() {
        return appId;
    }

    public String getScheme() {
        return scheme;
    }

    /** Whether both the id and the scheme are given. */
    public boolean isValid() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(scheme);
    }
}
