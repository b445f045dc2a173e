/*
 * A tooltip bubble that sits above an anchor view inside a host ViewGroup, shows either a Lottie
 * animation or a static image, and removes itself after a timeout, on a close tap, or when the
 * anchor changes. `create` inflates the view and calls `showOn`. `showOn` checks preconditions,
 * measures the bubble, works out its position and adds it to the host. It then records a snapshot
 * of the host and anchor geometry in `anchorMetrics` and registers the pre-draw, attach-state and
 * lifecycle listeners. On every frame `isAnchorStillValid` compares the live geometry against that
 * snapshot. All exit paths meet in `dismissInternal`, which the `isShown` flag lets run only once
 * per show.
 */
package com.alibaba.android.dingtalkim.views.quickpraise

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.MainThread
import androidx.core.view.ViewCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.dingtalkui.tooltip.DtToolTipLayout

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

import unnamed.R
import com.airbnb.lottie.LottieComposition as AnimationComposition

/**
 * 点赞升级教程气泡.
 */
class QuickPraiseUpgradeGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DtToolTipLayout(context, attrs, defStyleAttr) {

    /**
     * Invoked at most once per successful show, after teardown and, for `dismiss`, after the view
     * is removed from its parent.
     */
    interface OnDismissListener {
        fun onDismiss(view: QuickPraiseUpgradeGuideView)
    }

    private lateinit var lottieView: LottieAnimationView
    private lateinit var fallbackView: ImageView
    private lateinit var closeView: View
    private var hostView: ViewGroup? = null
    private var anchorView: View? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var dismissListener: OnDismissListener? = null
    /**
     * Keeps the exact observer the listener was added to, so `dismissInternal` removes it from
     * that instance even if the host later hands out a different one.
     */
    private var preDrawObserver: ViewTreeObserver? = null
    /**
     * Gates teardown and the touch delegate; set only once every check in `showOn` has passed.
     */
    private var isShown = false
    private val hostLocation = IntArray(2)
    private val anchorLocation = IntArray(2)

    // host width, host height, anchor x, anchor y (relative to host), anchor width, anchor height
    private val anchorMetrics = IntArray(6)
    /**
     * Reused buffer: `onLayout` first fills it with the close button bounds, then overwrites it
     * with the enlarged touch area.
     */
    private val closeTouchRect = Rect()

    private val dismissRunnable = Runnable { dismiss() }
    /**
     * Always returns true so the current frame still draws; a failed check only triggers
     * dismissal.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        if (!isAnchorStillValid()) {
            dismiss()
        }
        true
    }
    /**
     * Registered on the anchor, so the bubble goes away when the anchor leaves the window.
     */
    private val attachStateListener = object : OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(view: View) = Unit

        override fun onViewDetachedFromWindow(view: View) {
            dismiss()
        }
    }
    /**
     * Pause is handled as well as destroy, because both showing and staying shown require the
     * RESUMED state.
     */
    private val lifecycleObserver = object : DefaultLifecycleObserver {
        override fun onPause(owner: LifecycleOwner) {
            dismiss()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            dismiss()
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        lottieView = findViewById(R.id.quick_praise_upgrade_guide_lottie)
        fallbackView = findViewById(R.id.quick_praise_upgrade_guide_icon)
        val textView: TextView = findViewById(R.id.quick_praise_upgrade_guide_text)
        val metrics = textView.paint.fontMetricsInt
        // Extra spacing is the target line height minus the font height (descent - ascent), so
        // each line ends up exactly that tall. Example: target 20, ascent -14, descent 4 gives 20
        // - 4 - 14 = 2 extra px on an 18 px font.
        textView.setLineSpacing(
            (resources.getDimensionPixelSize(R.dimen.im_quick_praise_upgrade_guide_text_line_height) -
                metrics.descent + metrics.ascent).toFloat(),
            1f
        )
        closeView = findViewById(R.id.quick_praise_upgrade_guide_close)
        closeView.setOnClickListener { dismiss() }
        setOrientation(4)
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
        // Without a shown bubble and a laid-out close button there is no area to map, so any
        // previous delegate is dropped.
        if (!isShown || width <= 0 || height <= 0 || closeView.width <= 0 || closeView.height <= 0) {
            touchDelegate = null
            return
        }
        closeView.getDrawingRect(closeTouchRect)
        offsetDescendantRectToMyCoords(closeView, closeTouchRect)
        val touchTarget = resources.getDimensionPixelSize(R.dimen.im_quick_praise_upgrade_guide_close_touch_size)
        val touchWidth = touchTarget.coerceAtMost(width)
        val touchHeight = touchTarget.coerceAtMost(height)
        // Centers a touchTarget-sized box on the close button, then shifts it so it stays inside
        // this view. Example: width 200, touchTarget 48, close center x 190 gives 166, which is
        // clamped to 152, so the box spans 152..200.
        val touchLeft = (closeTouchRect.centerX() - touchWidth / 2).coerceIn(0, width - touchWidth)
        val touchTop = (closeTouchRect.centerY() - touchHeight / 2).coerceIn(0, height - touchHeight)
        closeTouchRect.set(touchLeft, touchTop, touchLeft + touchWidth, touchTop + touchHeight)
        touchDelegate = TouchDelegate(closeTouchRect, closeView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isShown) {
            return
        }
        // Resumes only when the animation, not the fallback image, is the active visual.
        if (lottieView.visibility == View.VISIBLE) {
            lottieView.resumeAnimation()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The view is already leaving the window, so only teardown runs here; the listener is
        // still notified.
        dismissInternal(removeFromParent = false)
    }

    /**
     * 在 [host] 内展示气泡.
     *
     * @param composition Lottie 动态资源.
     * @param fallbackDrawable 静态占位图, lottieView 优先级更高.
     */
    @MainThread
    fun showOn(
        host: ViewGroup,
        anchor: View,
        lifecycleOwner: LifecycleOwner,
        composition: AnimationComposition?,
        fallbackDrawable: Drawable?,
        listener: OnDismissListener
    ): Boolean {
        // Any early false return here leaves nothing added to the host and no listener registered.
        if (!lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) ||
            !ViewCompat.isAttachedToWindow(host) ||
            !isAnchorVisibleIn(anchor, host)
        ) {
            return false
        }
        val horizontalMargin = resources.getDimensionPixelSize(
            R.dimen.im_quick_praise_upgrade_guide_horizontal_margin
        )
        val maxWidth = host.width - horizontalMargin * 2
        if (maxWidth <= 0) {
            return false
        }
        // The composition takes priority. The fallback image is used only when it is null. The
        // visual is set before measuring so the measured size includes it.
        if (composition != null) {
            lottieView.setComposition(composition)
            lottieView.setRepeatCount(ValueAnimator.INFINITE)
            lottieView.setRepeatMode(ValueAnimator.RESTART)
            lottieView.visibility = View.VISIBLE
            fallbackView.visibility = View.GONE
        } else {
            fallbackView.setImageDrawable(fallbackDrawable)
            fallbackView.visibility = View.VISIBLE
            lottieView.visibility = View.GONE
        }
        // The width is capped at `maxWidth` and the height is free; content that still ends up
        // wider is rejected below.
        measure(
            View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val measuredWidth = measuredWidth
        val measuredHeight = measuredHeight
        if (measuredWidth <= 0 || measuredHeight <= 0 || measuredWidth > maxWidth) {
            return false
        }
        host.getLocationInWindow(hostLocation)
        anchor.getLocationInWindow(anchorLocation)
        val anchorCenter = anchorLocation[0] - hostLocation[0] + anchor.width / 2f
        // Places the bubble's right edge `pointer_right_spacing` to the right of the anchor
        // center, then clamps it between the margins. Example: host 400, margin 16, width 200,
        // center 380, spacing 24 gives 204, which is clamped to 400 - 16 - 200 = 184.
        val targetX = min(
            max(
                anchorCenter +
                    resources.getDimensionPixelSize(R.dimen.im_quick_praise_upgrade_guide_pointer_right_spacing) -
                    measuredWidth,
                horizontalMargin.toFloat()
            ),
            (host.width - horizontalMargin - measuredWidth).toFloat()
        )
        val gap = resources.getDimensionPixelSize(R.dimen.im_quick_praise_upgrade_guide_anchor_gap)
        // The bubble's bottom sits `gap` px above the anchor's top; when there is no room above,
        // showing fails rather than flipping below the anchor.
        val targetY = anchorLocation[1] - hostLocation[1] - gap - measuredHeight
        if (targetY < 0) {
            return false
        }

        // The fields are assigned only after every check has passed, so a rejected call leaves
        // them unset.
        hostView = host
        anchorView = anchor
        this.lifecycleOwner = lifecycleOwner
        dismissListener = listener
        isShown = true
        host.addView(
            this,
            ViewGroup.LayoutParams(measuredWidth, measuredHeight)
        )
        x = targetX
        y = targetY.toFloat()
        // The arrow x is relative to the bubble's left edge and aims at the anchor center, but
        // stays at least padding plus radius away from each side.
        val targetArrowX = min(
            max(
                (anchorCenter - targetX - arrowWidth / 2f).roundToInt(),
                layoutPadding + layoutRadius
            ),
            measuredWidth - layoutPadding - layoutRadius
        )
        setArrowPosition(targetArrowX)
        invalidate()
        // The snapshot is taken after the final placement; later frames must match it exactly.
        updateMetrics(host, anchor)
        preDrawObserver = host.viewTreeObserver.takeIf { it.isAlive }
        preDrawObserver?.addOnPreDrawListener(preDrawListener)
        anchor.addOnAttachStateChangeListener(attachStateListener)
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        // Starts the auto-dismiss timer.
        postDelayed(dismissRunnable, SHOW_DURATION_MS)
        return true
    }

    @MainThread
    fun dismiss() {
        dismissInternal(removeFromParent = true)
    }

    fun isShowing(): Boolean = isShown

    /**
     * Returns false on any change in lifecycle state, attachment, parent, host or anchor size, or
     * anchor offset. The offsets are compared exactly, so even a 1 px scroll dismisses the bubble.
     */
    private fun isAnchorStillValid(): Boolean {
        val host = hostView ?: return false
        val anchor = anchorView ?: return false
        val owner = lifecycleOwner ?: return false
        if (!isShown || parent != host || visibility != View.VISIBLE ||
            !ViewCompat.isAttachedToWindow(this) || !ViewCompat.isAttachedToWindow(host) ||
            !owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        ) {
            return false
        }
        if (host.width != anchorMetrics[0] || host.height != anchorMetrics[1] ||
            anchor.width != anchorMetrics[4] || anchor.height != anchorMetrics[5] ||
            !isAnchorVisibleIn(anchor, host)
        ) {
            return false
        }
        host.getLocationInWindow(hostLocation)
        anchor.getLocationInWindow(anchorLocation)
        return anchorLocation[0] - hostLocation[0] == anchorMetrics[2] &&
            anchorLocation[1] - hostLocation[1] == anchorMetrics[3]
    }

    /**
     * Walks up the parent chain from the anchor; every view up to and including the host must be
     * VISIBLE with alpha above 0. Returns false if the chain ends without reaching the host.
     */
    private fun isAnchorVisibleIn(anchor: View, host: ViewGroup): Boolean {
        if (!ViewCompat.isAttachedToWindow(anchor) || anchor.width <= 0 || anchor.height <= 0) {
            return false
        }
        var current: View? = anchor
        while (current != null) {
            if (current.visibility != View.VISIBLE || current.alpha <= 0f) {
                return false
            }
            if (current === host) {
                return true
            }
            current = current.parent as? View
        }
        return false
    }

    private fun updateMetrics(host: ViewGroup, anchor: View) {
        anchorMetrics[0] = host.width
        anchorMetrics[1] = host.height
        host.getLocationInWindow(hostLocation)
        anchor.getLocationInWindow(anchorLocation)
        anchorMetrics[2] = anchorLocation[0] - hostLocation[0]
        anchorMetrics[3] = anchorLocation[1] - hostLocation[1]
        anchorMetrics[4] = anchor.width
        anchorMetrics[5] = anchor.height
    }

    /**
     * `isShown` is cleared first, so re-entrant calls, such as the detach triggered by
     * `removeView`, return immediately. The listener is read and cleared before removal, so it
     * fires once, last.
     */
    private fun dismissInternal(removeFromParent: Boolean) {
        if (!isShown) {
            return
        }
        isShown = false
        touchDelegate = null
        removeCallbacks(dismissRunnable)
        preDrawObserver?.takeIf { it.isAlive }?.removeOnPreDrawListener(preDrawListener)
        preDrawObserver = null
        anchorView?.removeOnAttachStateChangeListener(attachStateListener)
        lifecycleOwner?.lifecycle?.removeObserver(lifecycleObserver)
        lottieView.cancelAnimation()
        lottieView.setImageDrawable(null)
        lottieView.visibility = View.GONE
        fallbackView.setImageDrawable(null)
        fallbackView.visibility = View.GONE
        val listener = dismissListener
        dismissListener = null
        hostView = null
        anchorView = null
        lifecycleOwner = null
        if (removeFromParent) {
            (parent as? ViewGroup)?.removeView(this)
        }
        listener?.onDismiss(this)
    }

    companion object {
        /**
         * Delay before the bubble dismisses itself.
         */
        private const val SHOW_DURATION_MS = 6_000L

        /**
         * Returns null when both visuals are null, when the inflated root is not this class, or
         * when `showOn` rejects the placement; in those cases nothing is added to the host.
         */
        @JvmStatic
        @MainThread
        fun create(
            hostRoot: ViewGroup,
            anchorView: View,
            lifecycleOwner: LifecycleOwner,
            composition: AnimationComposition?,
            fallbackDrawable: Drawable?,
            listener: OnDismissListener
        ): QuickPraiseUpgradeGuideView? {
            if (composition == null && fallbackDrawable == null) {
                return null
            }
            val guide = LayoutInflater.from(hostRoot.context).inflate(
                R.layout.im_quick_praise_upgrade_guide,
                hostRoot,
                false
            ) as? QuickPraiseUpgradeGuideView
            return guide?.takeIf {
                it.showOn(hostRoot, anchorView, lifecycleOwner, composition, fallbackDrawable, listener)
            }
        }
    }
}
