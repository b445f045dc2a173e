package com.alibaba.android.dingtalkbase.widgets.views.ads;

/**
 * How an ad slot marks its entry, with the value the slot's state carries.
 */
public enum AdsStyleType {
    /** A plain red dot. */
    STYLE_REDDOT(0),
    /** A red badge with the unread count. */
    STYLE_NUM(1),
    /** A "new" label. */
    STYLE_NEW(2);

    public final int value;

    AdsStyleType(int value) {
        this.value = value;
    }
}
