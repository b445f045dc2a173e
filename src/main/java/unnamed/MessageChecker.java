package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Checks messages that need special handling; the IM module hands out its checker. Pages that
 * start or come back from a saved state are passed to {@link #handle}.
 */
public class MessageChecker {

    /** Looks at a page as it starts; this base checker has nothing to do for it. */
    public static void handle(Activity activity, Bundle savedInstanceState) {
    }
}
