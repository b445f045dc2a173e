package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The user's message reminder setting, kept by the server. No server is reachable here, so an
 * update answers the error of a device without a network.
 */
public final class RemindManager {
    private static final RemindManager SERVICE = new RemindManager();

    private RemindManager() {
    }

    public static RemindManager getService() {
        return SERVICE;
    }

    public void updateRemind(boolean enabled, ApiEventListener<Void> listener) {
        ApiCallbackUtils.fail(listener, ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
    }
}
