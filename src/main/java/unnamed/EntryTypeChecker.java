package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.base.config.ConversationPlusConfig;

import java.util.Locale;

/**
 * Whether an entry of the chat plus panel is offered: each entry type has a remote switch in the
 * "im" group ("enable_plus_entry_<type>_android"). Entries are part of the standard panel, so a
 * missing value leaves them on.
 */
public final class EntryTypeChecker {
    private EntryTypeChecker() {
    }

    public static boolean isEntryEnabled(ConversationPlusConfig.EntryType type) {
        if (type == null) {
            return false;
        }
        String key = "enable_plus_entry_" + type.name().toLowerCase(Locale.ROOT) + "_android";
        return GaeaConfigInterface.getInstance().getBoolean("im", key, true);
    }
}
