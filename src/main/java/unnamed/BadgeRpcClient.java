package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkim.badge.obj.BadgeObject;
import com.alibaba.android.dingtalkim.badge.rpc.idl.model.GetBadgeListParam;

import java.util.List;

/**
 * Client of the badge server. The server is not reachable from here, so each call answers through
 * its error path, as on a device without a network.
 */
public final class BadgeRpcClient {
    private BadgeRpcClient() {
    }

    /** The badges of the sources the param lists. */
    public static void queryBadgeList(GetBadgeListParam param, ApiEventListener<List<BadgeObject>> listener) {
        if (listener != null) {
            MainHandler.get().post(() -> listener.onException("-1", "network unavailable"));
        }
    }
}
