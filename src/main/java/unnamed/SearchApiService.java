package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.search.model.idl.models.FeedRequest;
import com.alibaba.android.search.model.idl.objects.ActionResultObject;
import com.alibaba.android.search.model.idl.objects.PressActionObject;
import com.alibaba.android.search.service.SearchHistoryManager;

/**
 * The search server's feed actions. The server is not reachable here, so its calls answer
 * through the listener's error path, as without a network; only the history section, which this
 * device keeps, is cleared locally.
 */
public final class SearchApiService {
    private static final String ERR_NETWORK = "network_unavailable";
    private static final String ERR_NETWORK_REASON = "no network connection";
    private static final SearchApiService INSTANCE = new SearchApiService();

    private SearchApiService() {
    }

    public static SearchApiService getInstance() {
        return INSTANCE;
    }

    /** Runs a server action of a feed item's long-press menu. */
    public void doSearchAction(PressActionObject.ActionParam param, ApiEventListener<ActionResultObject> listener) {
        if (listener != null) {
            listener.onException(ERR_NETWORK, ERR_NETWORK_REASON);
        }
    }

    /**
     * Clears the sections named in the request (by section type); the history section is cleared
     * here and answers true, any other needs the server.
     */
    public void cleanSearchFeed(FeedRequest request, ApiEventListener<Boolean> listener) {
        if (request != null && request.sectVersions != null
                && request.sectVersions.containsKey(String.valueOf(SearchHistoryManager.HISTORY_SECTION_TYPE))) {
            SearchHistoryManager.getInstance().clear();
            if (listener != null) {
                listener.onDataReceived(Boolean.TRUE);
            }
            return;
        }
        if (listener != null) {
            listener.onException(ERR_NETWORK, ERR_NETWORK_REASON);
        }
    }
}
