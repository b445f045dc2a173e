package unnamed;

import android.widget.TextView;

/** Small helpers for putting text into a view that may be absent. */
public final class TextViewUtils {

    private TextViewUtils() {
    }

    /** Shows the text in the view; a null view is skipped, a null text clears the view. */
    public static void setText(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
    }
}
