package unnamed;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.user.interconnect.model.IInterconnectConfig;
import com.alibaba.android.user.interconnect.model.InterconnectExtensionModel;

/**
 * Interconnected platforms: orgs of other platforms whose members appear in the contacts. No
 * platform is set up in this build, so no person belongs to such an org.
 */
public final class InterconnectManager {
    private static final InterconnectManager INSTANCE = new InterconnectManager();

    public static InterconnectManager getInstance() {
        return INSTANCE;
    }

    /** The person's interconnected org, on the main thread: null when they have none. */
    public void loadInterconnectInfo(UserProfileObject user, final ApiEventListener<InterconnectExtensionModel> listener) {
        if (listener == null) {
            return;
        }
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataReceived(null);
            }
        });
    }

    /** How the platform of the domain is shown; null for a platform not set up. */
    public IInterconnectConfig getConfig(String domain) {
        return null;
    }
}
