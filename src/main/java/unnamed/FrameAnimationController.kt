package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.ImageView

/**
 * The listening glow over the face, drawn in the full-screen frame view: shown it pulses, paused
 * or hidden it is off. A pause remembers whether the glow was on, so [resume] brings it back.
 */
class FrameAnimationController(private val frameView: ImageView) {

    private var pulse: ObjectAnimator? = null
    private var shown = false

    init {
        frameView.setImageResource(R.drawable.sharpeyes_listening_glow)
        frameView.visibility = View.GONE
    }

    fun show() {
        shown = true
        frameView.visibility = View.VISIBLE
        if (pulse == null) {
            pulse = ObjectAnimator.ofFloat(frameView, View.ALPHA, 0.35f, 1f).apply {
                duration = PULSE_MS
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }
        }
        pulse?.takeIf { !it.isStarted }?.start()
    }

    /** Turns the glow off for now; [resume] shows it again if it was on. */
    fun pause() {
        pulse?.cancel()
        frameView.visibility = View.GONE
    }

    fun resume() {
        if (shown) show()
    }

    fun hide() {
        shown = false
        pause()
    }

    fun release() {
        hide()
        pulse = null
        frameView.setImageDrawable(null)
    }

    companion object {
        private const val PULSE_MS = 900L
    }
}
