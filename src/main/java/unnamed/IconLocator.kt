package unnamed

import android.content.Context
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager
import java.io.File

/**
 * Finds a skin icon by file name: first in the current skin's icons folder, then in the default
 * skin's. Missing and empty files don't count.
 */
object IconLocator {

    fun resolvePath(context: Context, iconName: String?): String? {
        if (iconName.isNullOrEmpty()) return null
        val currentId = SharpEyesSkinManager.getCurrentSkinId()
        val skinIds = linkedSetOf(currentId, SharpEyesSkinManager.getDefaultSkinId())
        for (skinId in skinIds) {
            val file = File(SharpEyesSkinManager.getSkinDir(context, skinId), "icons/$iconName")
            if (file.isFile && file.length() > 0L) {
                return file.absolutePath
            }
        }
        return null
    }
}
