/*
 * Stand-in for the picture scan engine's service (outside code, not served by any registry):
 * decodes the codes in a still picture.
 */
package com.alipay.mobile.mascanengine;

import android.graphics.Bitmap;

public interface MaPictureEngineService {
    /** The one code found in the picture, or null. */
    MaScanResult process(Bitmap bitmap);

    /** Up to maxCount codes found in the picture, or null when there is none. */
    MultiMaScanResult processMultiMa(Bitmap bitmap, int maxCount, boolean enhance);
}
