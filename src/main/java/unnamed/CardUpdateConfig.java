package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Switches of the card update batches (remote, off). */
public final class CardUpdateConfig {
    private CardUpdateConfig() {
    }

    /** Whether a pending update without a request is left out of the batch. */
    public static boolean isSkipEmptyRequestEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "card_update_skip_empty_request_android", false, true);
    }
}
