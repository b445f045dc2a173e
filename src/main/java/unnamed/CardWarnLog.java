package unnamed;

import android.util.Log;

/**
 * Warnings of the card bridge (bad arguments and the like).
 */
public final class CardWarnLog {

    private CardWarnLog() {
    }

    public static void warn(String msg) {
        Log.w("WaveCard", msg == null ? "null" : msg);
    }
}
