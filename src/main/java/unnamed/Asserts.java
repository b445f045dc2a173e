package unnamed;

import com.alibaba.android.mozisdk.utils.DDLog;

/** Checks of states that must hold; a failed check is logged, the program goes on. */
public final class Asserts {
    private Asserts() {
    }

    public static void isTrue(boolean condition, String message) {
        if (!condition) {
            DDLog.error("Asserts", message);
        }
    }
}
