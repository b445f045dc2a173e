/*
 * Both entry points end in show, which drops null or empty text and does nothing when no app
 * context is available; the single instance holds no state.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Shows the meeting screens' short notices as toasts. */
public final class NotifyHelper {
    private static final NotifyHelper INSTANCE = new NotifyHelper();

    private NotifyHelper() {
    }

    public static NotifyHelper getInstance() {
        return INSTANCE;
    }

    public void commonNotify(String text) {
        show(text);
    }

    /** A notice cut to at most the given number of lines. */
    public void commonStringNotifyWithMaxLine(String text, int maxLines) {
        if (text == null) {
            return;
        }
        // Example: "a\nb\nc" with maxLines 2 splits into three lines and is rebuilt as "a\nb".
        // split drops trailing empty lines, so they do not count. A maxLines of zero or less
        // builds empty text, which show then skips.
        String[] lines = text.split("\n");
        if (lines.length > maxLines) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < maxLines; i++) {
                if (i > 0) {
                    builder.append('\n');
                }
                builder.append(lines[i]);
            }
            text = builder.toString();
        }
        show(text);
    }

    private static void show(String text) {
        Context context = AppContextHolder.getAppContext();
        if (context == null || text == null || text.isEmpty()) {
            return;
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
