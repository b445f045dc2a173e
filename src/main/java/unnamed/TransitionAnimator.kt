package unnamed

import com.alibaba.android.sharpeyes.manager.animv2.ResumeStrategy
import com.alibaba.android.sharpeyes.manager.animv2.SharpEyesBaseAnimator
import com.alibaba.android.sharpeyes.session.handler.ExpressionState
import com.alibaba.android.sharpeyes.session.handler.TransientExpression
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView

/**
 * A one-shot video (a transition, a reminder, a special expression) played once; its owner runs
 * [onComplete] when it stopped and resumes as [resumeStrategy] says.
 */
class TransitionAnimator(
    videoView: SharpEyesVideoView,
    private val videoName: String,
    val onComplete: Runnable,
    val holdLastFrame: Boolean,
    val resumeStrategy: ResumeStrategy,
    val resumeState: ExpressionState?,
    val transientExpression: TransientExpression
) : SharpEyesBaseAnimator(videoView) {

    override fun shouldImmediateStart(): Boolean = true

    override fun getAnimationTypes(): Array<String> = arrayOf(videoName)

    override fun loopsLast(): Boolean = false
}
