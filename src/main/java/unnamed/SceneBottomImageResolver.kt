package unnamed

import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.android.sharpeyes.widget.SceneBottomImageDisplayMode

/**
 * Which picture shows under the face for the current scene, and how: none without a scene; kept
 * loaded but hidden while a card covers the page, or while a flash recording has not started;
 * shown otherwise. The picture is the skin icon "scene_bottom_<code>.png".
 */
object SceneBottomImageResolver {

    /** The icon name and the display mode. */
    class Display(private val iconName: String?, private val mode: SceneBottomImageDisplayMode) {
        fun primary(): String? = iconName

        fun secondary(): SceneBottomImageDisplayMode = mode
    }

    @JvmStatic
    fun resolve(scene: Scene, flashState: FlashAsrState, cardShowing: Boolean): Display {
        if (scene == Scene.NONE) return Display(null, SceneBottomImageDisplayMode.HIDDEN)
        val icon = "scene_bottom_${scene.code}.png"
        val waitingForFlash = scene == Scene.FLASH && flashState != FlashAsrState.Active
        val mode = if (cardShowing || waitingForFlash) SceneBottomImageDisplayMode.PRELOAD else SceneBottomImageDisplayMode.VISIBLE
        return Display(icon, mode)
    }
}
