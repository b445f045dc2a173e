package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Checks of text the chat pages send or show, the session feature switch that guards the
 * text checks of the session list, and the way into and out of the message list.
 */
public final class StringValidator {
    private StringValidator() {
    }

    /** Text worth sending: something other than white space. */
    public static boolean isValid(String content) {
        return content != null && !TextUtils.isEmpty(content.trim());
    }

    /** A remote switch of the "im" group; off without a stored value. */
    public static boolean isSessionFeatureSupported() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_session_feature_android", false);
    }

    /** Notes in the log that a text expected to be present was empty. */
    public static void reportEmpty() {
        AppLogger.warn("im", "StringValidator", "empty text");
    }

    /** Shows the message list: the conversation list of the home screen. */
    public static void openList(Activity activity) {
        if (activity != null) {
            ChatNavigator2.navToChatPage(activity);
        }
    }

    /** Closes a message list shown as its own page (the activity), leaving the home screen. */
    public static void closeList(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /** Starts the IM pages from another page: the message list is opened over it. */
    public static void start(Activity activity) {
        openList(activity);
    }
}
