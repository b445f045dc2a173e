package unnamed

import android.content.Context

/**
 * How the do-not-disturb overlay comes and goes: with the skin's transition videos when it has
 * them, else with the overlay's own (native) animation.
 */
object DndOverlayStyle {
    private const val VIDEO_IN = "sharpeyes_distrub_in"
    private const val VIDEO_OUT = "sharpeyes_distrub_out"

    @JvmStatic
    fun useNativeEnter(context: Context): Boolean = !TransitionVideos.exists(context, VIDEO_IN)

    @JvmStatic
    fun useNativeExit(context: Context): Boolean = !TransitionVideos.exists(context, VIDEO_OUT)
}
