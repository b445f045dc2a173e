package com.alibaba.android.dingtalkim.mdrender.layout;

/** How a picture's address is turned into the picture that is loaded. */
public enum ImageStyle {
    /** The address is loaded as it is (a fixed thumbnail URL or media id). */
    FIXED_URL,
    /** The address is resized to the box it is shown in. */
    RESIZED
}
