package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Checks of text the chat pages send or show, and the session feature switch that guards the
 * text checks of the session list.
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
}
