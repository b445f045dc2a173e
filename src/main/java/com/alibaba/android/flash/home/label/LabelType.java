package com.alibaba.android.flash.home.label;

/** Kind of a category label on the minutes home page. */
public enum LabelType {
}
