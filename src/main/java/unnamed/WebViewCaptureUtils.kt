/*
 * Captures a WebView's content into a reusable bitmap and finds the first WebView in a view tree.
 * captureSnapshot uses the UC extension's page snapshot when one exists and otherwise falls back
 * to capturePicture. In both paths the bitmap in bitmapHolder is reused when its size and config
 * match. Otherwise it is recycled and replaced, so each capture overwrites the holder's single
 * bitmap. findWebView turns a null view into null and hands the rest to the depth-first
 * findWebViewRecursive.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.annotation.MainThread
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.uc.webview.export.WebView
import owt.base.utils.ObjectHolder

class WebViewCaptureUtils {
    companion object {
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null

        @JvmStatic
        @MainThread
        fun captureSnapshot(
            webView: WebView,
            bitmapHolder: ObjectHolder<Bitmap>
        ): Bitmap? {
            val surgeon: ISurgeon? = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "-799545893")) surgeon?.`surgeon$dispatch`(
                "-799545893",
                *arrayOf(this, webView, bitmapHolder)
            ) as Bitmap? else {
                // The UC path sizes the capture by the view's own width and height. If either is
                // 0, for example before layout, it returns null and leaves the holder untouched.
                val ucWebView = webView.getUCExtension()
                if (ucWebView != null) {
                    val width = webView.getWidth()
                    val height = webView.getHeight()
                    return if (width > 0 && height > 0) {
                        val rect = Rect(0, 0, width, height)
                        var bitmap: Bitmap? = bitmapHolder.value
                        // Reuse rule, for example: the holder has 1080x1920 ARGB_8888 and the view
                        // is 1080x1920, so the bitmap is reused. If the view becomes 1080x1800,
                        // the old bitmap is recycled and a new one is stored. Callers must not
                        // keep an earlier returned bitmap after a size change.
                        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height || bitmap.getConfig() != Bitmap.Config.ARGB_8888) {
                            bitmap?.recycle()
                            bitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createBitmap(
                                width,
                                height,
                                Bitmap.Config.ARGB_8888
                            )
                            bitmapHolder.value = bitmap
                        }

                        // Clears leftover pixels from the previous capture before the new snapshot
                        // is drawn into the same bitmap.
                        bitmap!!.eraseColor(0)
                        ucWebView.getCurrentPageSnapshot(rect, rect, bitmap, false, 1)
                        bitmap
                    } else {
                        null
                    }
                } else {
                    // The fallback sizes by the picture's dimensions and uses RGB_565. Because the
                    // configs differ, switching between the two paths always reallocates.
                    val picture = webView.capturePicture()
                    if (picture != null) {
                        val width = picture.getWidth()
                        val height = picture.getHeight()
                        // An empty picture, or a null one, returns null and leaves the holder as
                        // it was.
                        if (width > 0 && height > 0) {
                            var bitmap: Bitmap? = bitmapHolder.value
                            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height || bitmap.getConfig() != Bitmap.Config.RGB_565) {
                                bitmap?.recycle()
                                bitmap = com.alibaba.wireless.security.aopsdk.replace.android.graphics.Bitmap.createBitmap(
                                    width,
                                    height,
                                    Bitmap.Config.RGB_565
                                )
                                bitmapHolder.value = bitmap
                            }

                            bitmap!!.eraseColor(0)
                            // Renders the recorded picture through a canvas that wraps the reused
                            // bitmap.
                            picture.draw(Canvas(bitmap))
                            return bitmap
                        }
                    }
                    null
                }
            }
        }

        @JvmStatic
        fun findWebView(view: View?): WebView? {
            val surgeon: ISurgeon? = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "-496144190")) surgeon?.`surgeon$dispatch`(
                "-496144190",
                *arrayOf(this, view)
            ) as WebView? else if (view == null) null else findWebViewRecursive(view)
        }

        fun findWebViewRecursive(rootView: View): WebView? {
            val surgeon: ISurgeon? = `$surgeonFlag`
            return if (InstrumentAPI.support(surgeon, "2114840411")) surgeon?.`surgeon$dispatch`(
                "2114840411",
                *arrayOf(this, rootView)
            ) as WebView? else if (rootView is WebView) rootView else {
                // A leaf view that is not a WebView ends this branch with null.
                val vg = if (rootView is ViewGroup) rootView else null
                if (vg == null) null else {
                    val count = vg.getChildCount()

                    // The search is depth-first in child-index order and returns the first match.
                    // For a root with children [A containing W1, W2], it returns W1.
                    for (i in 0 until count) {
                        val child = vg.getChildAt(i)
                        val webView = findWebViewRecursive(child)
                        if (webView != null) {
                            return webView
                        }
                    }

                    null
                }
            }
        }
    }
}
