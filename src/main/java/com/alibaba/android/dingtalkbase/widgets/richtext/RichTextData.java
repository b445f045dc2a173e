package com.alibaba.android.dingtalkbase.widgets.richtext;

/** The rich text that a text callback hands on; the callers read nothing of it. */
public class RichTextData {
}
