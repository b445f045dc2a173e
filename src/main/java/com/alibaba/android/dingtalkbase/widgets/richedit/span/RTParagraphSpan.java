package com.alibaba.android.dingtalkbase.widgets.richedit.span;

import android.text.style.ParagraphStyle;

/**
 * A span of the rich editor covering whole paragraphs and carrying a value; a clone is put on the
 * paragraphs made when one is split.
 */
public interface RTParagraphSpan<V> extends RTSpan<V>, ParagraphStyle {
    RTParagraphSpan<V> createClone();
}
