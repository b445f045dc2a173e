package unnamed;

import com.alibaba.android.mozisdk.utils.DDCallback;
import com.alibaba.android.mozisdk.utils.DDLog;
import com.alibaba.android.teleconf.mozi.api.MoziConfInfoObjectImpl;

/**
 * Looks a meeting up on the meeting server by its code or password. Without a server the query
 * answers through its error path.
 */
public final class ConfInfoFetcher {
    private static final String TAG = "ConfInfoFetcher";

    private ConfInfoFetcher() {
    }

    /** Answers the meeting the code leads to; byPassword says the code is a meeting password. */
    public static void queryConfInfo(String code, boolean byPassword, DDCallback<MoziConfInfoObjectImpl> callback) {
        DDLog.warn(TAG, "queryConfInfo: no connection to the meeting server, byPassword=", byPassword);
        if (callback != null) {
            callback.onFail(ErrorInfo.create("network_unavailable", "no network connection"));
        }
    }
}
