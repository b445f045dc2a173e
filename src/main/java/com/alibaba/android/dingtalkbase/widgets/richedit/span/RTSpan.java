package com.alibaba.android.dingtalkbase.widgets.richedit.span;

/**
 * A span of the rich editor that carries a value (an image, a video, a link address ...).
 */
public interface RTSpan<V> {

    V getValue();
}
