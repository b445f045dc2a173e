package unnamed;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method of texts whose parts are tapped (names, emotions): a tap on a clickable
 * span runs it.
 */
public final class ClickMovementHelper {

    private ClickMovementHelper() {
    }

    public static MovementMethod getMovementMethod() {
        return LinkMovementMethod.getInstance();
    }
}
