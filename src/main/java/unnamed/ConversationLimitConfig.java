/*
 * Reads the first-load size of conversation lists from the remote config and falls back to the
 * constant whenever the value is absent, unparsable or not positive.
 */
package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * How many conversations a list loads at first: the "im" config value
 * "conversation_default_limit", else 20.
 */
public final class ConversationLimitConfig {
    public static final int DEFAULT_LIMIT = 20;

    private ConversationLimitConfig() {
    }

    public static int getDefaultLimit() {
        String value = GaeaConfigInterface.getInstance().getString("im", "conversation_default_limit", null);
        if (value == null) {
            return DEFAULT_LIMIT;
        }
        try {
            int limit = Integer.parseInt(value.trim());
            // "0" or "-5" parse but still yield 20; " 30 " yields 30 after trimming.
            return limit > 0 ? limit : DEFAULT_LIMIT;
        } catch (NumberFormatException e) {
            return DEFAULT_LIMIT;
        }
    }
}
