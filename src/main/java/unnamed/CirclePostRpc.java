package unnamed;

import android.util.Log;

import com.alibaba.android.dingtalk.feedscore.idl.objects.SNPostObject;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * The moments post service on the server. Without a network every call answers through the
 * listener's error path.
 */
public final class CirclePostRpc {
    private static final String TAG = "CirclePostRpc";
    private static final CirclePostRpc INSTANCE = new CirclePostRpc();

    private final PostService postService = new PostService();

    private CirclePostRpc() {
    }

    public static CirclePostRpc getInstance() {
        return INSTANCE;
    }

    /** The post service of the given channel (0: the org's moments). */
    public PostService getPostService(int channel) {
        return postService;
    }

    /** Calls on the posts of moments. */
    public static final class PostService {
        /** The newest post of the org after the sequence, by type (0: any). */
        public void fetchLatestPost(String orgId, int type, long sinceSeq, ApiEventListener<SNPostObject> listener) {
            Log.w(TAG, "fetchLatestPost orgId=" + orgId + ": no network connection");
            if (listener != null) {
                listener.onException("network_unavailable", "no network connection");
            }
        }
    }
}
