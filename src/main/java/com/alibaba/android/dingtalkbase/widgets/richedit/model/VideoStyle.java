package com.alibaba.android.dingtalkbase.widgets.richedit.model;

/**
 * Style of a video item (none beyond the default).
 */
public class VideoStyle implements IStyle {
}
