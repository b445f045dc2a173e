package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.Message;

/**
 * Whose read state a message does not show: members listed in its extension "readStatusBlocked"
 * (ids separated by commas), such as robots and members who hide it.
 */
public final class ReadStatusHelper {
    private static final String KEY_BLOCKED = "readStatusBlocked";

    private ReadStatusHelper() {
    }

    public static boolean isBlocked(Message message, long uid) {
        String blocked = message == null ? null : message.extension(KEY_BLOCKED);
        if (TextUtils.isEmpty(blocked)) {
            return false;
        }
        for (String id : blocked.split(",")) {
            if (String.valueOf(uid).equals(id.trim())) {
                return true;
            }
        }
        return false;
    }
}
