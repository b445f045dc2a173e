package unnamed;

import com.alibaba.android.dingtalk.userbase.service.LoginIService;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The account's session on the server.
 */
public final class SessionService {
    private static final SessionService INSTANCE = new SessionService();

    private SessionService() {
    }

    public static SessionService instance() {
        return INSTANCE;
    }

    /**
     * Starts the session with the server: the long link that carries the session is a stand-in
     * without a server here, so only the start is noted.
     */
    public void start() {
        AppLogger.log("im", "SessionService", "session start requested (no server)");
    }

    /** Ends the session on the server (the device token stops its pushes). */
    public void logout(String deviceToken, final ApiEventListener<Void> listener) {
        ServiceLocator2.getService(LoginIService.class).logout(deviceToken, new LoadCallback<Void>() {
            @Override
            public void onLoadSuccess(Void result) {
                if (listener != null) {
                    listener.onDataReceived(null);
                }
            }

            @Override
            public void onException(String code, String reason, Throwable error) {
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }
        });
    }
}
