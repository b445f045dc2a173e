package unnamed;

import android.util.Log;

/**
 * Measures one file preview at a time: started when the page opens, then finished or failed with
 * a code. The last preview's record stays readable until the next start.
 */
public final class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();

    private TrackInfo trackInfo;

    private TrackerManager() {
    }

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        trackInfo = new TrackInfo();
        trackInfo.startTime = System.currentTimeMillis();
    }

    public synchronized void finish() {
        end(true, null, null);
    }

    public synchronized void fail(String code, String message) {
        end(false, code, message);
    }

    public synchronized TrackInfo getTrackInfo() {
        return trackInfo;
    }

    private void end(boolean success, String code, String message) {
        if (trackInfo == null || trackInfo.endTime != 0) {
            return;
        }
        trackInfo.endTime = System.currentTimeMillis();
        trackInfo.success = success;
        trackInfo.errorCode = code;
        trackInfo.errorMessage = message;
        Log.i("PreviewTracker", (success ? "finish" : "fail " + code) + " in "
                + (trackInfo.endTime - trackInfo.startTime) + "ms");
    }
}
