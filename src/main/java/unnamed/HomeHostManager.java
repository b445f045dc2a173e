package unnamed;

import com.alibaba.dingtalk.launcherbase.home.IHomeHost;

/**
 * Holds the home screen that is open, for code outside it that switches its tab app; null while
 * no home is shown.
 */
public final class HomeHostManager {
    private static final HomeHostManager INSTANCE = new HomeHostManager();

    private volatile IHomeHost host;

    private HomeHostManager() {
    }

    public static HomeHostManager getInstance() {
        return INSTANCE;
    }

    public IHomeHost getHost() {
        return host;
    }

    public void setHost(IHomeHost host) {
        this.host = host;
    }

    /** Clears the host only if it is still this one (a newer home may have replaced it). */
    public void clearHost(IHomeHost host) {
        if (this.host == host) {
            this.host = null;
        }
    }
}
