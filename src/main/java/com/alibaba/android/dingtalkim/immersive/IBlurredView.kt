package com.alibaba.android.dingtalkim.immersive

import android.graphics.Bitmap
import android.view.View
import unnamed.BlurCaptureRect
import unnamed.PageCallback

/**
 * A view that shows the immersive background blurred behind it: it cuts its part out of the
 * picture, blurs it and takes it as its background; the callback gets the blurred picture.
 */
interface IBlurredView {
    val view: View

    fun captureAndBlurBackground(rect: BlurCaptureRect, callback: PageCallback<Bitmap?>, reason: String)
}
