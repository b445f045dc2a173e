package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The switch of the baseline profile install at start, read from the "launch" config group: a
 * value stored on this device answers, else it is off.
 */
public final class SwitchGate {
    private SwitchGate() {
    }

    public static boolean isEnabled() {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        return config != null && config.getBoolean("launch", "baseline_profile_install", false);
    }
}
