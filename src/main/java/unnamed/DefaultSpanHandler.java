package unnamed;

import android.text.Editable;
import android.text.Spannable;
import android.text.TextWatcher;

import com.alibaba.android.dingtalkbase.widgets.editspan.IntegratedSpan;

/**
 * Keeps integrated spans honest: a span whose text is edited inside (not at its edges) no longer
 * stands for its value and is removed, leaving the text.
 */
public class DefaultSpanHandler implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!(s instanceof Spannable)) {
            return;
        }
        Spannable text = (Spannable) s;
        for (IntegratedSpan<?> span : text.getSpans(start, start + count, IntegratedSpan.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (start > spanStart && start < spanEnd) {
                text.removeSpan(span);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
