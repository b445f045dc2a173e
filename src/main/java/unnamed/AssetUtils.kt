package unnamed

import android.content.Context
import java.io.IOException

/**
 * Reads files bundled in the app's assets.
 */
object AssetUtils {
    /** The asset's text (UTF-8), or null when it is missing or unreadable. */
    @JvmStatic
    fun readAsString(context: Context?, name: String): String? {
        if (context == null) return null
        return try {
            context.assets.open(name).use { it.readBytes().toString(Charsets.UTF_8) }
        } catch (e: IOException) {
            Logger.e("AssetUtils", "cannot read asset $name: ${e.message}")
            null
        }
    }
}
