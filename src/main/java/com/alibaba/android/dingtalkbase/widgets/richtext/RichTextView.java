package com.alibaba.android.dingtalkbase.widgets.richtext;

/** SHELL-TODO */
public class RichTextView {
}
