package unnamed

import com.alibaba.android.sharpeyes.manager.animv2.SharpEyesBaseAnimator
import com.alibaba.android.sharpeyes.session.handler.EmotionAnimConfig
import com.alibaba.android.sharpeyes.session.handler.ExpressionState
import com.alibaba.dingtalk.dock.video.SharpEyesVideoView

/**
 * The active face: the expression's entry video (when the expression has one) and its loop,
 * videos/<expression>/loop; dozing next to the owner it is the sleep loop instead.
 */
class ExpressionAnimator(videoView: SharpEyesVideoView) : SharpEyesBaseAnimator(videoView) {

    private var expression: ExpressionState = ExpressionState.NEUTRAL
    private var companionSleep = false

    fun setExpression(state: ExpressionState) {
        expression = state
    }

    fun setCompanionSleep(sleeping: Boolean) {
        companionSleep = sleeping
    }

    override fun getAnimationTypes(): Array<String> {
        if (companionSleep) return arrayOf("sleep/loop")
        val dir = expression.getDirName()
        val entry = EmotionAnimConfig.animationFor(expression)
        val context = videoView.context
        return if (entry != null && context != null && SkinVideoUtils.hasVideo(context, "$dir/$entry")) {
            arrayOf("$dir/$entry", "$dir/loop")
        } else {
            arrayOf("$dir/loop")
        }
    }
}
