package unnamed

import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.android.sharpeyes.scene.SceneRebuildAction
import com.alibaba.android.sharpeyes.session.handler.FlashAsrState
import com.alibaba.android.sharpeyes.session.handler.FlashSessionRebindResult

/** How a scene is settled across a session rebuild. */
object SceneRebuildPolicy {

    /** The name under which the conversation state keeps a scene. */
    @JvmStatic
    fun toConversationScene(scene: Scene): String = scene.name.lowercase()

    /** The phase of the scene state before the rebuild. */
    @JvmStatic
    fun resolveRuntimePhase(scene: Scene, loading: Scene, ending: Scene, flashState: FlashAsrState): SceneRecoveryState.Phase =
        when {
            ending != Scene.NONE -> SceneRecoveryState.Phase.ENDING
            loading != Scene.NONE -> SceneRecoveryState.Phase.LOADING
            scene == Scene.NONE -> SceneRecoveryState.Phase.IDLE
            scene.needsTranscription || flashState == FlashAsrState.Active || flashState == FlashAsrState.Paused ->
                SceneRecoveryState.Phase.TRANSCRIBING
            else -> SceneRecoveryState.Phase.PLAIN
        }

    /**
     * What to do once the session is back: an ending is completed; a transcribing scene goes on
     * with its recording when that was rebound, and is finished when it was lost.
     */
    @JvmStatic
    fun resolveRebuildAction(phase: SceneRecoveryState.Phase, flashResult: FlashSessionRebindResult?): SceneRebuildAction =
        when (phase) {
            SceneRecoveryState.Phase.ENDING -> SceneRebuildAction.COMPLETE_ENDING
            SceneRecoveryState.Phase.LOADING, SceneRecoveryState.Phase.TRANSCRIBING ->
                if (flashResult == FlashSessionRebindResult.REBOUND) SceneRebuildAction.REUSE_FLASH
                else SceneRebuildAction.FINISH_MISSING_FLASH
            else -> SceneRebuildAction.NONE
        }
}
