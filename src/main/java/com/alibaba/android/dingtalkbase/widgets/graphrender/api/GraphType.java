package com.alibaba.android.dingtalkbase.widgets.graphrender.api;

/**
 * Kinds of graph source that a code block can render as a picture.
 */
public enum GraphType {
    HTML,
    MERMAID,
    MARKMAP,
    FORMULA
}
