package unnamed

import java.io.File

/**
 * File name extensions.
 */
object FileExtensionUtils {
    /** What follows the last dot of the file's name, or "" when the name has none. */
    @JvmStatic
    fun getExtension(file: File?): String = file?.extension ?: ""
}
