package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.models.idl.ResumeAuthModel;

/**
 * Client of the recruitment server's resume calls. The server is not reachable from here, so each
 * call answers through its error path, as on a device without a network.
 */
public final class ResumeRpcService {

    private static final ResumeRpcService INSTANCE = new ResumeRpcService();

    private ResumeRpcService() {
    }

    public static ResumeRpcService getInstance() {
        return INSTANCE;
    }

    /** Allows or refuses a request to see the user's resume. */
    public void authReviewMyResume(ResumeAuthModel model, ApiEventListener<Boolean> listener) {
        if (listener != null) {
            MainHandler.get().post(() -> listener.onException("-1", "network unavailable"));
        }
    }
}
