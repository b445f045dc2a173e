/*
 * Stand-in for the H5 container's provider registry (outside code, not served by any registry):
 * providers are kept by name; the H5 container that would register them does not run here.
 */
package dingtalk.alipay.mobile.nebulacore.manager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5ProviderManagerImpl {
    private static final H5ProviderManagerImpl INSTANCE = new H5ProviderManagerImpl();
    private final Map<String, Object> providers = new ConcurrentHashMap<>();

    public static H5ProviderManagerImpl getInstance() {
        return INSTANCE;
    }

    public Object getProvider(String name) {
        return name == null ? null : providers.get(name);
    }

    public void setProvider(String name, Object provider) {
        if (name != null && provider != null) {
            providers.put(name, provider);
        }
    }
}
