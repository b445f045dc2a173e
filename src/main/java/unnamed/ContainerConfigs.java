package unnamed;

import com.alibaba.dingtalk.dingtalkframework.api.config.RawConfig;

/** The config entries of the app's containers (pages that read their parts from config). */
public final class ContainerConfigs {
    private static final ContainerConfigs INSTANCE = new ContainerConfigs();

    private ContainerConfigs() {
    }

    public static ContainerConfigs getManager() {
        return INSTANCE;
    }

    /** The container's entry; null when the config has none. */
    public RawConfig findConfig(String containerName) {
        return containerName == null ? null : PluginManager.getInstance().getRawConfig(containerName);
    }
}
