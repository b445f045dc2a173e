package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.UserEntryItemEnum;

/**
 * Whether an entry of the user module is on: a config switch ("user_entry_<key>" of the "user"
 * module), on unless configured off.
 */
public final class UserEntryUtils {
    private UserEntryUtils() {
    }

    public static boolean isEntryEnabled(UserEntryItemEnum entry) {
        return entry != null
                && GaeaConfigInterface.getInstance().getBoolean("user", "user_entry_" + entry.key, true);
    }
}
