package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.taobao.dd.adapter.ConfigAdapter;

/**
 * The config adapter the video player reads its tuning values through: the app's "player" remote
 * config (or a value stored locally first), each key under its business type.
 */
public final class ConfigAdapterHolder {
    public static ConfigAdapter configAdapter = (bizType, key, defaultValue) ->
            GaeaConfigInterface.getInstance().getString("player", bizType + "_" + key, defaultValue);

    private ConfigAdapterHolder() {
    }
}
