package unnamed

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

/**
 * The photos the device took, kept as files in the app's own storage (files/sharpeyes/photos).
 */
class ImageStore private constructor(private val dir: File) {

    /** One stored photo: its file name, when it was last written and its size in bytes. */
    data class PhotoFile(val fileName: String, val timestamp: Long, val size: Long)

    /** The stored photos, newest first. */
    fun listPhotos(): List<PhotoFile> {
        val files = dir.listFiles { file -> file.isFile && isPhoto(file.name) } ?: return emptyList()
        return files.sortedByDescending { it.lastModified() }
            .map { PhotoFile(it.name, it.lastModified(), it.length()) }
    }

    /** The photo's file, or null for a name that isn't a plain file name. */
    fun getPhotoFile(fileName: String?): File? {
        if (fileName.isNullOrEmpty() || fileName.contains('/') || fileName == "." || fileName == "..") {
            return null
        }
        return File(dir, fileName)
    }

    /** Deletes the photo; true when it existed and is gone. */
    fun deletePhoto(fileName: String?): Boolean {
        val file = getPhotoFile(fileName) ?: return false
        return file.isFile && file.delete()
    }

    /**
     * Keeps the photo just taken, with its context, until the result card saves or drops it;
     * a new photo replaces the previous one.
     */
    fun save(bitmap: Bitmap, context: PhotoContext): Boolean {
        if (bitmap.isRecycled) return false
        synchronized(Companion) {
            currentContext = context
            currentBitmap = bitmap
        }
        return true
    }

    /** The context of the photo kept, or null. */
    fun keptContext(): PhotoContext? = synchronized(Companion) { currentContext }

    /** The photo kept, or null. */
    fun keptBitmap(): Bitmap? = synchronized(Companion) { currentBitmap }

    /** Drops the photo kept when it belongs to the request. */
    fun remove(requestId: String?) {
        synchronized(Companion) {
            if (requestId != null && currentContext?.getRequestId() == requestId) {
                currentContext = null
                currentBitmap = null
            }
        }
    }

    /** Writes the bitmap as a new JPEG photo; its path, or null when writing failed. */
    fun writePhoto(bitmap: Bitmap): String? {
        val file = File(dir, "photo_" + System.currentTimeMillis() + ".jpg")
        return try {
            FileOutputStream(file).use { out ->
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) return null
            }
            file.absolutePath
        } catch (e: java.io.IOException) {
            file.delete()
            null
        }
    }

    /** The stored photo at the path, or null when there is none. */
    fun findPhoto(path: String): File? {
        val file = File(path)
        return if (file.isFile && file.parentFile == dir) file else null
    }

    private fun isPhoto(name: String): Boolean {
        val lower = name.lowercase()
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
    }

    companion object {
        private var currentContext: PhotoContext? = null
        private var currentBitmap: Bitmap? = null

        /** The store under the app's files directory; the photo just taken is shared by all stores. */
        @JvmStatic
        fun get(context: Context?): ImageStore {
            val appContext = context?.applicationContext ?: AppContextHolder.getInstance().application
            return ImageStore(File(appContext.filesDir, "sharpeyes/photos").apply { mkdirs() })
        }
    }
}
