package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads the extras a chat page was opened with.
 */
public final class ChatIntentChecker {
    public static final String KEY_CONVERSATION_ID = "conversation_id";
    public static final String KEY_FROM_NOTIFICATION = "from_notification";

    private ChatIntentChecker() {
    }

    /** Whether the extras open a chat: they name its conversation. */
    public static boolean isChatIntent(Bundle params) {
        return params != null && !TextUtils.isEmpty(params.getString(KEY_CONVERSATION_ID));
    }

    /** Whether the extras open a chat from a notification, which shows without a transition. */
    public static boolean isMatched(Bundle params) {
        return isChatIntent(params) && params.getBoolean(KEY_FROM_NOTIFICATION, false);
    }
}
