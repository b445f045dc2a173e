/*
 * Moves a bottom surface with the on-screen keyboard on API 30 and up, and reports when the
 * keyboard ends up shown or hidden. attach registers an insets animation callback and an insets
 * listener, and both feed applyImeTranslation, which sets translationY from the keyboard height
 * above the navigation bar. During a keyboard animation, onPrepare records the start height,
 * visibility and handoff state. onProgress turns these into progress, and onEnd posts the final
 * visibility report. animationId and frameToken are incremented to cancel stale posted work, and
 * release clears every listener and resets all state.
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import androidx.annotation.RequiresApi

@RequiresApi(30)
internal class Api30ImeAnimationDriver(
    private val bottomSurface: View,
    private val footerContainer: View?,
    private val shouldDriveImeGeometry: () -> Boolean,
    private val onImeAnimationPrepare: (Boolean) -> Unit,
    private val onImeAnimationProgress: (Float) -> Unit,
    private val onImeAnimationEnd: (Boolean) -> Unit,
    private val onImeTranslationChanged: (Float) -> Unit,
) {

    private var animationCallback: WindowInsetsAnimation.Callback? = null
    /**
     * True from onPrepare until the posted end work runs; while it is set, settle checks are
     * skipped and the insets listener leaves reservedHeight as onPrepare read it.
     */
    private var animating = false
    private var reservedHeight = 0
    /**
     * Keyboard height above the navigation bar when the animation was prepared; it is the
     * denominator for hide progress.
     */
    private var imeStartHeight = 0
    private var wasVisible = false
    /**
     * Set when the keyboard starts hidden while a visible footer has height; translation then
     * follows reservedHeight times progress instead of the overlap.
     */
    private var handoff = false
    private var progress = 0f
    /**
     * Work posted by onEnd captures this value, so any later prepare or release makes it a no-op.
     */
    private var animationId = 0L
    /**
     * Each settle check captures this value; a newer check, a prepare or a release makes it a
     * no-op.
     */
    private var frameToken = 0L
    private var lastVisible: Boolean? = null
    /**
     * When non-null, getFooterHeight returns this instead of measuring; onEnd and release reset it
     * to null.
     */
    private var cachedFooterHeight: Int? = null

    fun attach() {
        // A second attach keeps the existing callback and listeners.
        if (animationCallback != null) return
        animationCallback = createCallback().also { callback ->
            bottomSurface.setWindowInsetsAnimationCallback(callback)
        }
        bottomSurface.setOnApplyWindowInsetsListener { _, insets ->
            if (!animating) updateReservedHeight()
            applyImeTranslation(insets)
            scheduleSettleCheck()
            // Insets are returned unconsumed.
            insets
        }
        // Posted because rootWindowInsets can be null before the view is attached, and
        // refreshFromRoot returns early in that case.
        bottomSurface.post { refreshFromRoot() }
        log("attach, api=${Build.VERSION.SDK_INT}")
    }

    fun release() {
        animationId++
        resetTranslation()
        if (animationCallback != null) {
            bottomSurface.setWindowInsetsAnimationCallback(null)
        }
        bottomSurface.setOnApplyWindowInsetsListener(null)
        animationCallback = null
        animating = false
        frameToken++
        lastVisible = null
        cachedFooterHeight = null

        reservedHeight = 0
        handoff = false
        progress = 0f
        log("release api30 driver")
    }

    fun clearHandoff() {
        // Pins the footer height at 0 until the next reset, so onPrepare cannot start a handoff
        // and applyImeTranslation uses no footer floor.
        cachedFooterHeight = 0

        handoff = false
    }

    /**
     * A hide the panel starts itself: the coming animation is a plain hide, not a handoff, so no
     * footer space is kept for it.
     */
    fun beginManualHide() {
        clearHandoff()
    }

    fun refreshFromRoot() {
        val rootInsets = bottomSurface.rootWindowInsets ?: return
        updateReservedHeight()
        applyImeTranslation(rootInsets)
        scheduleSettleCheck()
    }

    /**
     * Defers the visibility report to the next animation frame, so only the latest of several
     * insets changes is reported.
     */
    private fun scheduleSettleCheck() {
        frameToken++
        val token = frameToken
        bottomSurface.postOnAnimation {
            // A newer check or a running IME animation supersedes this one
            if (token != frameToken || animating) return@postOnAnimation
            val insets = bottomSurface.rootWindowInsets ?: return@postOnAnimation
            dispatchVisibility(visible = insets.isVisible(WindowInsets.Type.ime()))
        }
    }

    /**
     * DISPATCH_MODE_STOP keeps this animation from being dispatched to child views.
     */
    private fun createCallback() = object : WindowInsetsAnimation.Callback(WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
        override fun onPrepare(animation: WindowInsetsAnimation) {
            if (!isImeAnimation(animation)) return
            val rootInsets = bottomSurface.rootWindowInsets
            val imeBottom = rootInsets?.getInsets(WindowInsets.Type.ime())?.bottom ?: 0
            val navBottom = rootInsets?.getInsets(WindowInsets.Type.navigationBars())?.bottom ?: 0
            updateReservedHeight()
            // Example: an ime bottom of 900 with a navigation bar of 60 gives 840; a keyboard
            // below the bar gives 0.
            imeStartHeight = (imeBottom - navBottom).coerceAtLeast(0)
            wasVisible = imeStartHeight > 0 || rootInsets?.isVisible(WindowInsets.Type.ime()) == true
            handoff = !wasVisible &&
                footerContainer?.visibility == View.VISIBLE &&
                getFooterHeight() > 0
            log("prepare, imeStartHeight=$imeStartHeight, reserved=$reservedHeight, wasVisible=$wasVisible, handoff=$handoff")
            progress = 0f
            animating = true
            frameToken++
            onImeAnimationPrepare(wasVisible)
            // Invalidates work still pending from an earlier onEnd.
            animationId++
        }

        override fun onStart(
            animation: WindowInsetsAnimation,
            bounds: WindowInsetsAnimation.Bounds,
        ): WindowInsetsAnimation.Bounds {
            if (isImeAnimation(animation)) {
                refreshFromRoot()
            }
            return bounds
        }

        override fun onProgress(
            insets: WindowInsets,
            runningAnimations: List<WindowInsetsAnimation>,
        ): WindowInsets {
            val imeAnimation = runningAnimations.firstOrNull(::isImeAnimation)
            if (imeAnimation != null) {
                val currentHeight = (
                    insets.getInsets(WindowInsets.Type.ime()).bottom -
                        insets.getInsets(WindowInsets.Type.navigationBars()).bottom
                    ).coerceAtLeast(0)
                // For a hide from 840 with the current height at 210, fraction is 1 - 0.25 = 0.75;
                // a show uses the platform's interpolated fraction instead.
                val fraction = if (wasVisible && imeStartHeight > 0) {
                    1f - (currentHeight.toFloat() / imeStartHeight)
                } else {
                    imeAnimation.interpolatedFraction
                }
                progress = fraction.coerceIn(0f, 1f)
                applyImeTranslation(insets)
                onImeAnimationProgress(progress)
            }
            return insets
        }

        override fun onEnd(animation: WindowInsetsAnimation) {
            if (!isImeAnimation(animation)) return
            val id = animationId
            log("end, id=$id")
            // Posted to the next frame; if a newer prepare or a release has changed animationId,
            // the stale end does nothing.
            bottomSurface.postOnAnimation {
                if (id != animationId) return@postOnAnimation
                animating = false
                cachedFooterHeight = null
                // Holds a handoff at full progress, so the refresh below leaves the surface moved
                // down by the whole reservedHeight.
                if (handoff) progress = 1f
                refreshFromRoot()
                val rootInsets = bottomSurface.rootWindowInsets
                val imeBottom = rootInsets?.getInsets(WindowInsets.Type.ime())?.bottom ?: 0
                val navBottom = rootInsets?.getInsets(WindowInsets.Type.navigationBars())?.bottom ?: 0
                // Shown if the keyboard reaches above the navigation bar or the system reports it
                // visible.
                val finalVisible = imeBottom > navBottom ||
                    (rootInsets?.isVisible(WindowInsets.Type.ime()) == true)
                // A handoff forces the report through the gate.
                dispatchVisibility(visible = finalVisible, force = handoff)
                handoff = false
                progress = 0f
                wasVisible = false
                imeStartHeight = 0
                // Runs one more refresh after the handoff and progress are cleared, so the normal
                // overlap path sets the final translation.
                bottomSurface.post { if (id == animationId) refreshFromRoot() }
            }
        }
    }

    private fun dispatchVisibility(visible: Boolean, force: Boolean = false) {
        if (!VisibilityGate.shouldDispatch(lastVisible, visible, force)) return
        lastVisible = visible
        log("visibility terminal, visible=$visible, force=$force, geometry=${shouldDriveImeGeometry()}")
        onImeAnimationEnd(visible)
    }

    private fun applyImeTranslation(insets: WindowInsets) {
        if (!shouldDriveImeGeometry()) {
            resetTranslation()
            return
        }

        val rawImeOverlap = (
            insets.getInsets(WindowInsets.Type.ime()).bottom -
                insets.getInsets(WindowInsets.Type.navigationBars()).bottom
            ).coerceAtLeast(0)
        // The reserved height absorbs that much of the keyboard; for example, an overlap of 840
        // with 240 reserved leaves 600.
        val imeOverlap = (rawImeOverlap - reservedHeight).coerceAtLeast(0)
        val footerHeight = getFooterHeight()
        if (handoff && footerHeight > 0 && reservedHeight > 0) {
            // Positive, so the surface moves down, reaching reservedHeight at progress 1.
            val translation = reservedHeight * progress
            bottomSurface.translationY = translation
            onImeTranslationChanged(translation)
            return
        }
        // The footer height acts as a floor: an overlap of 300 with a footer of 120 gives -180,
        // and an overlap of 50 gives 0.
        val compensation = maxOf(imeOverlap, footerHeight)

        val translation = -(compensation - footerHeight).toFloat()
        bottomSurface.translationY = translation
        onImeTranslationChanged(translation)
    }

    fun resetTranslation() {
        bottomSurface.translationY = 0f
        onImeTranslationChanged(0f)
    }

    private fun updateReservedHeight() {
        reservedHeight = DisplayUtils2.getReservedHeight(bottomSurface.context)
    }

    /**
     * The measured height includes the footer's bottom margin and is never negative; a missing
     * footer counts as 0.
     */
    private fun getFooterHeight(): Int {
        val cached = cachedFooterHeight
        if (cached != null) return cached
        val footer = footerContainer ?: return 0
        val margin = (footer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
        return (footer.height + margin).coerceAtLeast(0)
    }

    private fun isImeAnimation(animation: WindowInsetsAnimation): Boolean {
        return (animation.typeMask and WindowInsets.Type.ime()) != 0
    }

    private fun log(message: String) {
        Logger8.e("V3InputMotion", message)
    }

    companion object
}
