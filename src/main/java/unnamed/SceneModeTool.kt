package unnamed

import com.alibaba.android.sharpeyes.controller.SharpEyesMainUIController
import com.alibaba.android.sharpeyes.manager.ModeStateManager

/**
 * The agent's scene-mode tools: entering do-not-disturb, rest (sleep) or companion mode, and
 * leaving rest. Each sets the assistant's mode and has a line the agent says about it.
 */
class SceneModeTool {

    /** What the agent says after [tool] ran; null for a tool it says nothing about. */
    fun resolveSpeechRes(tool: String): Int? = when (tool) {
        ENTER_DND -> R.string.sharpeyes_scene_mode_enter_dnd_tts
        ENTER_MEDITATION -> R.string.sharpeyes_scene_mode_enter_rest_tts
        ENTER_ACCOMPANY -> R.string.sharpeyes_scene_mode_enter_companion_tts
        EXIT_MEDITATION -> R.string.sharpeyes_scene_mode_exit_rest_tts
        else -> null
    }

    companion object {
        const val ENTER_DND = "SCENE_enter_dnd"
        const val ENTER_MEDITATION = "SCENE_enter_meditation"
        const val ENTER_ACCOMPANY = "SCENE_enter_accompany"
        const val EXIT_MEDITATION = "SCENE_exit_meditation"

        /** Sets the mode [tool] asks for; whether the mode changed. */
        @JvmStatic
        fun setSceneMode(tool: String): Boolean {
            val target = when (tool) {
                ENTER_DND -> ModeStateManager.AppMode.DO_NOT_DISTURB
                ENTER_MEDITATION -> ModeStateManager.AppMode.SLEEP
                ENTER_ACCOMPANY, EXIT_MEDITATION -> ModeStateManager.AppMode.NORMAL
                else -> return false
            }
            val modeState = SharpEyesMainUIController.getInstanceOrNull()?.modeStateManager ?: return false
            return modeState.appMode.set(target)
        }
    }
}
