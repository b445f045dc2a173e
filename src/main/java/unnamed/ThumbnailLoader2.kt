/*
 * Loads square, center-cropped thumbnails into InterviewMaterialThumbnailView targets, sharing one
 * decode among callers that ask for the same key. loadThumbnail answers from the LRU cache at
 * once. Otherwise it queues a weak reference to the view and starts a decode on TaskScheduler2's
 * executor only for the first waiter. The result is posted through TaskScheduler2 to
 * deliverBitmap, which clears the queue, caches the bitmap and updates each waiter that is still
 * reachable.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.alibaba.android.sharpeyes.view.InterviewMaterialThumbnailView
import java.io.File
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.roundToInt

internal object ThumbnailLoader2 {
    /**
     * ThumbnailLruCache measures size in kilobytes, so this holds about 1024 KB of pixels.
     */
    private val bitmapCache = ThumbnailLruCache(1024)
    private val pendingRequests = LinkedHashMap<String, MutableList<WeakReference<InterviewMaterialThumbnailView>>>()

    fun loadThumbnail(
        imageKey: String,
        filePath: String,
        targetSize: Int,
        target: InterviewMaterialThumbnailView
    ) {
        val cached = bitmapCache.get(imageKey)
        if (cached != null) {
            target.setThumbnail(imageKey,cached )
            return
        }

        val requests = pendingRequests.getOrPut(imageKey) { ArrayList() }
        requests += WeakReference(target)
        // A later call for a key already in flight only joins the list, so the first call's
        // filePath and targetSize decide the bitmap that every waiter gets.
        if (requests.size > 1) {
            return
        }

        TaskScheduler2.instance().executor().execute {
            decodeAndDeliver(
                filePath = filePath,
                targetSize = targetSize,
                imageKey = imageKey
            )
        }
    }

    private fun decodeAndDeliver(filePath: String, targetSize: Int, imageKey: String) {
        val bitmap = decodeThumbnail(filePath, targetSize)
        TaskScheduler2.instance().post {
            deliverBitmap(imageKey, bitmap)
        }
    }

    private fun deliverBitmap(imageKey: String, bitmap: Bitmap?) {
        // The entry is removed first, so a failed decode drops its waiters and the next request
        // for that key starts a fresh decode.
        val requests = pendingRequests.remove(imageKey).orEmpty()
        val target = bitmap?.let {
            // If the key was cached in the meantime, the fresh copy is recycled and the cached one
            // is delivered, leaving one bitmap per key.
            val existing = bitmapCache.get(imageKey)
            if (existing != null) {
                if (existing !== it) {
                    it.recycle()
                }
                existing
            } else {
                bitmapCache.put(imageKey, it)
                it
            }
        }

        if (target != null) {
            requests.forEach { reference ->
                reference.get()?.setThumbnail(imageKey,target)
            }
        }

    }

    fun buildCacheKey(filePath: String, targetSize: Int): String {
        val file = File(filePath)
        // Length and modification time are part of the key, so a changed file misses the cache;
        // for example "/sdcard/a.jpg:5000:42:128".
        return "${file.absolutePath}:${file.length()}:${file.lastModified()}:$targetSize"
    }

    private fun decodeThumbnail(filePath: String, targetSize: Int): Bitmap? {
        if (targetSize <= 0) return null
        // Any exception yields null, as do unreadable bounds; a return inside this block leaves
        // decodeThumbnail directly.
        return runCatching {
            val bounds = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            BitmapFactory.decodeFile(filePath, bounds)
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                return null
            }

            // Chooses the largest power-of-two sample that keeps both sides at least targetSize.
            // For example, 4000x3000 with a target of 300 steps through 2, 4 and 8, then stops
            // because 4000/16 = 250 < 300, leaving a decode of about 500x375.
            var sampleSize = 1
            while (bounds.outWidth / (sampleSize * 2) >= targetSize &&
                bounds.outHeight / (sampleSize * 2) >= targetSize
            ) {
                sampleSize *= 2
            }

            val decodeOptions = BitmapFactory.Options().apply {
                inSampleSize = sampleSize
                inPreferredConfig = Bitmap.Config.ARGB_8888
            }
            val decoded = BitmapFactory.decodeFile(filePath, decodeOptions) ?: return null
            // Scaling by the larger ratio makes the shorter side equal targetSize. For 500x375 the
            // scale is max(0.6, 0.8) = 0.8, giving 400x300, and the crop starts at x = 50, y = 0.
            val scale = max(
                targetSize / decoded.width.toFloat(),
                targetSize / decoded.height.toFloat()
            )
            val scaledWidth = max(targetSize, (decoded.width * scale).roundToInt())
            val scaledHeight = max(targetSize, (decoded.height * scale).roundToInt())
            val scaled = if (scaledWidth == decoded.width && scaledHeight == decoded.height) {
                decoded
            } else {
                Bitmap.createScaledBitmap(decoded, scaledWidth, scaledHeight, true)
            }
            val x = ((scaled.width - targetSize) / 2).coerceAtLeast(0)
            val y = ((scaled.height - targetSize) / 2).coerceAtLeast(0)
            val cropped = if (scaled.width == targetSize && scaled.height == targetSize) {
                scaled
            } else {
                Bitmap.createBitmap(scaled, x, y, targetSize, targetSize)
            }
            if (cropped !== scaled) {
                scaled.recycle()
            }
            if (scaled !== decoded && cropped !== decoded) {
                decoded.recycle()
            }
            cropped
        }.getOrNull()
    }
}
