package unnamed;

import android.text.Spanned;
import android.widget.TextView;

/** Puts text with spans (emotions, links) into a text view, keeping the spans as spans. */
public final class SpannableTextUtil {
    private SpannableTextUtil() {
    }

    public static void applyTo(TextView view, CharSequence text) {
        if (view == null) {
            return;
        }
        if (text instanceof Spanned) {
            view.setText(text, TextView.BufferType.SPANNABLE);
        } else {
            view.setText(text);
        }
    }
}
