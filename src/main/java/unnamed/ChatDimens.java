package unnamed;

import android.content.res.Resources;

/** Fixed sizes (px) of chat and call controls, computed once from the display density. */
public final class ChatDimens {
    /** The padding between a bubble's edge and its content: 8 dp. */
    public static final int bubblePadding = Math.round(8 * Resources.getSystem().getDisplayMetrics().density);
    /** How much shorter (px) the slash over a muted microphone icon is than the icon: 2 dp. */
    public static final int micSlashLengthDiff = Math.round(2 * Resources.getSystem().getDisplayMetrics().density);

    private ChatDimens() {
    }
}
