package unnamed

import com.alibaba.android.sharpeyes.scene.Scene

/** The face videos of the scenes that have their own animation: videos/scene/<code>.mp4. */
object SceneVideoConfig {

    @JvmStatic
    fun isVideoScene(scene: Scene): Boolean = scene != Scene.NONE && scene.hasAnimation

    /** The looping videos of the scene, the first one checked for availability. */
    @JvmStatic
    fun loopVideos(scene: Scene): Array<String> =
        if (isVideoScene(scene)) arrayOf("scene/${scene.code}") else emptyArray()
}
