package unnamed;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/** Builds the status part ("[Draft] ", "[@me] " ...) at the start of a session row's summary. */
public class ConversationStatusHelper {

    /** Puts the status, coloured with the span, in front of what the builder holds. */
    public void prependStatus(SpannableStringBuilder builder, CharSequence status, ForegroundColorSpan colorSpan) {
        if (builder == null || status == null || status.length() == 0) {
            return;
        }
        builder.insert(0, status);
        if (colorSpan != null) {
            builder.setSpan(colorSpan, 0, status.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
