package unnamed;

import android.text.Editable;
import android.text.style.ImageSpan;
import android.widget.EditText;

/**
 * The delete key of an emotion panel: it removes what stands before the caret, a whole emotion
 * (the text under one emotion picture) or one character (a whole emoji made of a surrogate pair).
 */
public final class EmotionDeleteHelper {

    private EmotionDeleteHelper() {
    }

    public static void deleteBackward(EditText editText) {
        if (editText == null) {
            return;
        }
        Editable text = editText.getText();
        int end = editText.getSelectionStart();
        if (text == null || end <= 0 || end > text.length()) {
            return;
        }
        int start = Character.offsetByCodePoints(text, end, -1);
        for (ImageSpan span : text.getSpans(start, end, ImageSpan.class)) {
            if (text.getSpanEnd(span) == end) {
                start = Math.min(start, text.getSpanStart(span));
            }
        }
        text.delete(start, end);
    }
}
