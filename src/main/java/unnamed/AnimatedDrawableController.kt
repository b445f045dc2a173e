/*
 * Wraps an animated image drawable so a host can play it forever, once or a set number of times,
 * and get an end action when a counted run finishes. decodeFile builds the drawable on a worker
 * thread, and create checks it together with the host callback. The start methods and release then
 * run on the main thread. Every start goes through startRepeating, and release is terminal:
 * afterwards every start returns false and setEndAction does nothing.
 */
package unnamed

import android.graphics.ImageDecoder
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper

import androidx.annotation.MainThread
import androidx.annotation.RequiresApi
import androidx.annotation.WorkerThread

import java.io.File

import kotlin.math.min

/**
 * Controls playback of an AnimatedImageDrawable and its lifecycle callbacks.
 */
@RequiresApi(Build.VERSION_CODES.P)
class AnimatedDrawableController private constructor(
    private val drawable: AnimatedImageDrawable,
    private var hostCallback: Drawable.Callback?
) {

    /**
     * Registered only by counted starts; it forwards the drawable's end event to endAction.
     */
    private val endCallback = LoopEndCallback()

    /**
     * Null means end events are ignored.
     */
    private var endAction: Runnable? = null
    /**
     * Keeps endCallback from being registered twice across repeated counted starts, and tells
     * release whether there is a listener to unregister.
     */
    private var callbackRegistered = false
    private var released = false

    val drawableInstance: Drawable
        get() = drawable

    @MainThread
    fun setEndAction(action: Runnable?) {
        if (released) return
        endAction = action
    }

    @MainThread
    fun startAnimation(): Boolean {
        // -1 is the platform's infinite repeat count, so no end event is expected and no end
        // listener is registered.
        return startRepeating(-1, false)
    }

    @MainThread
    fun startOnce(): Boolean {
        return startWithCount(1)
    }

    @MainThread
    fun startWithCount(count: Int): Boolean {
        if (count <= 0) return false
        // The drawable's repeat count counts plays after the first, so count 3 becomes repeatCount
        // 2, which is three plays in all.
        return startRepeating(count - 1, true)
    }

    @MainThread
    fun release() {
        if (released) return
        released = true

        try {
            drawable.stop()
        } catch (e: Throwable) {
        }

        drawable.callback = null

        hostCallback = null
        endAction = null
        if (callbackRegistered) {
            callbackRegistered = false
            try {
                drawable.registerAnimationCallback(noopCallback)
                // The end listener is removed on a later main-loop pass rather than here; an end
                // event that arrives meanwhile is dropped by the released check in
                // LoopEndCallback.
                mainHandler.post { unregisterCallback(this) }
            } catch (e: Throwable) {
            }
        }
    }

    @MainThread
    fun startRepeating(repeatCount: Int, trackEnd: Boolean): Boolean {
        if (released) return false
        // release clears hostCallback, so this check also blocks any restart after release.
        val callback = hostCallback ?: return false

        return try {
            drawable.stop()
            drawable.repeatCount = repeatCount
            drawable.callback = callback
            if (trackEnd && !callbackRegistered) {
                drawable.registerAnimationCallback(endCallback)
                callbackRegistered = true
            }
            drawable.start()
            true
        } catch (e: Throwable) {
            // Any failure while configuring or starting leaves the controller released, so later
            // calls return false.
            release()
            false
        }
    }

    private inner class LoopEndCallback : Animatable2.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            if (released) return
            endAction?.run()
        }
    }

    private class NoopAnimationCallback : Animatable2.AnimationCallback()

    companion object {
        private val mainHandler = Handler(Looper.getMainLooper())
        private val noopCallback = NoopAnimationCallback()

        @JvmStatic
        fun create(
            source: Drawable?,
            hostCallback: Drawable.Callback?
        ): AnimatedDrawableController? {
            // Returns null if either argument is missing, if the platform is older than P, or if
            // the source is not an animated image drawable.
            if (source == null || hostCallback == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                return null
            }

            val animatedDrawable = source as? AnimatedImageDrawable ?: return null

            return AnimatedDrawableController(animatedDrawable, hostCallback)
        }

        @JvmStatic
        @WorkerThread
        fun decodeFile(filePath: String?, targetWidth: Int, targetHeight: Int): Drawable? {
            // Returns null for an empty path, a path that is not a regular file, a decode error,
            // or an image that decodes to a non-animated drawable.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || filePath.isNullOrEmpty()) {
                return null
            }

            val file = File(filePath)
            if (!file.isFile) {
                return null
            }

            return try {
                val source = ImageDecoder.createSource(file)
                val decoded = ImageDecoder.decodeDrawable(
                    source,
                    ImageDecoder.OnHeaderDecodedListener { decoder, info, _ ->
                        configureDecoder(targetWidth, targetHeight, decoder, info)
                    }
                )

                if (decoded is AnimatedImageDrawable) {
                    // A non-positive target falls back to the intrinsic size: target 0 by 120 on a
                    // 300 by 200 image skips the decoder resize and gives bounds of 300 by 120.
                    val finalWidth = targetWidth.takeIf { it > 0 } ?: decoded.intrinsicWidth
                    val finalHeight = targetHeight.takeIf { it > 0 } ?: decoded.intrinsicHeight
                    if (finalWidth > 0 && finalHeight > 0) {
                        decoded.setBounds(0, 0, finalWidth, finalHeight)
                    }
                    decoded
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
        }

        /**
         * Shrinks the decode size to fit the target bounds, keeping the aspect ratio; never upscales.
         */
        private fun configureDecoder(
            targetWidth: Int,
            targetHeight: Int,
            decoder: ImageDecoder,
            info: ImageDecoder.ImageInfo
        ) {
            if (targetWidth <= 0 || targetHeight <= 0) return
            val intrinsicWidth = info.size.width
            val intrinsicHeight = info.size.height
            if (intrinsicWidth <= 0 || intrinsicHeight <= 0) return

            // The smaller ratio fits both sides: a 400 by 200 image with target 100 by 100 gives
            // min(0.25, 0.5) = 0.25 and a decode size of 100 by 50. A target larger than the image
            // gives a scale above 1, which leaves the size unchanged.
            val scale = min(
                targetWidth.toFloat() / intrinsicWidth.toFloat(),
                targetHeight.toFloat() / intrinsicHeight.toFloat()
            )
            if (scale <= 0f || scale > 1f) return

            // Truncation can reach zero for very thin images, so each side is kept at least 1
            // pixel.
            val finalWidth = (intrinsicWidth * scale).toInt().coerceAtLeast(1)
            val finalHeight = (intrinsicHeight * scale).toInt().coerceAtLeast(1)
            decoder.setTargetSize(finalWidth, finalHeight)
        }

        private fun unregisterCallback(controller: AnimatedDrawableController) {
            try {
                controller.drawable.unregisterAnimationCallback(controller.endCallback)
            } catch (e: Throwable) {
            }
        }
    }
}
