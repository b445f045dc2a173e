package unnamed

import android.view.View
import com.airbnb.lottie.LottieAnimationView

class LottieAttachListener : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(attachedView: View) {
        val lottieView = attachedView as? LottieAnimationView ?: return
        // Only a VISIBLE view gets playAnimation() on attach, so one hidden by showFallback is left alone.
        if (lottieView.getVisibility() == View.VISIBLE) {
            lottieView.playAnimation()
        }
    }

    override fun onViewDetachedFromWindow(detachedView: View) {
        (detachedView as? LottieAnimationView)?.cancelAnimation()
    }
}
