/*
 * Runs a view's looping animation by calling `view.updateAnimation()` on every frame of an endless
 * 800 ms linear 0-to-1 animator. `start()` cancels before starting again. On SDK M and below no
 * animator is created, so `start` and `cancel` do nothing.
 */
package unnamed

import android.animation.ValueAnimator
import android.os.Build
import android.view.animation.LinearInterpolator
import com.alibaba.android.avbase.widget.LiveGoingAnimationView

class LiveGoingAnimator(private val view: LiveGoingAnimationView) {
    private var animator: ValueAnimator? = null

    init {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                interpolator = LinearInterpolator()
                duration = 800L
                repeatCount = ValueAnimator.INFINITE
                addUpdateListener {
                    view.updateAnimation()
                }
            }
        }
    }

    fun start() {
        cancel()
        animator?.start()
    }

    fun cancel() {
        animator?.cancel()
    }
}
