package com.alibaba.android.dingtalkbase.widgets.guide;

/**
 * Where a guide card sits relative to the view it explains.
 */
public enum GuidePosition {
    UP,
    DOWN
}
