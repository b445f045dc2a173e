package unnamed;

import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;

/**
 * The movement method of the chat list's texts: links in them react to taps.
 */
public final class MovementMethodProvider {
    private MovementMethodProvider() {
    }

    public static MovementMethod getInstance() {
        return LinkMovementMethod.getInstance();
    }
}
