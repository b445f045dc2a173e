package com.alibaba.android.dingtalkbase.roundbg;

/** SHELL-TODO */
public class RoundedBgTextView {
}
