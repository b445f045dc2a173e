package unnamed

import java.io.File

/** Checks file paths against directories, after resolving links and ".." parts. */
object PathChecker {

    /** Whether the path names a file inside the directory (at any depth). */
    @JvmStatic
    fun isWithin(path: String, dir: File): Boolean {
        val canonicalPath = runCatching { File(path).canonicalPath }.getOrNull() ?: return false
        val canonicalDir = runCatching { dir.canonicalPath }.getOrNull() ?: return false
        return canonicalPath.startsWith(canonicalDir + File.separator)
    }
}
