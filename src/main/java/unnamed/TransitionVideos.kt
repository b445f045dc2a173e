package unnamed

import android.content.Context
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager
import java.io.File

/** The mode transition videos of the current skin (files videos/<name>.mp4 in the skin). */
object TransitionVideos {

    /** The skin's video of the name, or null when the skin has none. */
    @JvmStatic
    fun find(context: Context, videoName: String): File? {
        val skinDir = SharpEyesSkinManager.getSkinDir(context, SharpEyesSkinManager.getCurrentSkinId())
        val file = File(File(skinDir, "videos"), "$videoName.mp4")
        return if (file.isFile && file.length() > 0) file else null
    }

    @JvmStatic
    fun exists(context: Context, videoName: String): Boolean = find(context, videoName) != null
}
