package unnamed

import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState

/**
 * Whether interview material may be uploaded: only while the mock interview runs settled (not
 * being started or ended) and its transcription is active with a task.
 */
object ResumeUploadGate {
    @JvmStatic
    fun isUploadAllowed(
        currentScene: Scene,
        loadingScene: Scene,
        endingScene: Scene,
        asrState: FlashAsrState,
        hasTask: Boolean
    ): Boolean =
        currentScene == Scene.MOCK_INTERVIEW &&
            loadingScene == Scene.NONE &&
            endingScene != Scene.MOCK_INTERVIEW &&
            asrState == FlashAsrState.Active &&
            hasTask
}
