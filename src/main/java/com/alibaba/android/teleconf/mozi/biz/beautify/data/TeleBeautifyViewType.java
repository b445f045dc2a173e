package com.alibaba.android.teleconf.mozi.biz.beautify.data;

/** The kinds of rows of the beautify panel (the list's view types). */
public final class TeleBeautifyViewType {
    /** An icon-font glyph with a label. */
    public static final int Icon = 1;
    /** A filter preview picture with a label and its download state. */
    public static final int Filter = 2;
    /** A label with an on/off switch. */
    public static final int Switch = 3;

    private TeleBeautifyViewType() {
    }
}
