package com.alibaba.android.dingtalkbase.widgets.editspan;

/**
 * A span whose text is one unit (a mention, a tag): the caret jumps over it and backspace deletes
 * it whole. It carries the value it stands for.
 */
public interface IntegratedSpan<T> {

    T getValue();
}
