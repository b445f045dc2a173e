package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

/**
 * Client of the cloud drive server. The server is not reachable from here, so each call answers
 * through its error path, as on a device without a network.
 */
public final class CSpaceService {

    private static final CSpaceService INSTANCE = new CSpaceService();

    private CSpaceService() {
    }

    public static CSpaceService getInstance() {
        return INSTANCE;
    }

    /** Media details (size, preview picture) of a file of a space. */
    public void getMediaInfo(long spaceId, long fileId, ApiEventListener<MediaInfoResult> listener) {
        if (listener != null) {
            MainHandler.get().post(() -> listener.onException("-1", "network unavailable"));
        }
    }
}
