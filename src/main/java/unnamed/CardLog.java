package unnamed;

import android.util.Log;

/**
 * Log of the card bridge.
 */
public final class CardLog {

    private CardLog() {
    }

    public static void log(String msg) {
        Log.i("WaveCard", msg == null ? "null" : msg);
    }
}
