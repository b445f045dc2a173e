package unnamed

import com.alibaba.android.sharpeyes.manager.animv2.SharpEyesBaseAnimator
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView

/** The face before the assistant is active: the skin's idle loop. */
class IdleAnimator(videoView: SharpEyesVideoView) : SharpEyesBaseAnimator(videoView) {

    override fun getAnimationTypes(): Array<String> = idleTypes

    companion object {
        private val idleTypes = arrayOf("idle/loop")
    }
}
