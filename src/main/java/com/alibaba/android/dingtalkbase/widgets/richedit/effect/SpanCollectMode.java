package com.alibaba.android.dingtalkbase.widgets.richedit.effect;

/**
 * Which spans count as inside a range: by the range only (EXACT), or also by the spans' flags, so
 * that a span ending where the range starts counts when it grows at its end (SPAN_FLAGS).
 */
public enum SpanCollectMode {
    EXACT,
    SPAN_FLAGS
}
