package unnamed;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;

/**
 * Told when the input method connects to an expandable edit text (to adjust its editor info) and
 * when it sends the text a private command.
 */
public interface ExpandEditListener {

    void onCreateInputConnection(EditorInfo outAttrs);

    default void onPrivateIMECommand(String action, Bundle data) {
    }
}
