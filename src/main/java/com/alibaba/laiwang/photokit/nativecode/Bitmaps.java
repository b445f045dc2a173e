package com.alibaba.laiwang.photokit.nativecode;

import android.graphics.Bitmap;

/**
 * Bitmap settings shared by the photo kit's decoders.
 */
public final class Bitmaps {
    /** The pixel format pictures are decoded to. */
    public static final Bitmap.Config PREFERRED_CONFIG = Bitmap.Config.ARGB_8888;

    private Bitmaps() {
    }
}
