package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;

/**
 * How often a guide tip shows: {@link #SHOW_ONCE_PER_SESSION} once in each meeting, any other
 * value once on this device. The key names the tip.
 */
public class TeleGuideConfig {
    public static final int SHOW_ONCE_PER_SESSION = 1;

    private final int showType;
    private final String key;
    private final IConfSession session;

    public TeleGuideConfig(int showType, String key, IConfSession session) {
        this.showType = showType;
        this.key = key;
        this.session = session;
    }

    public int getShowType() {
        return showType;
    }

    public String getKey() {
        return key;
    }

    public IConfSession getSession() {
        return session;
    }
}
