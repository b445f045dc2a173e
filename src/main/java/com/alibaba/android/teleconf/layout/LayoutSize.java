package com.alibaba.android.teleconf.layout;

/** The size class of the meeting page's window: a phone, or half or all of a tablet's screen. */
public enum LayoutSize {
    Phone,
    PadHalf,
    PadFull;

    /** Laid out as on a tablet. */
    public boolean isPadLayoutType() {
        return this != Phone;
    }
}
