package unnamed;

import com.alibaba.android.dingtalk.userbase.idl.LoginResultModel;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Logins of realm (exclusive space) accounts: such an account proves its identity to the realm's
 * identity provider before the login completes. The provider is reached through the realm service,
 * which answers for the account (offline: its error).
 */
public final class RealmManager {
    private static final RealmManager INSTANCE = new RealmManager();
    private volatile boolean identified;

    private RealmManager() {
    }

    public static RealmManager get() {
        return INSTANCE;
    }

    public boolean isIdentified() {
        return identified;
    }

    /** Identifies the account with the realm's provider, then lets the login go on. */
    public void identifyBeforeAuth(String statKey, String logonId, LoginResultModel model, boolean showLoading,
            String from, final ApiEventListener<Void> listener) {
        ServiceLocator2.getService(RealmIdentityService.class).identify(logonId, from, new ApiEventListener<Void>() {
            @Override
            public void onDataReceived(Void data) {
                identified = true;
                if (listener != null) {
                    listener.onDataReceived(null);
                }
            }

            @Override
            public void onException(String code, String reason) {
                if (listener != null) {
                    listener.onException(code, reason);
                }
            }

            @Override
            public void onProgress(Object data, int progress) {
            }
        });
    }

    /** The realm's identity provider. */
    public interface RealmIdentityService {
        void identify(String logonId, String from, ApiEventListener<Void> listener);
    }
}
