package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.io.File;

/**
 * The sound files of group rings, kept in the IM cache folder by media id. loadRing answers the
 * local path of the ring; a ring not yet on the device would need a download, which without a
 * network answers its error.
 */
public final class GroupRingPlayer {
    private static final String DIR = "ring";
    private static final GroupRingPlayer INSTANCE = new GroupRingPlayer();

    private GroupRingPlayer() {
    }

    public static GroupRingPlayer getInstance() {
        return INSTANCE;
    }

    public void loadRing(Context context, String mediaId, final ApiEventListener<String> listener) {
        if (listener == null) {
            return;
        }
        if (context == null || TextUtils.isEmpty(mediaId)) {
            listener.onException("400", "param error");
            return;
        }
        File file = getRingFile(context, mediaId);
        if (file.isFile() && file.length() > 0) {
            listener.onDataReceived(file.getAbsolutePath());
            return;
        }
        MainThreadHandler.getInstance().post(
                () -> listener.onException(ServiceLocator2.ERROR_CODE, ServiceLocator2.ERROR_REASON));
    }

    /** Where the ring of the media id is kept. */
    public static File getRingFile(Context context, String mediaId) {
        String name = mediaId.replaceAll("[^A-Za-z0-9._-]", "_");
        return new File(new File(ImInitManager.getCacheDir(context), DIR), name);
    }
}
