package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The general IM switch, in the "im" group of the config lookup: a stored value answers,
 * otherwise the caller's default.
 */
public final class ImSwitches {
    private ImSwitches() {
    }

    public static boolean isEnabled(boolean defaultValue) {
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_im_switch_android", defaultValue);
    }
}
