package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.alimei.idl.model.AgentSettingsModelListV3;
import com.alibaba.alimei.idl.model.CMailAutoLoginReqModel;
import com.alibaba.alimei.idl.model.CMailAutoLoginRespModel;
import com.alibaba.alimei.idl.model.OrgEmailLoginMode;
import com.alibaba.alimei.idl.model.PrepareLoginRequest;
import com.alibaba.alimei.idl.model.PrepareLoginResponse;
import com.alibaba.alimei.sdk.api.SdkCalls;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The app's mail services on its own server (login preparation, auto login, account info, agent
 * config). The server is not reachable from here: each call answers with a network error.
 */
public final class RpcManager {
    private static final RpcManager INSTANCE = new RpcManager();

    private final Handler main = new Handler(Looper.getMainLooper());

    private RpcManager() {
    }

    public static RpcManager getInstance() {
        return INSTANCE;
    }

    public void prepareLogin(PrepareLoginRequest request, ApiEventListener<PrepareLoginResponse> listener) {
        offline(listener);
    }

    public void autoLogin(CMailAutoLoginReqModel request, ApiEventListener<CMailAutoLoginRespModel> listener) {
        offline(listener);
    }

    public void refreshAccountInfo(boolean force, ApiEventListener<Void> listener) {
        offline(listener);
    }

    /** The login mode the user's organisation sets for its mail. */
    public void request(ApiEventListener<OrgEmailLoginMode> listener) {
        offline(listener);
    }

    public void listAgentConfigV3(String accountName, String agentKey, long cursor, int size,
            ApiEventListener<AgentSettingsModelListV3> listener) {
        offline(listener);
    }

    private void offline(final ApiEventListener<?> listener) {
        if (listener != null) {
            main.post(() -> listener.onException(SdkCalls.ERROR_CODE_NETWORK, SdkCalls.ERROR_NETWORK));
        }
    }
}
