package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * The beacon distance coefficients per device model, as JSON text from the "general" remote
 * config (or a value stored locally first); empty when none is configured.
 */
public final class DistanceConfigStore {

    private DistanceConfigStore() {
    }

    public static String getConfigJson() {
        return GaeaConfigInterface.getInstance().getString("general", "beacon_distance_model_config", "");
    }
}
