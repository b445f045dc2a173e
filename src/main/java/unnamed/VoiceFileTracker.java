package unnamed;

import java.io.File;

/**
 * Notes in the log each voice file the app records: where it is, its size, which business and
 * scene made it and whether it was sent.
 */
public final class VoiceFileTracker {
    private static final String TAG = "VoiceFileTracker";

    private VoiceFileTracker() {
    }

    public static void track(String path, String biz, String scene, boolean sent) {
        long size = path != null ? new File(path).length() : 0L;
        Logger.info(TAG, "voice file ", path, ", size = ", size, ", biz = ", biz, ", scene = ", scene, ", sent = ", sent);
    }
}
