package unnamed;

import com.alibaba.android.dingtalk.userbase.model.OrgNodeItemObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Prepares the nodes of an org tree page before a list shows them: loadNodes drops the empty
 * entries and hands the page on.
 */
public final class OrgNodeCacheManager {
    private static final OrgNodeCacheManager INSTANCE = new OrgNodeCacheManager();

    private OrgNodeCacheManager() {
    }

    public static OrgNodeCacheManager getInstance() {
        return INSTANCE;
    }

    /** Answers the listener with the page's nodes (an empty list for null). */
    public void loadNodes(List<OrgNodeItemObject> nodes, ApiEventListener<List<OrgNodeItemObject>> listener) {
        List<OrgNodeItemObject> loaded = new ArrayList<>();
        if (nodes != null) {
            for (OrgNodeItemObject node : nodes) {
                if (node != null) {
                    loaded.add(node);
                }
            }
        }
        if (listener != null) {
            listener.onDataReceived(loaded);
        }
    }
}
