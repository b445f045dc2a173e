/*
 * Sends Lottie warnings to logcat under the LOTTIE tag, each distinct message once per process,
 * and routes the one-argument methods to the two-argument ones.
 */
package unnamed;

import android.util.Log;

import com.airbnb.lottie.LottieLogger;

import java.util.HashSet;
import java.util.Set;

public class LogcatLottieLogger implements LottieLogger {
    public static final Set<String> warnedMessages = new HashSet();


    @Override
    public void debug(String message) {
        this.debug(message, (Throwable)null);
    }

    @Override
    public void warning(String message) {
        this.warning(message, (Throwable)null);
    }

    @Override
    public void debug(String message, Throwable e) {
        if (com.airbnb.lottie.L.DBG) {
        }

    }

    @Override
    public void warning(String message, Throwable e) {
        // The static set remembers each warned message text, so repeats are dropped whatever
        // throwable is passed.
        if (!warnedMessages.contains(message)) {
            Log.w("LOTTIE", message, e);
            warnedMessages.add(message);
        }
    }

    @Override
    public void error(String message, Throwable e) {
        if (com.airbnb.lottie.L.DBG) {
        }

    }
}
