package com.alibaba.android.dingtalkim.selectcopy;

/** SHELL-TODO */
public interface OnRichTextSelectListener {
}
