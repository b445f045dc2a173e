package com.alibaba.android.dingtalkui.bottomsheet;

/**
 * Asked by a bottom sheet before it reacts to a drag or to the back key.
 */
public interface OnScrollListener {

    /** True when the listener handled the back key, so the sheet does not close. */
    boolean onBackPressed();

    /** True when the content can still scroll up, so a downward drag scrolls it instead. */
    boolean canScrollTop();
}
