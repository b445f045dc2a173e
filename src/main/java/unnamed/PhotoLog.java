package unnamed;

import android.util.Log;

/** Log of the picture browser. */
public final class PhotoLog {
    private PhotoLog() {
    }

    public static void log(String tag, String message) {
        Log.i("PicView", tag + " " + message);
    }
}
