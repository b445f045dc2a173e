package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * clamp, which bounds by the minimum first and then the maximum (so a minimum above the maximum
 * gives the maximum), and the album picker's upgrade-entry switch.
 */
public final class MathUtils2 {

    private MathUtils2() {
    }

    public static int clamp(int value, int minimum, int maximum) {
        return Math.min(Math.max(value, minimum), maximum);
    }

    public static float clamp(float value, float minimum, float maximum) {
        return Math.min(Math.max(value, minimum), maximum);
    }

    public static int clampInt(int value, int minimum, int maximum) {
        return clamp(value, minimum, maximum);
    }

    public static float clampFloat(float value, float minimum, float maximum) {
        return clamp(value, minimum, maximum);
    }

    /**
     * Whether the album picker offers its upgrade entry: a remote switch, off unless the stored
     * config turns it on.
     */
    public static boolean isUpgradeEntryEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "album_upgrade_entry_enable", false);
    }
}
