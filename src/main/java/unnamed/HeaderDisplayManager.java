package unnamed;

import com.alibaba.android.dingtalkim.session.header.SessionHeaderHost;

/**
 * Decides which banner header of the conversation list shows: one banner at a time. A banner that
 * wants to show gets the place when no other banner holds it; a banner that no longer wants to
 * show gives it up and is taken off the list.
 */
public final class HeaderDisplayManager {
    private static final HeaderDisplayManager INSTANCE = new HeaderDisplayManager();

    private HeaderTypeIds shown;

    private HeaderDisplayManager() {
    }

    public static HeaderDisplayManager getInstance() {
        return INSTANCE;
    }

    /** Shows or hides the banner of the given type; true when it is shown afterwards. */
    public synchronized boolean tryShow(SessionHeaderHost host, boolean wantShow, HeaderTypeIds type, Object data, String tag) {
        if (host == null || type == null) {
            return false;
        }
        if (!wantShow || (shown != null && shown != type)) {
            if (shown == type) {
                shown = null;
            }
            if (host.getSessionHeaderManager() != null) {
                host.getSessionHeaderManager().removeHeaderView(type);
            }
            if (wantShow) {
                Logger.debug("HeaderDisplayManager", tag, " waits, shown: ", shown);
            }
            return false;
        }
        shown = type;
        if (host.getSessionHeaderManager() != null) {
            host.getSessionHeaderManager().addHeaderView(type);
        }
        return true;
    }

    /** Frees the place of the given banner type. */
    public synchronized void remove(HeaderTypeIds type) {
        if (shown == type) {
            shown = null;
        }
    }
}
