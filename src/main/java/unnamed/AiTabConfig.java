package unnamed;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;

/**
 * The link of the search page's assistant tab, from the "search" config key "ai_tab_url"; no
 * link (the default) means there is no assistant tab. init reads it again.
 */
public final class AiTabConfig {
    private static final AiTabConfig INSTANCE = new AiTabConfig();

    private volatile String url = "";

    private AiTabConfig() {
    }

    public static AiTabConfig getInstance() {
        return INSTANCE;
    }

    public void init() {
        url = GaeaConfigInterface.getInstance().getString(Module.SEARCH.getValue(), "ai_tab_url", "");
    }

    public String getUrl() {
        return url;
    }
}
