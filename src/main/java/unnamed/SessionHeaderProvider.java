package unnamed;

import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionHeader;

import java.util.ArrayList;
import java.util.List;

/** Gives the session list the header plug-ins registered for it. */
public class SessionHeaderProvider {

    private static final SessionHeaderProvider INSTANCE = new SessionHeaderProvider();

    public static SessionHeaderProvider getInstance() {
        return INSTANCE;
    }

    /** Every registered session header plug-in (a new list on each call). */
    public List<EpSessionHeader> getHeaders() {
        return new ArrayList<>(PluginManager.getInstance().getPlugins(EpSessionHeader.class));
    }

    /** The headers of the global edition: the same registry serves both editions here. */
    public List<EpSessionHeader> getGlobalHeaders() {
        return getHeaders();
    }
}
