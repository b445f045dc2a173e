/*
 * Moves a host view with the IME animation and keeps a toolbar's keyboard and footer state in step
 * with the window insets. install registers an animation callback and an apply-insets listener.
 * For each driven IME animation, onPrepare snapshots the footer and IME heights. onStart sizes the
 * spacer, onProgress writes translationY every frame, and onEnd posts a deferred finish that syncs
 * from the window and clears the snapshot. Any insets dispatch outside an animation posts a
 * one-frame sync. reset and uninstall bump both counters so pending posted frames turn into
 * no-ops.
 */
package unnamed

import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import androidx.annotation.RequiresApi
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.RichEditToolbar
import kotlin.math.max

/**
 * 全键盘输入动效的生命周期管理器。
 *
 * 职责边界：
 *   1. 拥有 [WindowInsetsAnimation.Callback] 与 insets 监听注册 / 注销的完整生命周期。
 *   2. 维护 prepare→progress→end 三阶段状态（[isAnimating] / [runToken] / [generation]），
 *      用 generation 防止旧动画 end 回调覆盖新动画状态。
 *   3. 计算每帧 translationY 写入 [motionHost] 的像素偏移，使输入框跟随键盘。
 *   4. 动画结束后及 insets 变化后通过补偿帧按窗口 insets 同步状态。
 *
 * 回调契约：
 *   - [onRunningChanged]：动画 running 状态变化通知。
 *   - [shouldDrive]：决定 prepare/start/progress/end/sync 时是否应驱动动效。
 */
@RequiresApi(Build.VERSION_CODES.R)
internal class FullInputMotion(
    private val motionHost: View,
    private val toolbar: RichEditToolbar,
    private val shouldDrive: () -> Boolean,
    private val onRunningChanged: (Boolean) -> Unit,
) {
    /** 当前是否有键盘动画正在播放。 */
    var isAnimating: Boolean = false
        private set

    /** 当前驱动的 IME 动画。end 回调通过比较 animation 引用来判断是否仍属于当前动画。 */
    private var animation: WindowInsetsAnimation? = null

    /** 动画代数计数器。每个 onPrepare 与 reset 递增，旧动画 end 补偿帧到达时
     *  generation 已变，直接丢弃。 */
    private var generation: Long = 0L

    /** 后备补偿帧的代数。scheduleSync 递增此值，
     *  回调在 postOnAnimation 到期时检查是否匹配以跳过过期补偿。 */
    private var runToken: Long = 0L

    /**
     * IME height minus the navigation bar, taken in onPrepare. A zero means the keyboard was
     * hidden when the animation began; updateSpacer uses this both as a condition and as a
     * fallback.
     */
    private var imeHeight: Int = 0

    /** onPrepare 时缓存的底栏 layout 高度（含 bottomMargin），onProgress 用它计算 translationY。 */
    private var footerLayoutHeight: Int = 0

    /** spacer 目标高度，不参与 translationY 计算。 */
    var spacerHeight: Int = 0
        private set

    /**
     * Visible-only footer height taken in onPrepare. It is the floor of the offset in
     * applyImeOffset, so translationY never exceeds footerLayoutHeight minus this value.
     */
    private var footerHeight: Int = 0

    /**
     * Non-null only between install and uninstall, which lets install return early instead of
     * registering twice.
     */
    private var animationCallback: WindowInsetsAnimation.Callback? = null

    fun install() {
        if (animationCallback != null) {
            return
        }

        // CONTINUE_ON_SUBTREE keeps dispatching the animation to motionHost's descendants as well.
        animationCallback = object : WindowInsetsAnimation.Callback(
            WindowInsetsAnimation.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE,
        ) {
            override fun onPrepare(animation: WindowInsetsAnimation) {
                if (!isImeAnimation(animation)) {
                    return
                }
                // When not driving, no field changes, so the identity checks in onStart,
                // onProgress and onEnd ignore this animation.
                if (!shouldDrive()) {
                    return
                }

                val rootInsets = motionHost.rootWindowInsets
                val footer = toolbar.inputFooterContainer
                imeHeight = computeImeHeight(rootInsets)
                footerLayoutHeight = computeFooterHeight(footer)
                footerHeight = computeVisibleFooterHeight(footer)
                this@FullInputMotion.animation = animation
                isAnimating = true
                // Bumping generation voids an onEnd finish still pending for an earlier animation;
                // bumping runToken drops a pending scheduleSync frame.
                generation += 1
                runToken += 1

                onRunningChanged(true)
                log(
                    "prepare, imeHeight=${imeHeight}, " +
                        "spacerHeight=${footerLayoutHeight}, " +
                        "footerHeight=${footerHeight}",
                )
            }

            override fun onStart(
                animation: WindowInsetsAnimation,
                bounds: WindowInsetsAnimation.Bounds,
            ): WindowInsetsAnimation.Bounds {
                if (animation !== this@FullInputMotion.animation ||
                    !isAnimating ||
                    !shouldDrive()
                ) {
                    return bounds
                }
                // Only onStart sets the spacer during an animation, because only it sees the
                // target bounds.
                updateSpacer(bounds)
                return bounds
            }

            override fun onProgress(
                insets: WindowInsets,
                runningAnimations: MutableList<WindowInsetsAnimation>,
            ): WindowInsets {
                val animation = this@FullInputMotion.animation ?: return insets
                // 仅当动画处于激活状态且应该驱动时才更新 translationY。
                if (!isAnimating || !shouldDrive()) {
                    return insets
                }
                // 确认当前动画仍在本次 runningAnimations 中。
                val belongsToCurrent = runningAnimations.any { it === animation }
                val ready = belongsToCurrent
                if (ready) {
                    applyImeOffset(computeImeHeight(insets))
                }
                return insets
            }

            override fun onEnd(animation: WindowInsetsAnimation) {
                if (animation !== this@FullInputMotion.animation) {
                    return
                }
                if (!isAnimating) {
                    return
                }
                // Captured so the posted finish can detect a later onPrepare or reset and skip.
                val expectedGeneration = generation
                // Also cancels a pending scheduleSync frame, because the finish below performs the
                // same window sync.
                runToken += 1
                motionHost.postOnAnimation {
                    // 补偿帧：仅当仍属于当前代际与当前动画时收尾。
                    if (expectedGeneration != generation || animation !== this@FullInputMotion.animation) {
                        return@postOnAnimation
                    }
                    isAnimating = false
                    if (shouldDrive()) {
                        // The sync runs before translationY returns to 0, so the toolbar is
                        // updated from final insets first.
                        syncInsetsFromWindow()
                    }
                    motionHost.translationY = 0f
                    this@FullInputMotion.animation = null
                    imeHeight = 0
                    footerLayoutHeight = 0
                    footerHeight = 0
                    onRunningChanged(false)
                    val visible = computeImeHeight(motionHost.rootWindowInsets) > 0
                    log("end, visible=$visible")
                }
            }
        }
        motionHost.setWindowInsetsAnimationCallback(animationCallback)

        // 窗口 insets 变化时，在下一动画帧按窗口 insets 补一次同步。
        motionHost.setOnApplyWindowInsetsListener { _, insets ->
            scheduleSync()
            insets
        }
        // Forces one dispatch, so the listener schedules an initial sync from the current window
        // insets.
        motionHost.requestApplyInsets()
    }

    fun uninstall() {
        // reset runs first and reports not running even if no animation was active.
        reset()
        if (animationCallback != null) {
            motionHost.setWindowInsetsAnimationCallback(null)
        }
        motionHost.setOnApplyWindowInsetsListener(null)
        animationCallback = null
    }

    /**
     * Unlike the onEnd finish, this also clears spacerHeight.
     */
    fun reset() {
        isAnimating = false
        generation += 1
        runToken += 1
        animation = null
        imeHeight = 0
        footerLayoutHeight = 0
        spacerHeight = 0
        footerHeight = 0
        motionHost.translationY = 0f
        onRunningChanged(false)
    }

    /** 根据 [rawImeBottom] 计算 translationY 并写入 [motionHost]：
     *  偏移量取 max(rawImeBottom, footerHeight)，再与 footerLayoutHeight 相减。 */
    private fun applyImeOffset(rawImeBottom: Int) {
        // Example: footer 100 with bottomMargin 20 gives footerLayoutHeight 120. IME 0 gives max
        // 100 and translationY 20; IME 300 gives translationY -180, raising the host above the
        // keyboard.
        val ty = max(rawImeBottom, footerHeight)
        motionHost.translationY = (footerLayoutHeight - ty).toFloat()
    }

    /** 从 window insets root 同步 spacer 和 toolbar keyboardHeight。
     *  动画结束后及补偿帧中调用。 */
    private fun syncInsetsFromWindow() {
        val rootInsets = motionHost.rootWindowInsets
        val imeHeightFromWindow = computeImeHeight(rootInsets)
        if (imeHeightFromWindow > 0) {
            toolbar.setKeyboardHeight(imeHeightFromWindow)
            toolbar.onKeyboardShown()
        } else if (!toolbar.isInputFooterContainerShowing) {
            toolbar.hideFooterContainer2()
        }
        spacerHeight = if (imeHeightFromWindow > 0) imeHeightFromWindow else 0
    }

    /** 从 [bounds] 的上界（扣除导航栏）计算 spacer 高度。 */
    private fun updateSpacer(bounds: WindowInsetsAnimation.Bounds) {
        val footer = toolbar.inputFooterContainer
        val rootInsets = motionHost.rootWindowInsets
        val navBottom = rootInsets?.getInsets(WindowInsets.Type.navigationBars())?.bottom ?: 0
        // Example: upperBound.bottom 900 with a 48 navigation bar gives 852; a result below 0
        // becomes 0.
        val targetHeight = (bounds.upperBound.bottom - navBottom).coerceAtLeast(0)
        // MATCH_PARENT and WRAP_CONTENT are negative constants, so they count as 0 here.
        val currentHeight = footer.layoutParams?.height?.coerceAtLeast(0) ?: 0
        // targetHeight > 0 时用它；否则依次回退到 imeHeight、footer 当前 layout.height。
        spacerHeight = when {
            targetHeight > 0 -> targetHeight
            imeHeight > 0 -> imeHeight
            else -> currentHeight
        }
        // 动画开始前键盘未弹出、底栏可见且有目标高度时通知 toolbar 刷新底栏。
        if (imeHeight <= 0 && footerHeight > 0 && spacerHeight > 0 &&
            !ImeHandoffPolicy.isImeHandoffActive(
                toolbar.currentInputMode(),
                toolbar.pendingInputMode(),
            )
        ) {
            toolbar.refreshFooterLayout()
        }
    }

    /// IME 高度：IME inset 底边减去导航栏底边，最小为 0。
    private fun computeImeHeight(rootInsets: WindowInsets?): Int {
        if (rootInsets == null) {
            return 0
        }
        val imeBottom = rootInsets.getInsets(WindowInsets.Type.ime()).bottom
        val navBottom = rootInsets.getInsets(WindowInsets.Type.navigationBars()).bottom
        // Example: IME bottom 900 and navigation bar 48 give 852; a hidden IME reporting 0 yields
        // 0, not -48.
        return (imeBottom - navBottom).coerceAtLeast(0)
    }

    /** 容器 layout-height（footer 高度 + footer.marginBottom），GONE 时为 0。
     *  footer 尚未测量时回退到 layoutParams.height。
     *  onPrepare 缓存该值到 footerLayoutHeight。 */
    private fun computeFooterHeight(footer: View): Int {
        if (footer.visibility == View.GONE) {
            return 0
        }
        // A zero measured height, as before the first layout, falls back to layoutParams.height.
        val layoutHeight = footer.height.takeIf { it > 0 }
            ?: footer.layoutParams?.height?.coerceAtLeast(0) ?: 0
        val marginBottom = (footer.layoutParams as? ViewGroup.MarginLayoutParams)
            ?.bottomMargin ?: 0
        return (layoutHeight + marginBottom).coerceAtLeast(0)
    }

    /// 底栏可见时的高度，不可见时为 0；onPrepare 缓存到 footerHeight。
    private fun computeVisibleFooterHeight(footer: View): Int {
        // An INVISIBLE footer counts here as 0, yet still counts in computeFooterHeight, which
        // checks only for GONE.
        if (footer.visibility != View.VISIBLE) {
            return 0
        }
        return footer.height.takeIf { it > 0 }
            ?: footer.layoutParams?.height?.coerceAtLeast(0) ?: 0
    }

    /** 在下一动画帧（postOnAnimation）按窗口 insets 补一次同步。
     *  用 runToken 丢弃过期的补偿帧，动画进行中不执行。 */
    private fun scheduleSync() {
        runToken += 1
        // Each call supersedes earlier pending syncs, so a burst of dispatches runs at most one
        // sync.
        val expectedRun = runToken
        motionHost.postOnAnimation {
            // During an animation the sync is skipped and left to the onEnd finish.
            if (expectedRun != runToken || isAnimating) {
                return@postOnAnimation
            }
            if (shouldDrive()) {
                syncInsetsFromWindow()
                motionHost.translationY = 0f
                log("terminal insets sync, visible=${spacerHeight > 0}")
            }
        }
    }

    /** 仅处理类型中包含 IME 的动画。 */
    private fun isImeAnimation(animation: WindowInsetsAnimation): Boolean =
        (animation.typeMask and WindowInsets.Type.ime()) != 0

    companion object {
        private const val TAG = "V3FullInputMotion"
    }

    private fun log(message: String) {
        AppLog.e(TAG, message)
    }
}
