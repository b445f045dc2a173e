package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Switches of the input pilot's text helpers (next-word prediction and correction); both are off
 * unless a value was stored for their "im" keys.
 */
public final class InputPilotConfig {

    private InputPilotConfig() {
    }

    public static boolean isPredictEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_input_predict_android", false);
    }

    public static boolean isCorrectionEnabled() {
        return GaeaConfigInterface.getInstance().getBoolean("im", "enable_input_correction_android", false);
    }
}
