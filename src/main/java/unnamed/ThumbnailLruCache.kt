/*
 * Measures each cached bitmap in whole kilobytes, never less than one, so maxSize counts
 * kilobytes.
 */
package unnamed

import android.graphics.Bitmap
import android.util.LruCache

internal class ThumbnailLruCache(maxSize: Int) : LruCache<String, Bitmap>(maxSize) {
    override fun sizeOf(key: String, value: Bitmap): Int {
        return (value.byteCount / 1024).coerceAtLeast(1)
    }
}
