package unnamed

import android.content.Context
import android.net.Uri

/** Finds a guide video by name among the current skin's videos. */
object VideoUriResolver {

    /** The video's uri, or null when the skin has no such video. */
    @JvmStatic
    fun resolveUri(context: Context, videoName: String): Uri? = SkinVideoUtils.findVideo(context, videoName)
}
