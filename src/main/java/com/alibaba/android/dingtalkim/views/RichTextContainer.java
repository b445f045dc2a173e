package com.alibaba.android.dingtalkim.views;

/** SHELL-TODO */
public class RichTextContainer {
}
