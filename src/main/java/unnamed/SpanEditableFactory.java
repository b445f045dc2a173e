package unnamed;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the editable of a span-aware edit text: the text carries the given handlers, which hear
 * every change to it.
 */
public class SpanEditableFactory extends Editable.Factory {

    private final List<TextWatcher> handlers;

    public SpanEditableFactory(List<? extends TextWatcher> handlers) {
        this.handlers = handlers == null ? new ArrayList<>() : new ArrayList<>(handlers);
    }

    @Override
    public Editable newEditable(CharSequence source) {
        SpannableStringBuilder editable = new SpannableStringBuilder(source);
        for (TextWatcher handler : handlers) {
            editable.setSpan(handler, 0, editable.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE | Spanned.SPAN_PRIORITY);
        }
        return editable;
    }
}
