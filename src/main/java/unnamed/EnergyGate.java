package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The AI "energy" (usage allowance) of the account. The feature itself is a remote switch; while
 * the allowance is used up the switches that spend it (auto summaries, new AI entries, energy
 * emotions) are held back. Both are read from the "im" group of the config lookup and are off
 * without a stored value.
 */
public final class EnergyGate {
    private EnergyGate() {
    }

    private static boolean on(String key) {
        return GaeaConfigInterface.getInstance().getBoolean("im", key, false);
    }

    /** The energy feature is on. */
    public static boolean isEnabled() {
        return on("enable_ai_energy_android");
    }

    public static boolean isOpen() {
        return isEnabled();
    }

    /** The allowance is used up. */
    public static boolean isLimited() {
        return isEnabled() && on("ai_energy_limited_android");
    }

    public static boolean isActive() {
        return isLimited();
    }

    public static boolean isBlocked() {
        return isLimited();
    }
}
