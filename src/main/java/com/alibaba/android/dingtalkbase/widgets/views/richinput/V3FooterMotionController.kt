/*
 * Animates the host view's vertical translation so that it slides from its old on-screen position
 * to its new one, instead of jumping, when the toolbar's input footer shows or hides or the window
 * resizes. Footer callbacks start a transition that records the host's screen top. The next layout
 * pass consumes that record, computes the offset and runs an ObjectAnimator back to zero. A shared
 * transitionId counter is bumped on every cancel path, so stale pending transitions are ignored.
 * attach() must run before anything animates, and detach() removes the listeners and zeroes the
 * translation.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.animation.DecelerateInterpolator
import android.view.animation.PathInterpolator
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.InputFooterListener
import unnamed.FullInputMotion
import unnamed.Logger5

/**
 * The three lambdas are called again at each event rather than read once, so their answers can
 * change between a footer callback and the layout that follows.
 */
internal class V3FooterMotionController(
    motionHost: View,
    private val toolbar: RichEditToolbar,
    private val isOwnerActive: () -> Boolean,
    private val isImeMotionFeatureEnabled: () -> Boolean,
    private val shouldDriveImeMotion: () -> Boolean
) : InputFooterListener {

    private val host: View = motionHost

    companion object {
        /**
         * The show curve decelerates into place; the hide curve starts slowly and accelerates.
         */
        private val SHOW_INTERPOLATOR = PathInterpolator(0.0f, 0.0f, 0.2f, 1.0f)
        private val HIDE_INTERPOLATOR = PathInterpolator(0.4f, 0.0f, 1.0f, 1.0f)
    }

    /**
     * startVisualTop is read without subtracting translationY, so it is where the host was
     * actually drawn, including any offset still in flight.
     */
    private data class PendingTransition(
        val id: Long,
        val showing: Boolean,
        val startVisualTop: Float,
        val type: RichEditButtonTypeEnum?
    )

    private var attached = false
    /**
     * Dedupes repeated onShow/onHide calls so only a real state change starts a transition.
     */
    private var footerVisible = false
    private var pendingTransition: PendingTransition? = null
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null
    private var animator: ObjectAnimator? = null
    private var dragDismissing = false
    /**
     * Increases and is never reset; a pending transition or pre-draw listener acts only if its id
     * still equals this value.
     */
    private var transitionId = 0L
    private var imeVisible = false
    private var fullInputMotion: FullInputMotion? = null
    private var windowHeight = 0
    /**
     * Layout position with translation removed, compared against the next layout to measure how
     * far the host moved.
     */
    private var lastVisualTop = 0f
    /**
     * Reused buffer for getLocationOnScreen to avoid allocating on every layout.
     */
    private val location = IntArray(2)

    /**
     * Both baselines are updated before any early return, so each layout measures its change from
     * the previous layout.
     */
    private val layoutListener = View.OnLayoutChangeListener { _, _, top, _, _, _, oldTop, _, _ ->
        val currentWindowHeight = currentWindowHeight()
        val windowHeightDiff = Math.abs(currentWindowHeight - windowHeight)
        windowHeight = currentWindowHeight

        val currentVisualTop = onScreenTop() - host.translationY
        val visualTopDiff = lastVisualTop - currentVisualTop
        lastVisualTop = currentVisualTop

        // A pending footer transition takes priority over resize handling, and it also removes the
        // fallback pre-draw listener.
        val transition = pendingTransition
        if (transition != null) {
            pendingTransition = null
            cancelPreDrawListener()
            flipFooter(transition)
            return@OnLayoutChangeListener
        }

        if (!isImeMotionFeatureEnabled() || shouldDriveImeMotion() || !isOwnerActive() || !host.isShown) {
            return@OnLayoutChangeListener
        }

        // Window height changes smaller than 48dp are ignored; at density 3 that is 144 px.
        if (windowHeightDiff < touchTargetPx()) {
            return@OnLayoutChangeListener
        }

        // Prefers the screen-top difference. For example, a lastVisualTop of 1800 and a current
        // value of 1200 give 600, so the host starts 600 px lower and slides up. The layout-top
        // difference is used only when the host did not move on screen.
        val deltaY = if (Math.abs(visualTopDiff) >= 1.0f) visualTopDiff else (oldTop - top).toFloat()
        resizeFallback(deltaY)
    }

    /**
     * A second call does nothing. Baselines are captured here so the first layout compares against
     * real values.
     */
    fun attach() {
        if (attached) return
        attached = true
        windowHeight = currentWindowHeight()
        lastVisualTop = onScreenTop() - host.translationY
        footerVisible = toolbar.isInputFooterContainerShowing()
        toolbar.addFooterListener(this)
        host.addOnLayoutChangeListener(layoutListener)
        // The FullInputMotion is built only on API R+ with the feature enabled, and only once per
        // attach.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && isImeMotionFeatureEnabled() && fullInputMotion == null) {
            val controller = FullInputMotion(
                host,
                toolbar,
                {
                    // Reports true only while attached, with the owner active and the host shown.
                    attached &&
                        shouldDriveImeMotion() &&
                        isOwnerActive() &&
                        host.isShown
                },
                { visible ->
                    val previous = imeVisible
                    imeVisible = visible
                    // When the keyboard appears, transitions are stopped. The translation is
                    // cleared only if the IME was not already visible, so an offset set while it
                    // was visible is kept.
                    if (visible) {
                        // 键盘已接管移动时，停止可能正在运行的面板过渡
                        cancelFooterTransition(clearTranslation = !previous)
                    }
                }
            )
            controller.install()
            fullInputMotion = controller
        }
    }

    fun detach() {
        if (!attached) return
        attached = false
        // Bumping the id invalidates anything still pending before the listeners are removed.
        transitionId += 1
        pendingTransition = null
        cancelPreDrawListener()
        animator?.cancel()
        animator = null
        imeVisible = false
        fullInputMotion?.uninstall()
        fullInputMotion = null
        toolbar.removeInputFooterListener(this)
        host.removeOnLayoutChangeListener(layoutListener)
        host.translationY = 0f
    }

    override fun onInitView(footerView: View?, type: RichEditButtonTypeEnum?) {
    }

    override fun onShow(type: RichEditButtonTypeEnum?) {
        // Cleared even if the footer was already visible, ending any drag-dismiss ownership.
        dragDismissing = false
        if (footerVisible) return
        footerVisible = true
        beginFooterTransition(showing = true, type = type)
    }

    override fun onHide(type: RichEditButtonTypeEnum?) {
        val showing = toolbar.isInputFooterContainerShowing()
        log("footer onHide, type=$type, containerShowing=$showing, footerVisible=$footerVisible, ownerActive=${isOwnerActive()}, host=${host.hashCode()}, toolbar=${toolbar.hashCode()}, translation=${host.translationY}")
        // Ignored while the container still reports showing or when the footer is already hidden.
        if (showing || !footerVisible) {
            return
        }
        footerVisible = false
        // No animation runs here; pending work is torn down but the current translation is left as
        // it is.
        if (dragDismissing || toolbar.literalSubToolbar()) {
            dragDismissing = false
            log("footer onHide skipped: drag controller owns dismiss, host=${host.hashCode()}, translation=${host.translationY}")
            transitionId += 1
            pendingTransition = null
            cancelPreDrawListener()
            animator?.cancel()
            animator = null
            return
        }
        beginFooterTransition(showing = false, type = type)
    }

    override fun onDragDismissStart() {
        dragDismissing = true
        transitionId += 1
        pendingTransition = null
        cancelPreDrawListener()
        animator?.cancel()
        animator = null
        log("footer drag dismiss ownership accepted, host=${host.hashCode()}")
    }

    /**
     * Sets up a transition but does not animate. The layout listener finishes it on the next
     * layout.
     */
    private fun beginFooterTransition(showing: Boolean, type: RichEditButtonTypeEnum?) {
        if (!attached || (!showing && dragDismissing) || imeVisible || !isOwnerActive() || !host.isShown) {
            cancelFooterTransition(clearTranslation = !imeVisible)
            return
        }
        // No transition is started while the emotion handler is active or IME insets are present.
        if (toolbar.emotionHandler() || hasImeInsets()) {
            cancelFooterTransition(clearTranslation = !imeVisible)
            return
        }

        val id = transitionId + 1
        transitionId = id
        val startVisualTop = onScreenTop()
        animator?.cancel()
        animator = null
        pendingTransition = PendingTransition(id, showing, startVisualTop, type)
        cancelPreDrawListener()
        // Fallback for when a draw arrives without a layout change: it drops the pending
        // transition and snaps the translation to zero.
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                cancelPreDrawListener()
                val transition = pendingTransition ?: return true
                // A listener left over from an older transition must not consume a newer one.
                if (transition.id != id) return true
                pendingTransition = null
                host.translationY = 0f
                return true
            }
        }
        preDrawListener = listener
        host.viewTreeObserver.addOnPreDrawListener(listener)
    }

    private fun flipFooter(transition: PendingTransition) {
        // Conditions are checked again because they may have changed between the footer callback
        // and this layout.
        if (!attached || imeVisible || (!transition.showing && dragDismissing) || !isOwnerActive() || !host.isShown || transition.id != transitionId || hasImeInsets()) {
            cancelFooterTransition(clearTranslation = !imeVisible)
            return
        }

        val endVisualTop = onScreenTop() - host.translationY
        // For example, a start of 1500 and an end of 900 give 600, so the host is placed 600 px
        // lower and animated up to 0.
        val fromY = transition.startVisualTop - endVisualTop
        // Shifts under 1 px, or animations disabled in settings, snap straight to 0.
        if (Math.abs(fromY) < 1.0f || !canAnimate()) {
            host.translationY = 0f
            return
        }

        host.translationY = fromY
        ObjectAnimator.ofFloat(host, View.TRANSLATION_Y, fromY, 0f).apply {
            // Shows run for 150 ms and hides for 120 ms.
            duration = if (transition.showing) 150L else 120L
            interpolator = if (transition.showing) SHOW_INTERPOLATOR else HIDE_INTERPOLATOR
            addListener(footerAnimationListener())
            animator = this
            start()
        }
        log("footer flip, id=${transition.id}, showing=${transition.showing}, type=${transition.type}, deltaY=$fromY")
    }

    private fun resizeFallback(deltaY: Float) {
        if (Math.abs(deltaY) < 1.0f || !canAnimate()) {
            host.translationY = 0f
            return
        }

        // Adds to the current offset so a running animation continues from where it is drawn; a
        // translation of 100 plus a delta of 300 starts at 400.
        val fromY = host.translationY + deltaY
        animator?.cancel()
        host.translationY = fromY
        ObjectAnimator.ofFloat(host, View.TRANSLATION_Y, fromY, 0f).apply {
            duration = 250L
            interpolator = DecelerateInterpolator(1.6f)
            addListener(footerAnimationListener())
            animator = this
            start()
        }
        log("resize fallback, deltaY=$deltaY, windowHeight=$windowHeight")
    }

    private fun footerAnimationListener(): AnimatorListenerAdapter {
        return object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // The identity check keeps a superseded animator from clearing its replacement or
                // resetting the translation. A cancel leaves the translation to the caller.
                if (animator === animation) {
                    animator = null
                    host.translationY = 0f
                }
            }

            override fun onAnimationCancel(animation: Animator) {
                if (animator === animation) {
                    animator = null
                }
            }
        }
    }

    /**
     * Pass false to keep the current offset while the IME owns motion.
     */
    private fun cancelFooterTransition(clearTranslation: Boolean) {
        transitionId += 1
        pendingTransition = null
        cancelPreDrawListener()
        animator?.cancel()
        animator = null
        if (clearTranslation) {
            host.translationY = 0f
        }
    }

    private fun cancelPreDrawListener() {
        val listener = preDrawListener ?: return
        preDrawListener = null
        val observer = host.viewTreeObserver
        // Removing a listener from a dead observer throws, so it is skipped.
        if (observer.isAlive) {
            observer.removeOnPreDrawListener(listener)
        }
    }

    private fun currentWindowHeight(): Int {
        val rect = Rect()
        // The visible frame shrinks when the keyboard covers part of the window.
        host.getWindowVisibleDisplayFrame(rect)
        return rect.height()
    }

    private fun onScreenTop(): Float {
        host.getLocationOnScreen(location)
        return location[1].toFloat()
    }

    private fun hasImeInsets(): Boolean {
        // Before R, the IME is assumed shown when the area below the visible frame exceeds 15% of
        // the root height. For example, with a root height of 2000 and a frame bottom of 1200, 800
        // > 300 gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets = host.rootWindowInsets
            return insets != null && insets.isVisible(WindowInsets.Type.ime())
        }
        val rect = Rect()
        host.getWindowVisibleDisplayFrame(rect)
        val screenHeight = host.rootView.height
        val keypadHeight = screenHeight - rect.bottom
        return keypadHeight > screenHeight * 0.15f
    }

    /**
     * Forces the IME state off and zeroes the translation regardless of the previous state.
     */
    fun resetImeState() {
        imeVisible = false
        fullInputMotion?.reset()
        cancelFooterTransition(clearTranslation = true)
    }

    fun isImeVisible(): Boolean {
        return imeVisible
    }

    private fun log(message: String) {
        // Logged at error level under a fixed tag.
        Logger5.e("V3InputMotion", message)
    }

    private fun canAnimate(): Boolean {
        // Before O there is no global query, so animations are treated as enabled.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O ||
            ValueAnimator.areAnimatorsEnabled()
    }

    private fun touchTargetPx(): Int {
        // Converts 48dp to pixels, truncating toward zero.
        return (48f * host.resources.displayMetrics.density).toInt()
    }
}
