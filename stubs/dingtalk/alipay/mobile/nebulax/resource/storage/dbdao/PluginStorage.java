/*
 * Stand-in for the mini-app container's plugin table (outside code, not served by any registry):
 * no plugin packages are stored here.
 */
package dingtalk.alipay.mobile.nebulax.resource.storage.dbdao;

import com.alibaba.ariver.resource.api.models.PluginModel;

import java.util.ArrayList;
import java.util.List;

public class PluginStorage {
    private static final PluginStorage INSTANCE = new PluginStorage();

    public static PluginStorage getInstance() {
        return INSTANCE;
    }

    /** The newest stored plugins of the app: none. */
    public List<PluginModel> getHighestPlugins(String appId) {
        return new ArrayList<>();
    }
}
