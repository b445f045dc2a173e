package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Whether events are drawn as colored cards (the event's own title and body colors) instead of
 * the plain themed look: a remote switch, off unless a value is stored on this device.
 */
public final class CardStyleConfig {
    private CardStyleConfig() {
    }

    public static boolean isCardStyleEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("calendar", "calendar_card_style_enable", false);
    }
}
