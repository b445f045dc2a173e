package unnamed;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Asks the server for the string kept under a key (texts the server configures). No server is
 * reachable here, so the listener hears the error of a device without a network.
 */
public final class StringQueryService {

    private StringQueryService() {
    }

    public static void query(String key, ApiEventListener<String> listener) {
        if (TextUtils.isEmpty(key)) {
            ApiCallbackUtils.fail(listener, "101002", "PARAMETER_ERR");
            return;
        }
        ApiCallbackUtils.fail(listener, ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
    }
}
