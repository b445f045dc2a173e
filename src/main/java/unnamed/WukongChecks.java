package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Opens a chat as a window of its own (the assistant's small chat window) with the options given.
 */
public final class WukongChecks {

    private WukongChecks() {
    }

    public static void openChatWindow(Activity activity, String conversationId, Bundle options) {
        if (activity == null || TextUtils.isEmpty(conversationId)) {
            return;
        }
        Bundle params = options == null ? new Bundle() : new Bundle(options);
        params.putString("conversation_id", conversationId);
        params.putBoolean("open_as_window", true);
        ChatNavigator2.navigateToChat(activity, params);
    }
}
