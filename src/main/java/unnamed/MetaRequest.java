package unnamed;

import com.alibaba.wukong.Callback;

import java.util.List;
import java.util.Map;

/**
 * Asks the app server what each app id is (1 a mini app package, 2 a mini app plugin). The
 * server is absent: the request answers through the callback's error, as without a network.
 */
public class MetaRequest {
    private final List<String> appIds;
    private final Callback<Map<String, Integer>> callback;

    public MetaRequest(List<String> appIds, Callback<Map<String, Integer>> callback) {
        this.appIds = appIds;
        this.callback = callback;
    }

    public void execute() {
        ArTraceLogger.log("meta request:", appIds);
        if (callback != null) {
            callback.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON);
        }
    }
}
