package unnamed

import com.alibaba.android.sharpeyes.scene.Scene

/** Where a scene stood when the session was rebuilt: the scene and its phase. */
class SceneRecoveryState(
    val scene: Scene,
    val phase: Phase
) {
    /** The runtime phase of a scene. */
    enum class Phase {
        /** No scene. */
        IDLE,

        /** A scene without transcription is current. */
        PLAIN,

        /** A transcribing scene is starting. */
        LOADING,

        /** A transcribing scene runs. */
        TRANSCRIBING,

        /** A transcribing scene is ending. */
        ENDING
    }

    override fun toString(): String = "SceneRecoveryState(scene=$scene, phase=$phase)"
}
