package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The switch of cards rendered by Flutter pages: card events and card changes reach the Flutter
 * side, and its page configs are kept across updates, only while it is on. Off unless configured.
 */
public final class CardFeatureFlags {

    private CardFeatureFlags() {
    }

    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("card", "flutter_card_enabled", false);
    }
}
