package unnamed;

import android.content.Context;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.config.base.constant.Module;
import com.alibaba.android.dingtalk.userbase.ContactInterface;

/**
 * The link of the assistant tab for the org the user works in: the "search" config key
 * "ai_tab_url" set for that org, else the one for everyone; empty means no assistant tab. init
 * reads it again (for instance after the user switched orgs).
 */
public final class AiTabManager {
    private static AiTabManager instance;

    private volatile String url = "";

    private AiTabManager() {
    }

    public static synchronized AiTabManager getInstance(Context context) {
        if (instance == null) {
            instance = new AiTabManager();
        }
        return instance;
    }

    public void init() {
        long orgId = ContactInterface.getInstance().getCurrentOrgId();
        url = GaeaConfigInterface.getInstance().getOrgString(Module.SEARCH.getValue(), "ai_tab_url", orgId, "");
    }

    public String getUrl() {
        return url;
    }
}
