package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Whether card summaries are fetched and kept for the message list (remote switch, off). */
public final class CardSwitchUtils {
    private CardSwitchUtils() {
    }

    public static boolean isEnabled() {
        return GaeaConfigInterface.getInstance().getBooleanSwitch("im", "im_card_summary_android", false, true);
    }
}
