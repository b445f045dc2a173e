/*
 * Slides two views horizontally over 200ms with an accelerating curve. The old view moves from one
 * side to its resting position while the new view moves out by its own width, and back chooses
 * which side. When the animation ends, the new view is set to GONE. A separate converter builds a
 * FidoFactorModel from a LoginFactor's code with the scene set to "1".
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.AccelerateInterpolator
import com.alibaba.android.dingtalk.userbase.idl.FidoFactorModel
import com.alibaba.android.user.login.factor.LoginFactor

//第一个view进入，第二个出去
fun slide(oldView: View?, newView: View?, back: Boolean): AnimatorSet? {
    // If either view is null, nothing is animated and both views keep their visibility.
    if (oldView == null) {
        return null
    }
    if (newView == null) {
        return null
    }
    oldView.visibility = View.VISIBLE
    newView.visibility = View.VISIBLE

    val translation1: ObjectAnimator
    val translation2: ObjectAnimator
    // For a width of 300: with back, the old view goes from -300 to 0 and the new view from 0 to
    // 300; otherwise the old view goes from 300 to 0 and the new view from 0 to -300.
    if (back) {
        translation1 = ObjectAnimator.ofFloat(oldView, "translationX", (-oldView.width).toFloat(), 0f)
        translation2 = ObjectAnimator.ofFloat(newView, "translationX", 0f, newView.width.toFloat())
    } else {
        translation1 = ObjectAnimator.ofFloat(oldView, "translationX", oldView.width.toFloat(), 0f)
        translation2 = ObjectAnimator.ofFloat(newView, "translationX", 0f, (-newView.width).toFloat())

    }

    val animatorSet = AnimatorSet()
    animatorSet.playTogether(translation2, translation1)
    animatorSet.setInterpolator(AccelerateInterpolator())
    animatorSet.setDuration(200)
    animatorSet.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            // Only the visibility is reset here; the new view keeps its final translationX.
            newView.visibility = View.GONE
        }
    })

    animatorSet.start()
    return animatorSet
}

/**
 * Only the factor code is copied; the scene is always the string "1".
 */
fun LoginFactor.toFidoFactorModel(): FidoFactorModel {
    val factor = FidoFactorModel()
    factor.factorCode = code()
    factor.scene = "1"
    return factor
}
