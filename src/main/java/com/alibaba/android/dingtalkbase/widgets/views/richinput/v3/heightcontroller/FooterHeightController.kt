/*
 * Drives the height of a footer container and the vertical offset of a content view through a
 * small state machine: PEEK, DRAGGING, EXPANDED and DISABLED. A drag session runs in order:
 * beginDrag takes a snapshot of the peek and expanded heights from the two providers, onDragMove
 * batches clamped height and translation updates into one callback per animation frame, and
 * onDragRelease picks expand or collapseToPeek from the velocity and the dragged distance. expand
 * and collapseToPeek cancel any running work first, then animate the container height, and the
 * interpolator depends on the state set just before. dismiss snaps back to peek height, slides the
 * content down by the footer height and then runs the caller's callback. The state starts as
 * DISABLED, and every entry point except showPeekIfHidden returns early while in that state.
 */
package com.alibaba.android.dingtalkbase.widgets.views.richinput.v3.heightcontroller

import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import unnamed.Logger8

/**
 * 该类负责：
 * 1. 采用FooterHeightController.peek的高度，计算出展开的高度（FooterHeightController.expand）
 * 2. 负责更新底部容器与内容的高度/位移,处理回弹、折叠、拖拽
 * 3. 处理高度动画
 * 4. 控制状态
 */
class FooterHeightController(
        private val targetContainer: View,
        private val peekHeightProvider: HeightProvider,
        private val expandedHeightProvider: HeightProvider,
) {
    /**
     * No code here ever sets DISABLED, so showPeekIfHidden is the only way out of the initial
     * state.
     */
    enum class State { PEEK, DRAGGING, EXPANDED, DISABLED }

    // ---- 拖拽与动画参数 ----

    // PEEK 态向上拖动展开的阈值：拖动距离占展开-收起距离的比例（仅在dismissThresholdDp为空时使用）。
    var peekDragRatio = 0.10f

    // 展开态向下拖动收起的阈值：拖动距离占展开-收起距离的比例（仅在dismissThresholdDp为空时使用）。
    var expandedDragRatio = 0.12f

    // 快拍速度阈值：向下超过此速度直接回到PEEK。
    var fastFlingVelocity = 1200f

    // 向上快拍速度阈值：超过该速度直接展开（优先于下拉dismiss逻辑）。
    var slowFlingVelocity = 700f

    // 展开态向下收起的快速判定：更灵敏（值更小），超过即回PEEK。
    var expandedFlingVelocity = 600f

    // 默认动画时长(ms)：结算/展开/收起使用。
    var defaultDuration = 250L

    // 当用户从 PEEK 上拉时，是否允许继续向上拖动。
    // 开启后，若 footer 加 contentView 仍可继续上移，则拖拽期间 content 会同步抬升。
    // 释放瞬间若判定为收回，则由 content 从当前位置动画回到 0。
    var peekDragEnabled = false

    // 拖拽距离阈值（单位：dp），为空时按比例判定。
    // - 例如传入 80f：展开态释放时若总拖拽距离 >= 80dp，则收回到 PEEK；PEEK 态上拉达到该距离则展开。
    var dismissThresholdDp: Float? = null

    // ---- 内部状态 ----
    var state = State.DISABLED
        /**
         * Outside code can read the state, but only updateState changes it, and that call is also
         * what notifies stateListener.
         */
        private set

    // 拖拽开始时的 peek 高度与展开高度
    private var peekHeight = 0
    /**
     * Both values are snapshots taken in beginDrag and used only to clamp heights in onDragMove;
     * onDragRelease reads the providers again.
     */
    private var expandedHeight = 0

    // 目标内容视图（可由外部替换，用于回弹位移），默认为 targetContainer
    var contentView: View = targetContainer

    // 拖拽开始时所处的状态
    var targetState = state
        /**
         * beginDrag sets this to EXPANDED or PEEK, and it picks the onDragMove and onDragRelease
         * branches until the next beginDrag.
         */
        private set
    /**
     * Container height when the drag began; a collapsed container counts as the peek height.
     */
    private var dragStartHeight = 0
    /**
     * Sum of the move deltas since beginDrag; negative means the finger moved up.
     */
    private var dragOffset = 0f
    private var heightAnimator: ValueAnimator? = null
    var stateListener: ((State) -> Unit)? = null
    private var pendingHeight: Int? = null
    /**
     * pendingHeight and pendingTranslation hold only the latest values; a later schedule call in
     * the same frame overwrites the earlier one.
     */
    private var pendingTranslation: Float? = null
    /**
     * True while layoutAction is posted, so that only one frame callback is queued at a time.
     */
    private var layoutPosted = false
    // 提交 dismiss 前额外执行的收尾动作。
    var preDismissAction: Runnable? = null

    // 缓存 rich_input_panel 的 id，-1 表示尚未解析
    private var inputPanelId = -1

    // 在下一帧统一应用挂起的高度与位移
    private val layoutAction = Runnable {
        // The flag is cleared before applying, so a schedule made during the apply posts a new
        // callback instead of being lost.
        layoutPosted = false
        val newHeight = pendingHeight
        val newTranslation = pendingTranslation
        pendingHeight = null
        pendingTranslation = null
        newHeight?.let { applyHeight(it) }
        newTranslation?.let { applyTranslation(it) }
    }

    // 使内容视图的父容器重绘。
    private fun invalidateContainer() {
        (contentView.parent as? View)?.invalidate()
    }

    /**
     * The listener fires only on a real change, so repeating the same state is silent.
     */
    private fun updateState(newState: State) {
        if (state == newState) return
        state = newState
        stateListener?.invoke(newState)
    }

    fun isEnabled(): Boolean = state != State.DISABLED

    // 供拖拽期间合批高度与位移，避免重复 requestLayout。
    private fun scheduleHeightUpdate(height: Int, translation: Float) {
        // For example, three moves in one frame post once and apply only the third height.
        pendingHeight = height
        pendingTranslation = translation
        if (!layoutPosted) {
            layoutPosted = true
            // 跟内容动画同步，减少视觉上的高度与位移不同步问题
            targetContainer.postOnAnimation(layoutAction)
        }
    }

    /**
     * Does nothing when the container has no layout params; requestLayout is skipped if the height
     * is already equal.
     */
    private fun applyHeight(height: Int) {
        val params = targetContainer.layoutParams ?: return
        if (params.height == height) return
        params.height = height
        targetContainer.requestLayout()
    }

    private fun applyTranslation(translation: Float) {
        if (contentView.translationY == translation) return
        contentView.translationY = translation
        invalidateContainer()
    }

    // 高度/位移有挂起更新时需要立刻落地
    private fun flushPendingLayout() {
        // Unlike cancelPendingLayout, this applies the queued values before dropping the callback.
        val newHeight = pendingHeight
        val newTranslation = pendingTranslation
        if (newHeight == null && newTranslation == null) return
        targetContainer.removeCallbacks(layoutAction)
        pendingHeight = null
        pendingTranslation = null
        layoutPosted = false
        newHeight?.let { applyHeight(it) }
        newTranslation?.let { applyTranslation(it) }
    }

    // 展开高度不低于 peek 高度
    private fun resolveExpandedHeight(peekHeight: Int): Int {
        // If the provider gives less than peek (for example 150 against a peek of 200), the
        // expanded height becomes 200.
        return expandedHeightProvider.provide().coerceAtLeast(peekHeight)
    }

    // 松手统一结算。
    fun onDragRelease(velocityY: Float, totalDragDistanceY: Float? = null) {
        if (state != State.DRAGGING) return
        // Lands the last batched drag values now, because the expand or collapse below calls
        // cancelAnimations, which would otherwise throw them away.
        flushPendingLayout()
        val peekHeight = peekHeightProvider.provide()
        val expandedHeight = resolveExpandedHeight(peekHeight)
        // 展开态快拍阈值优先判定，避免被距离阈值吞掉导致不回弹。
        val height = targetContainer.height

        val distance = expandedHeight - peekHeight
        // Keeps the ratio divisions below from dividing by zero when the expanded height equals
        // the peek height.
        val safeDistance = distance.coerceAtLeast(1)
        val duration = computeSettleDuration(velocityY)
        when (targetState) {
            State.EXPANDED -> {
                // 展开态：快速向下收起回PEEK，优先级最高。
                if (velocityY >= expandedFlingVelocity) {
                    collapseToPeek(true, duration)
                    return
                }
                // 展开态：向上快速甩动保持展开。
                if (velocityY <= -fastFlingVelocity) {
                    expand(true, duration)
                    return
                }
                // The caller's total is positive downward here; without it, the distance is how
                // far the height has shrunk since the drag began.
                val draggedDistance = totalDragDistanceY?.let { it.coerceAtLeast(0f) }
                    ?: (dragStartHeight - height).coerceAtLeast(0).toFloat()
                // Converts dp to px; for example 80dp at density 2.75 gives 220px.
                val dismissThresholdPx = dismissThresholdDp?.let { it * targetContainer.resources.displayMetrics.density }
                // With peek 200 and expanded 800, the span is 600, and the default ratio of 0.12
                // needs 72px of downward drag to collapse.
                val shouldDismiss = if (dismissThresholdPx != null) {
                    // 总拖拽距离达到 dismissThresholdDp 时，释放后直接收回 PEEK。
                    draggedDistance >= dismissThresholdPx
                } else {
                    // 展开态按拖拽占整段距离的比例决定是否收起。
                    (draggedDistance / safeDistance) >= expandedDragRatio
                }
                if (shouldDismiss) {
                    collapseToPeek(true, duration)
                } else {
                    // 优先保持展开状态。
                    expand(true, duration)
                }
            }
            else -> {
                // PEEK/未知态：快拍优先向上展开。
                if (velocityY <= -slowFlingVelocity) {
                    expand(true, duration)
                    return
                }
                // 快拍向下优先收起回PEEK。
                if (velocityY >= fastFlingVelocity) {
                    collapseToPeek(true, duration)
                    return
                }
                // The sign is flipped so that upward drags count; the fallback uses how far the
                // height has grown above peek.
                val draggedDistance = totalDragDistanceY?.let { (-it).coerceAtLeast(0f) }
                    ?: (height - peekHeight).coerceAtLeast(0).toFloat()
                val dismissThresholdPx = dismissThresholdDp?.let { it * targetContainer.resources.displayMetrics.density }
                // With the same 600px span, the ratio of 0.10 needs 60px of upward drag to expand.
                val shouldExpand = if (dismissThresholdPx != null) {
                    // 总拖拽距离达到 dismissThresholdDp 时，PEEK 上拉后直接展开；否则继续收回 PEEK。
                    draggedDistance >= dismissThresholdPx
                } else {
                    // PEEK 态按拖拽占整段距离的比例决定是否展开。
                    (draggedDistance / safeDistance) >= peekDragRatio
                }
                if (shouldExpand) {
                    expand(true, duration)
                } else {
                    collapseToPeek(true, duration)
                }
            }
        }

    }

    // 拖拽移动
    fun onDragMove(delta: Float) {
        if (state != State.DRAGGING) return
        dragOffset += delta
        // For example, a start of 200 and an offset of -50 give 250, which is then clamped into
        // [peekHeight, expandedHeight].
        val movedDistance = (dragStartHeight - dragOffset).toInt()
        if (targetState == State.PEEK && peekDragEnabled) {
            // PEEK 态允许继续拖拽时，content 同步产生位移
            val translation = dragOffset.coerceAtLeast(0f)
            val heightOffset = dragStartHeight - dragOffset.coerceAtMost(0f)
            val height = heightOffset.toInt().coerceIn(peekHeight, expandedHeight)
            scheduleHeightUpdate(height, translation)
            return
        }
        // 始终跟随手指位移，保证展开/收回过程手感稳定。
        val height = movedDistance.coerceIn(peekHeight, expandedHeight)
        scheduleHeightUpdate(height, 0f)
    }

    // 初始化拖拽初始值
    fun beginDrag() {
        // Cancels any running height or content animation and any queued frame update, so the drag
        // starts from the current geometry.
        if (state == State.DISABLED) return
        cancelAnimations()

        peekHeight = peekHeightProvider.provide()
        expandedHeight = resolveExpandedHeight(peekHeight)
        val currentHeight = targetContainer.height
        // 初始化拖拽开始高度
        dragStartHeight = if (currentHeight > 0) currentHeight else peekHeight
        // Any height above peek, even one pixel, is treated as a drag from the expanded state.
        targetState = if (dragStartHeight > peekHeight) {
            State.EXPANDED
        } else {
            State.PEEK
        }
        dragOffset = 0f
        updateState(State.DRAGGING)
    }

    // Content位移(结算置0)
    // 回位内容位移（可选动画），保证负偏移时也会动画回弹。
    // 提供 animate + duration，便于复用。
    fun settleContentTranslation(animate: Boolean, duration: Long = defaultDuration) {
        if (contentView.translationY == 0f) return
        if (!animate) {
            contentView.translationY = 0f
            invalidateContainer()
            return
        }
        // Flags the animation as finished once cancel has run, so a later end callback skips its
        // work.
        val finished = Ref.BooleanRef()
        contentView.animate()
                .translationY(0f)
                .setDuration(duration)
                .setInterpolator(DecelerateInterpolator(1.6f))
                .setUpdateListener { invalidateContainer() }
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        if (finished.element) return
                        finished.element = true
                        // ViewPropertyAnimator keeps its listeners across animate() calls, so they
                        // are cleared here so that a later animation does not reuse them.
                        clearContentAnimationListeners()
                        invalidateContainer()
                    }

                    override fun onAnimationCancel(animation: android.animation.Animator) {
                        finished.element = true
                        clearContentAnimationListeners()
                    }
                })
                .start()
    }

    // 在规定的时长内 targetContainer 的动画
    private fun animateHeight(targetHeight: Int, animate: Boolean, durationMillis: Long = defaultDuration) {
        // When the container has no height yet, start equals target, so the height is set directly
        // without an animator.
        val startHeight = if (targetContainer.height > 0) targetContainer.height else targetHeight
        if (!animate || startHeight == targetHeight) {
            applyHeight(targetHeight)
            return
        }
        heightAnimator = ValueAnimator.ofInt(startHeight, targetHeight).apply {
            duration = durationMillis
            // The interpolator is read from the state at call time: expand sets EXPANDED first and
            // overshoots, while collapse and dismiss decelerate.
            interpolator = when (state) {
                State.EXPANDED -> OvershootInterpolator(0.6f)
                else -> DecelerateInterpolator(1.6f)
            }
            addUpdateListener { applyHeight(it.animatedValue as Int) }
            addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    // The identity check keeps a stale animator's callback from clearing a newer
                    // animator.
                    if (heightAnimator == animation) heightAnimator = null
                }

                override fun onAnimationCancel(animation: android.animation.Animator) {
                    if (heightAnimator == animation) heightAnimator = null
                }
            })
        }
        heightAnimator?.start()
    }

    // 取消当前高度动画与内容位移动画，并取消挂起的布局更新。
    private fun cancelAnimations() {
        // Cancelling triggers the listener, which only nulls the field if it still matches; the
        // explicit null covers both cases.
        heightAnimator?.cancel()
        heightAnimator = null
        // 停掉内容动画，避免与后续状态切换冲突。
        contentView.animate().cancel()
        cancelPendingLayout()
    }

    // 取消 postOnAnimation 排队的高度/位移更新，避免取消后仍有延迟执行的 applyHeight。
    private fun cancelPendingLayout() {
        if (layoutPosted) {
            targetContainer.removeCallbacks(layoutAction)
        }
        pendingHeight = null
        pendingTranslation = null
        layoutPosted = false
    }


    // 清空内容动画的监听，避免后续误回调。
    private fun clearContentAnimationListeners() {
        // Calls animate() again only to reach the view's shared animator and remove its listeners.
        contentView.animate()
                .setListener(null)
                .setUpdateListener(null)
    }

    // 展开效果
    @JvmOverloads
    fun expand(animate: Boolean = true, duration: Long = defaultDuration) {
        // updateState runs before animateHeight so that the overshoot interpolator is chosen, and
        // the translation is reset at once.
        if (state == State.DISABLED) return
        cancelAnimations()
        // 打开时恢复到初始状态，避免残留负偏移导致输入框偏移。
        updateState(State.EXPANDED)
        settleContentTranslation( false)
        val peekHeight = peekHeightProvider.provide()
        val expandedHeight = resolveExpandedHeight(peekHeight)
        animateHeight(expandedHeight, animate, duration)
    }

    // 收回效果
    @JvmOverloads
    fun collapseToPeek(animate: Boolean = true, duration: Long = defaultDuration) {
        // The translation and the height settle with the same duration, so they move back
        // together.
        if (state == State.DISABLED) return
        cancelAnimations()
        // 收起时恢复内容位移，防止错位。
        updateState(State.PEEK)
        settleContentTranslation(animate, duration)
        val peekHeight = peekHeightProvider.provide()
        animateHeight(peekHeight, animate, duration)
    }

    /**
     * Runs in order: flush the queued values, stop the animations, snap to peek height, run
     * preDismissAction, then slide the content down and call onDismiss.
     */
    fun dismiss(onDismiss: Runnable) {
        if (state == State.DISABLED) return
        flushPendingLayout()
        heightAnimator?.cancel()
        heightAnimator = null
        contentView.animate().cancel()
        cancelPendingLayout()

        updateState(State.PEEK)
        // Passes animate=false, so the height jumps to peek before the measurements below are
        // taken.
        animateHeight(peekHeightProvider.provide(), false)
        preDismissAction?.run()

        val releaseTranslation = contentView.translationY
        val footerHeight = targetContainer.height
        // Uses the current footer height, or the peek height if the footer is not yet laid out.
        val dismissDistance = if (footerHeight > 0) {
            footerHeight.toFloat()
        } else {
            peekHeightProvider.provide().toFloat()
        }
        logDismissGeometry("commit", "releaseTranslation=$releaseTranslation, dismissDistance=$dismissDistance")

        // Content already translated at least that far calls onDismiss right away with no
        // animation.
        if (releaseTranslation >= dismissDistance) {
            finishDismiss(onDismiss)
            return
        }

        val finished = Ref.BooleanRef()
        contentView.animate()
                .translationY(dismissDistance)
                .setDuration(120L)
                .setInterpolator(DecelerateInterpolator(1.6f))
                .setUpdateListener { invalidateContainer() }
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: android.animation.Animator) {
                        if (finished.element) return
                        finished.element = true
                        clearContentAnimationListeners()
                        logDismissGeometry("settleEnd", "")
                        finishDismiss(onDismiss)
                    }

                    // A cancelled slide never calls onDismiss.
                    override fun onAnimationCancel(animation: android.animation.Animator) {
                        finished.element = true
                        clearContentAnimationListeners()
                    }
                })
                .start()
    }

    private fun finishDismiss(onDismiss: Runnable) {
        // onDismiss runs first, and the translation goes back to 0 on a later message of the
        // view's queue.
        onDismiss.run()
        contentView.post {
            contentView.translationY = 0f
            invalidateContainer()
        }
    }

    // 输出 dismiss 过程中宿主、输入面板与 footer 的位置信息，便于排查布局问题。
    private fun logDismissGeometry(stage: String, extra: String) {
        // Only the Y value of each screen location goes into the message.
        val hostLocation = IntArray(2)
        val footerLocation = IntArray(2)
        val inputLocation = IntArray(2)
        contentView.getLocationOnScreen(hostLocation)
        targetContainer.getLocationOnScreen(footerLocation)
        // 面板 id 只解析一次并缓存
        val panelId = inputPanelId.takeIf { it != -1 }
            ?: contentView.resources.getIdentifier("rich_input_panel", "id", contentView.context.packageName)
                .also { inputPanelId = it }
        // A resolved id of 0 means no such resource, so the input fields are logged as null; that
        // 0 is cached and never resolved again.
        val inputView: View? = panelId.takeIf { it != 0 }?.let { contentView.findViewById<View>(it) }
        inputView?.getLocationOnScreen(inputLocation)
        val bottomMargin = (targetContainer.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
        log(
            "dismissGeom[$stage] hostTop=${hostLocation[1]}" +
                ", hostLayoutTop=${contentView.top}" +
                ", hostBottom=${contentView.bottom}" +
                ", hostTranslation=${contentView.translationY}" +
                ", inputTop=${if (inputView != null) inputLocation[1] else null}" +
                ", inputLayoutTop=${inputView?.top}" +
                ", footerTop=${footerLocation[1]}" +
                ", footerHeight=${targetContainer.height}" +
                ", footerVisibility=${targetContainer.visibility}" +
                ", footerBottomMargin=$bottomMargin" +
                ", $extra"
        )
    }

    private fun log(message: String) {
        // Every geometry line is passed to Logger8.e under TAG.
        Logger8.e(TAG, message)
    }

    // 根据松手速度计算结算动画时长，速度越快时长越短（不低于 150ms）。
    private fun computeSettleDuration(velocityY: Float): Long {
        // With the defaults, speeds up to 1200 give 250ms, 1800 gives 250 - 0.5 * 100 = 200ms, and
        // 2400 or more gives 150ms.
        val speed = abs(velocityY)
        if (speed <= fastFlingVelocity) return defaultDuration
        val factor = ((speed - fastFlingVelocity) / fastFlingVelocity).coerceIn(0f, 1f)
        val reduced = (defaultDuration - factor * (defaultDuration - 150L)).toLong()
        return reduced.coerceAtLeast(150L)
    }

    /**
     * Does nothing while DRAGGING or EXPANDED; otherwise snaps the translation and the height to
     * peek without animation.
     */
    fun showPeekIfHidden() {
        // 仅在 DISABLED 或 PEEK 态时恢复到 peek 高度。
        if (state != State.DISABLED && state != State.PEEK) return
        updateState(State.PEEK)
        settleContentTranslation( false)
        animateHeight(peekHeightProvider.provide(), false)
    }

    companion object {
        private const val TAG = "FooterHeightController"
    }

}
