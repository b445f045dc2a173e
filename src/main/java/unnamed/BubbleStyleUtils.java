package unnamed;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Colours of the chat input area.
 */
public final class BubbleStyleUtils {

    private BubbleStyleUtils() {
    }

    /** The default background colour of the chat input bar. */
    public static int getInputBackgroundColor(Context context) {
        return ContextCompat.getColor(context, R.color.chat_rinput_input_background);
    }
}
