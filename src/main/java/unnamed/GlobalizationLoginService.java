package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.PureGlobalizationLoginModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Client of the login server's globalization calls. The server is not reachable from here, so each
 * call answers through its error path, as on a device without a network.
 */
public final class GlobalizationLoginService {

    private static final GlobalizationLoginService INSTANCE = new GlobalizationLoginService();

    private GlobalizationLoginService() {
    }

    public static GlobalizationLoginService getInstance() {
        return INSTANCE;
    }

    /** Asks for the mapping of center hosts to the hosts of the user's unit. */
    public void queryGlobalDomainMapping(ApiEventListener<PureGlobalizationLoginModel> listener) {
        if (listener != null) {
            MainHandler.get().post(() -> listener.onException("-1", "network unavailable"));
        }
    }
}
