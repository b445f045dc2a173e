package com.alibaba.android.dingtalkim.mdrender.layout;

import android.text.SpannableStringBuilder;
import android.widget.TextView;

/**
 * Hears that a message's markdown was rendered into a text view, with the rendered text, so the
 * caller can adjust the view or the spans.
 */
public interface MdLoadCallback {
    void onComplete(TextView textView, SpannableStringBuilder builder);
}
