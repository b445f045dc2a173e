package unnamed;

import android.app.Activity;
import android.util.TypedValue;
import android.widget.TextView;

import com.alibaba.wukong.im.Message;

/**
 * Draws message text that may hold emoji into a text view, at a given emoji size.
 */
public final class EmojiTextUtils {
    private EmojiTextUtils() {
    }

    /** Text as it is drawn: null becomes empty. */
    public static String preprocess(String text) {
        return text == null ? "" : text;
    }

    /** The size (dp) of emoji drawn in view: its text size, or defaultSize without a view. */
    public static float getEmojiSize(TextView view, float defaultSize) {
        if (view == null || view.getTextSize() <= 0) {
            return defaultSize;
        }
        return view.getTextSize() / view.getResources().getDisplayMetrics().density;
    }

    /**
     * Shows text in view at size (dp), selectable for copying if asked. options are render flags;
     * none change plain text.
     */
    public static void setText(Activity activity, Message message, TextView view, CharSequence text, float size,
            boolean selectable, int options) {
        if (view == null) {
            return;
        }
        if (size > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        }
        view.setTextIsSelectable(selectable);
        view.setText(text == null ? "" : text);
    }
}
