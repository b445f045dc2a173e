/*
 * Shows a 120dp square toast in the centre of a host FrameLayout after a photo or video is saved,
 * and removes it after two seconds. show first clears any earlier toast, gives the new view a
 * blurred snapshot of the host region behind it as its background, and announces the saved message
 * for accessibility. createBlurredBackground draws part of the host into a small bitmap, blurs it,
 * crops the middle, rounds the corners and layers a foreground drawable on top.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory

/**
 * 拍照/录像保存成功提示
 */
internal class PhotoSaveSuccessToast(private val host: FrameLayout) {

    private var toastView: View? = null
    /**
     * This is kept as a single field so that removeCallbacks in dismiss cancels the exact instance
     * that show posted.
     */
    private val dismissRunnable: Runnable = Runnable {
        dismiss()
    }

    fun show() {
        // Calling dismiss first leaves at most one toast view and one pending dismissal at a time.
        dismiss()
        if (!host.isAttachedToWindow) {
            return
        }
        // This is in pixels, for example 360 when density is 3.
        val toastSize = SizeUtil.toInt(120 * host.resources.displayMetrics.density)

        val view = LayoutInflater.from(host.context).inflate(
            R.layout.sharpeyes_photo_save_success_toast,
            host,
            false
        )
        createBlurredBackground()?.let {
            view.background = it
        }
        host.addView(view, FrameLayout.LayoutParams(toastSize, toastSize, Gravity.CENTER))
        toastView = view
        view.announceForAccessibility(host.context.getString(R.string.sharpeyes_photo_save_success))
        host.postDelayed(dismissRunnable, 2000L)
    }

    /**
     * This can be called repeatedly; with no toast showing, it only cancels the callback.
     */
    fun dismiss() {
        host.removeCallbacks(dismissRunnable)
        toastView?.let(host::removeView)
        toastView = null
    }

    private fun createBlurredBackground(): Drawable? {
        val contentSize = host.width
        // Before layout the size is zero, so the toast keeps the background from its layout file.
        if (contentSize <= 0 || host.height <= 0) {
            return null
        }

        val density = host.resources.displayMetrics.density
        val toastSizeDp = 120
        val blurInsetDp = SizeUtil.toInt(40f)
        // the host is drawn at 1/density scale, so the snapshot is measured in dp
        val blurredCanvasSize = blurInsetDp * 2 + toastSizeDp
        val sourceBitmap = Bitmap.createBitmap(blurredCanvasSize, blurredCanvasSize, Bitmap.Config.ARGB_8888)
        var blurredBitmap: Bitmap? = null
        return try {
            val toastSizePx = toastSizeDp * density
            val blurInsetPx = blurInsetDp * density
            // With density 3, a host width of 1080 and blurInsetDp at 40, this gives (1080 - 360)
            // / 2 - 120 = 240 px.
            val toastLeft = (contentSize - toastSizePx) / 2f - blurInsetPx
            val toastTop = (host.height - toastSizePx) / 2f - blurInsetPx
            Canvas(sourceBitmap).apply {
                drawColor(Color.BLACK)
                scale(1f / density, 1f / density)
                translate(-toastLeft, -toastTop)
                host.draw(this)
            }
            blurredBitmap = BlurUtil.blur(sourceBitmap, 20f)
            // A null blur result means no background.
            val safeBlurredBitmap = blurredBitmap ?: return null
            // The toast sized square is cut from inside the inset margin, so the margin only gives
            // the blur context at the edges.
            val croppedBitmap = Bitmap.createBitmap(
                safeBlurredBitmap,
                blurInsetDp,
                blurInsetDp,
                toastSizeDp,
                toastSizeDp
            )
            val roundedDrawable = RoundedBitmapDrawableFactory.create(host.resources, croppedBitmap).apply {
                cornerRadius = 20f * density
                setAntiAlias(true)
            }
            val foregroundDrawable = ContextCompat.getDrawable(host.context, R.drawable.sharpeyes_photo_save_toast_bg)
            if (foregroundDrawable == null) {
                roundedDrawable
            } else {
                LayerDrawable(arrayOf(roundedDrawable, foregroundDrawable))
            }
        } catch (e: Exception) {
            Logger3.error("PhotoSaveSuccessToast", "create blurred background failed: ${e.message}")
            null
        } finally {
            // The two working bitmaps are recycled on every path, but the blurred one is skipped
            // if blur returned the source itself; the cropped bitmap stays alive for the drawable.
            sourceBitmap.recycle()
            blurredBitmap?.let {
                if (it !== sourceBitmap) {
                    it.recycle()
                }
            }
        }
    }

    companion object
}
