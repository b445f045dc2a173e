package unnamed;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.teleconf.moban.interfaces.IUpdateParam;

/** The meeting a view shows: the session and the key it is kept under. */
public class ConfUpdateParam implements IUpdateParam {
    private final IConfSession confSession;
    private final String sessionKey;

    public ConfUpdateParam(IConfSession confSession, String sessionKey) {
        this.confSession = confSession;
        this.sessionKey = sessionKey;
    }

    public IConfSession getConfSession() {
        return confSession;
    }

    public String getSessionKey() {
        return sessionKey;
    }
}
