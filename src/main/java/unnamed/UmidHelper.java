package unnamed;

import android.content.Context;

/**
 * The device token of the security SDK that the login server's risk checks read. This build has no
 * security component, so the token is empty.
 */
public final class UmidHelper {
    private UmidHelper() {
    }

    public static String getUmidToken(Context context) {
        return "";
    }
}
