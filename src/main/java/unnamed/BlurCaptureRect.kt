package unnamed

import android.graphics.Bitmap
import android.view.View

/**
 * The part of a background picture to blur behind a view: from the top of the screen down to
 * captureHeight, across width, the picture (sourceBitmap) filling the screen's width.
 */
class BlurCaptureRect(val view: View, val width: Int) {
    var captureHeight: Int = 0
    var sourceBitmap: Bitmap? = null
}
