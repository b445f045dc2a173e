package unnamed

import android.content.Context
import java.io.File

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

    private fun isPhoto(name: String): Boolean {
        val lower = name.lowercase()
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
    }

    companion object {
        /** The store under the app's files directory; it keeps no state of its own. */
        @JvmStatic
        fun get(context: Context?): ImageStore {
            val appContext = context?.applicationContext ?: AppContextHolder.getInstance().application
            return ImageStore(File(appContext.filesDir, "sharpeyes/photos").apply { mkdirs() })
        }
    }
}
