package unnamed

import com.alibaba.android.sharpeyes.manager.animv2.SharpEyesBaseAnimator
import com.alibaba.android.sharpeyes.scene.Scene
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView

/** The face of a scene (a flash recording, a coach): the scene's looping videos. */
class SceneAnimator(videoView: SharpEyesVideoView) : SharpEyesBaseAnimator(videoView) {

    private var scene: Scene = Scene.NONE

    fun setScene(scene: Scene) {
        this.scene = scene
    }

    override fun shouldImmediateStart(): Boolean = true

    override fun getAnimationTypes(): Array<String> = SceneVideoConfig.loopVideos(scene)
}
