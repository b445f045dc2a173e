package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Asks the server about an org's smart devices.
 */
public final class TerminalApi {
    private static final TerminalApi INSTANCE = new TerminalApi();

    /** Server interface of the org's devices. */
    public interface TerminalIService {
        void getApTerminalInfo(Long orgId, Long uid, LoadCallback<TerminalInfoResult> callback);
    }

    private TerminalApi() {
    }

    public static TerminalApi getInstance() {
        return INSTANCE;
    }

    /** The access points of the org the member may use. */
    public void getApTerminalInfo(long orgId, long uid, final ApiEventListener<TerminalInfoResult> listener) {
        ServiceLocator2.getService(TerminalIService.class).getApTerminalInfo(orgId, uid, new LoadCallback<TerminalInfoResult>() {
            @Override
            public void onLoadSuccess(TerminalInfoResult result) {
                if (listener != null) {
                    listener.onDataReceived(result);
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
