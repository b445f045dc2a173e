package unnamed

import android.content.Context
import android.net.Uri
import com.alibaba.android.sharpeyes.skin.SharpEyesSkinManager
import java.io.File

/** The current skin's videos: files videos/<name>.mp4 of the skin, a name may hold folders. */
object SkinVideoUtils {

    /** The skin's video of the name, or null when the skin has none (or an empty file). */
    @JvmStatic
    fun findVideo(context: Context, videoName: String): Uri? =
        TransitionVideos.find(context, videoName)?.let { Uri.fromFile(it) }

    @JvmStatic
    fun hasVideo(context: Context, videoName: String): Boolean = TransitionVideos.exists(context, videoName)

    /**
     * The names of the skin's videos in [dirName] whose file names start with [prefix], sorted,
     * each as "<dirName>/<name>" without the extension.
     */
    @JvmStatic
    fun listVideos(context: Context, dirName: String, prefix: String): List<String> {
        val skinDir = SharpEyesSkinManager.getSkinDir(context, SharpEyesSkinManager.getCurrentSkinId())
        val dir = File(File(skinDir, "videos"), dirName)
        val files = dir.listFiles { file ->
            file.isFile && file.extension == "mp4" && file.length() > 0 && file.name.startsWith(prefix)
        } ?: return emptyList()
        return files.map { "$dirName/${it.nameWithoutExtension}" }.sorted()
    }
}
