/*
 * Keeps the chat message list and a bottom input surface moving together with keyboard and
 * footer-panel changes. On API 30 and above, Api30ImeAnimationDriver calls back through prepare,
 * progress, translation and end. Those callbacks shift the list container through
 * applyTranslation, may show a toolbar during the motion, and resolve a final visibility that goes
 * either to the panel or to an external listener. When the driver is absent or not in charge, a
 * layout-change listener compares visible window heights and animates bottomSurface back from its
 * old position. Footer show and hide events record the surface's screen top before layout and
 * animate the difference afterwards. attach must run before events arrive; release removes
 * listeners, animators, clip changes and offsets.
 */
package com.alibaba.android.dingtalkim.chat.input.v3

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowInsets
import android.view.animation.DecelerateInterpolator
import android.view.animation.PathInterpolator
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.RichEditButtonTypeEnum
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.footer.InputFooterListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.OnRichInputStateChangedListener
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputPanel
import com.alibaba.android.dingtalkbase.widgets.views.richinput.RichInputState
import com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarView
import kotlin.math.abs
import unnamed.ActivityWindowUtils
import unnamed.Api30ImeAnimationDriver
import unnamed.R
import unnamed.FeatureSwitches
import unnamed.allowsImeGeometry
import unnamed.getImeDispatchTarget
import unnamed.shouldKeepImeOwnership
import unnamed.shouldNotifyExternalEditor
import unnamed.Logger

/**
 * Moves bottomSurface through translationY, the message list container found near it through
 * applyTranslation, and any views registered with addSyncedView, which copy bottomSurface's
 * translation.
 */
class BottomSurfaceCoordinator(
    private val activity: Activity,
    private val bottomSurface: View,
    private val richInputPanel: RichInputPanel
) {
    /**
     * May be null; every check uses a safe call, so a missing footer counts as not visible.
     */
    private val footerContainer: View? = richInputPanel.findViewById<View>(R.id.input_footer_container)
    /**
     * Cached result of richInputPanel.shouldRequestPermission(); refreshManualMotion compares
     * against it so the toolbar flag and the resets run only when the value changes.
     */
    private var manualImeMotion = false

    /**
     * Receives the resolved keyboard visibility when getImeDispatchTarget returns EXTERNAL_EDITOR.
     */
    interface ImeVisibilityListener {
        fun onImeVisibilityChanged(visible: Boolean)
    }

    // ── 独立状态 ──
    /** 工具栏 handoff 等待中，超时后由 clearRunnable 收尾。 */
    private var handoffPending = false
    /**
     * Toolbar shown for the current motion, set by tryHandoffToToolbar or by a hide in
     * onImeAnimationPrepare; every path that clears it calls endInputMotion first.
     */
    private var toolbar: ToolbarView? = null
    private var imeMotionController: Api30ImeAnimationDriver? = null
    /**
     * Visible window-frame height from the last layout; handleLayoutChange compares the new height
     * against it to tell keyboard-sized changes from small layout shifts.
     */
    private var lastImeHeight = 0
    /**
     * Run from onImeAnimationPrepare only when shouldNotifyExternalEditor agrees.
     */
    private var completionAction: Runnable? = null
    /** 锁定的目标可见性：true=需键盘，false=不需，null=未锁定 */
    private var lockedTarget: Boolean? = null
    private var imeVisibilityListener: ImeVisibilityListener? = null
    /** 面板是否占有键盘权限 */
    private var panelOwned = richInputPanel.hasFocus()

    // ── 合并状态 ──
    private var baseTranslationY = 0f
    /**
     * Keyboard-driven share of the list translation, passed through clampToContent, and forced to
     * zero while suppressDrag is set or geometry is not driven here.
     */
    private var dragOffset = 0f
    /**
     * Room kept for the toolbar: the full height after reserveClipInset, scaled down by progress
     * during the animation. With a 120px toolbar at progress 0.25 it is 120 × 0.75 = 90px.
     */
    private var extraOffset = 0f
    /**
     * Set when a keyboard show starts during toolbar handoff, so translation reports do not move
     * the list; cleared when a hide starts or the motion resolves hidden.
     */
    private var suppressDrag = false
    /**
     * Last footer state reported by footerListener; used to ignore duplicate onShow and onHide
     * calls.
     */
    private var footerVisible = false
    /**
     * Set when a drag-dismiss begins, so the next onHide resets the transition state instead of
     * animating.
     */
    private var dragOwnsFooter = false

    // ── Footer 过渡 ──
    private data class PendingFooterTransition(
        val id: Long,
        val showing: Boolean,
        val startVisualTop: Float,
        val type: RichEditButtonTypeEnum?
    )

    /**
     * Created before the footer's layout pass and consumed by the first layout change; if no
     * layout arrives first, the pre-draw listener discards it.
     */
    private var pendingTransition: PendingFooterTransition? = null
    /**
     * The single animator on bottomSurface. Its end and cancel callbacks check identity, so a
     * replaced animator cannot clear its successor.
     */
    private var translationAnimator: ObjectAnimator? = null
    /**
     * Incremented on every invalidation; flipFooterTransition and the pre-draw listener act only
     * if their id still matches.
     */
    private var transitionId = 0L

    // ── 缓存视图 ──
    private var listContainer: View? = null
    private var messageRecycler: ViewGroup? = null
    /**
     * Parent of the list container whose clipChildren was switched off while toolbar room is
     * reserved; resetOffsets restores clipChildrenOriginal and clears both.
     */
    private var clipParent: ViewGroup? = null
    private var clipChildrenOriginal = true
    /**
     * Views that copy bottomSurface.translationY on every syncDependentViews call.
     */
    private val syncedViews = mutableListOf<View>()
    /**
     * Posted 500 ms after a handoff starts, so finishHandoff runs if no keyboard animation
     * consumes the handoff first.
     */
    private val clearRunnable = Runnable { finishHandoff() }

    // 复用数组避免分配
    private val tmpLocation = IntArray(2)
    /**
     * Reused by getLocationOnScreen calls to avoid allocating on every frame.
     */
    private val childLocation = IntArray(2)

    /**
     * Reacts only to the change from ActiveFullScreen to ActiveNormal.
     */
    private val richInputStateListener = object : OnRichInputStateChangedListener {
        override fun onRichInputStateChanged(
            previousState: RichInputState,
            newState: RichInputState
        ) {
            if (previousState == RichInputState.ActiveFullScreen &&
                newState == RichInputState.ActiveNormal
            ) {
                // Deferred to the next animation frame; restoreOwnership then rechecks focus,
                // state and keyboard visibility before taking ownership back.
                bottomSurface.postOnAnimation { restoreOwnership() }
            }
        }
    }

    /**
     * At most one is registered at a time; clearPreDrawListener removes it.
     */
    private var preDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    // ═══════════════════════════════════════════════════════════
    // Public API
    // ═══════════════════════════════════════════════════════════

    fun attach() {
        // Guarded inside, so calling attach again does not add a second layout listener.
        installLayoutListener()
        // Syncs the toolbar's manual-motion flag with the panel before any event arrives.
        refreshManualMotion()
        // Seeds the footer state so the first onShow or onHide is compared against reality.
        footerVisible = footerContainer?.visibility == View.VISIBLE
        richInputPanel.addInputFooterListener(footerListener)
        richInputPanel.addStateListener(richInputStateListener)
        // Lets the toolbar take over the bottom space just before the keyboard hides.
        richInputPanel.setBeforeImeHideListener { tryHandoffToToolbar() }
        // Below API 30 no driver is created, and only the layout-listener fallback moves the
        // surface.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (imeMotionController == null) {
                imeMotionController = Api30ImeAnimationDriver(
                    bottomSurface,
                    footerContainer,
                    ::shouldDriveImeGeometry,
                    ::onImeAnimationPrepare,
                    ::onImeAnimationProgress,
                    ::onImeAnimationEnd,
                    ::onImeTranslationChanged
                ).also { it.attach() }
            }
        } else {
            logMotion("attach fallback, api=${Build.VERSION.SDK_INT}")
        }
    }

    fun release() {
        // The toolbar is ended without forcing it hidden, and the offsets and clip changes are
        // reset before the driver is released.
        handoffPending = false; toolbar?.endInputMotion(false); toolbar = null; resetOffsets()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            imeMotionController?.release()
        }
        imeMotionController = null
        // 先使过渡失效，再取消动画
        transitionId++; pendingTransition = null; clearPreDrawListener()
        translationAnimator?.cancel(); translationAnimator = null
        layoutChangeListener?.let { bottomSurface.removeOnLayoutChangeListener(it) }
        layoutChangeListener = null
        richInputPanel.removeInputFooterListener(footerListener)
        richInputPanel.removeStateListener(richInputStateListener)
        richInputPanel.setBeforeImeHideListener(null)
        imeVisibilityListener = null
        completionAction = null; bottomSurface.removeCallbacks(clearRunnable)
        // Turned off directly rather than through refreshManualMotion, and the cache is set to
        // match, so a later attach sees the change again.
        richInputPanel.toolbar.setManualImeMotionEnabled(false)
        manualImeMotion = false
        // Ownership is dropped; resetState returns the list container to its base translation and
        // forgets cached views, so the next lookup queries the tree again.
        panelOwned = false; resetState()
        resetTranslation(); syncedViews.clear()
        logMotion("release")
    }

    // ═══════════════════════════════════════════════════════════
    // IME 动画回调
    // ═══════════════════════════════════════════════════════════

    private fun onImeAnimationPrepare(wasVisible: Boolean) {
        // 重新计算面板对键盘的占有
        panelOwned = shouldKeepImeOwnership(
            panelOwned, wasVisible, richInputPanel.hasFocus(), richInputPanel.isActiveFullScreen()
        )
        // 策略判定需要时执行完成回调
        if (shouldNotifyExternalEditor(panelOwned, wasVisible)) {
            completionAction?.run()
        }
        // Read only after panelOwned has been recomputed, since shouldDriveImeGeometry depends on
        // it.
        val motionActive = shouldDriveImeGeometry()
        val handoff = richInputPanel.toolbar.isImeHandoffActive()
        // During handoff the target is always visible; with the footer visible it is the opposite
        // of wasVisible. A null result keeps any earlier lock. Example: footer visible, keyboard
        // hidden, so the lock is true and the end resolves visible whatever the raw result.
        val newTarget = when {
            handoff -> true
            footerContainer?.visibility == View.VISIBLE -> !wasVisible
            else -> null
        }
        newTarget?.let { lockedTarget = it }
        logMotion("ime prepare, wasVisible=$wasVisible, handoff=$handoff, footerVisibility=${footerContainer?.visibility}, panelOwned=$panelOwned, newTarget=$newTarget, lockedTarget=$lockedTarget")
        if (!wasVisible) {
            // A show that starts during handoff stops drag tracking and drops drag offset, so the
            // list rests only on the toolbar reserve.
            suppressDrag = handoff
            if (handoff) { dragOffset = 0f; applyTranslation() }
        } else {
            suppressDrag = false
        }
        // Any footer flip in progress is cancelled so it cannot overlap the keyboard motion.
        transitionId++; pendingTransition = null; clearPreDrawListener()
        translationAnimator?.cancel(); translationAnimator = null
        // When geometry is not driven here, drag and toolbar offsets are cleared. Only a hide of a
        // panel-owned keyboard still reports its start, and the driver's manual hide begins only
        // when no footer is showing.
        if (!motionActive) {
            releaseToolbar(false)
            suppressDrag = false; dragOffset = 0f; applyTranslation()
            // 面板占有且键盘原本可见：开始手动隐藏
            if (panelOwned && wasVisible) {
                richInputPanel.onManualImeHideStart()
                if (footerContainer?.visibility != View.VISIBLE) {
                    imeMotionController?.beginManualHide()
                    imeMotionController?.refreshFromRoot()
                }
            }
            logMotion("ime observe only, wasVisible=$wasVisible")
            return
        }
        // tryHandoffToToolbar already showed the toolbar and reserved its room, so the timeout is
        // cancelled and that state is reused.
        if (handoffPending) {
            handoffPending = false
            bottomSurface.removeCallbacks(clearRunnable)
            // 复用 handoff 的预留空间，不重复处理
            return
        }
        // Clears any toolbar left from an earlier motion before choosing a new one.
        releaseToolbar(false)
        val toolbar = activity.findViewById<View>(R.id.native_menu_bar_layout)
        val storedToolbar = toolbar?.getTag(R.id.im_v3_toolbar_motion_owner) as? ToolbarView
        // Only a hide needs more setup; a show without handoff ends here.
        if (wasVisible) {
            if (richInputPanel.isActiveFullScreen()) return
            if (footerContainer?.visibility == View.VISIBLE) {
                richInputPanel.onManualImeHideStart()
                return
            }
            // Read before showForInputMotion, so room is reserved only when the toolbar was gone
            // before this motion.
            val wasGone = toolbar != null && toolbar.visibility == View.GONE
            if (storedToolbar?.showForInputMotion() == true) {
                this.toolbar = storedToolbar
                if (wasGone) reserveClipInset(storedToolbar.getToolbarHeight())
            }
            richInputPanel.onManualImeHideStart()
            imeMotionController?.beginManualHide()
            imeMotionController?.refreshFromRoot()
        }
    }

    private fun onImeAnimationProgress(progress: Float) {
        // Toolbar progress and the reserve shrink only while this object drives the geometry.
        if (!shouldDriveImeGeometry()) return
        toolbar?.updateMotionProgress(progress)
        val p = progress.coerceIn(0f, 1f)
        extraOffset = toolbar?.getToolbarHeight()?.times(1f - p) ?: 0f
        applyTranslation()
    }

    private fun onImeTranslationChanged(translationY: Float) {
        // Synced views follow first; the list offset is then taken from the driver's translation,
        // with upward values limited by clampToContent.
        syncDependentViews()
        dragOffset = if (shouldDriveImeGeometry() && !suppressDrag) clampToContent(translationY) else 0f
        applyTranslation()
    }

    private fun onImeAnimationEnd(visible: Boolean) {
        val hadHandoff = richInputPanel.toolbar.isImeHandoffActive()
        // A locked target wins; otherwise visible is chosen when the raw result is visible or a
        // handoff was active. Example: raw false with an active handoff and no lock resolves true.
        val resolved = lockedTarget ?: if (visible || hadHandoff) true else false
        logMotion("ime resolve, rawVisible=$visible, handoff=$hadHandoff, lockedTarget=$lockedTarget, resolved=$resolved")
        // Cleared so the next motion starts unlocked.
        lockedTarget = null
        handoffPending = false; bottomSurface.removeCallbacks(clearRunnable)
        // The toolbar is forced hidden only when the keyboard resolved visible, since it passes
        // !resolved.
        toolbar?.endInputMotion(!resolved); toolbar = null; resetOffsets()
        // 按键盘归属分发可见性结果
        when (getImeDispatchTarget(panelOwned)) {
            ImeVisibilityDispatchTarget.RICH_INPUT_PANEL -> {
                richInputPanel.onManualImeAnimationEnd(resolved)
                // 键盘可见且经过工具栏交接时，通知工具栏结束交接
                if (resolved && hadHandoff) richInputPanel.toolbar.finishImeHandoff()
            }
            ImeVisibilityDispatchTarget.EXTERNAL_EDITOR -> imeVisibilityListener?.onImeVisibilityChanged(resolved)
            else -> {}
        }
        if (!resolved) suppressDrag = false
        // 关闭键盘后释放面板主权
        panelOwned = resolved && richInputPanel.hasFocus()
        imeMotionController?.refreshFromRoot()
    }

    // ═══════════════════════════════════════════════════════════
    // 工具栏延迟交接
    // ═══════════════════════════════════════════════════════════

    fun tryHandoffToToolbar() {
        // Skipped if a handoff is already pending, in fullscreen, or while the footer is showing.
        if (handoffPending) return
        if (richInputPanel.isActiveFullScreen()) return
        if (footerContainer?.visibility == View.VISIBLE) return
        val toolbar = activity.findViewById<View>(R.id.native_menu_bar_layout)
        // The toolbar view stores its ToolbarView under a tag; without one there is nothing to
        // hand off to.
        val storedToolbar = toolbar?.getTag(R.id.im_v3_toolbar_motion_owner) as? ToolbarView ?: return
        releaseToolbar(false)
        val wasGone = toolbar != null && toolbar.visibility == View.GONE
        // If the toolbar refuses to show, no handoff is marked pending and no timeout is posted.
        if (!storedToolbar.showForInputMotion()) return
        this.toolbar = storedToolbar
        if (wasGone) reserveClipInset(storedToolbar.getToolbarHeight())
        handoffPending = true
        bottomSurface.removeCallbacks(clearRunnable)
        // Any older timeout is removed first, so only one finishHandoff is ever scheduled.
        bottomSurface.postDelayed(clearRunnable, 500L)
    }

    // 交接超时：键盘未出现时收起工具栏并结束面板动画
    private fun finishHandoff() {
        // Returns early when prepare or end has already consumed the handoff before the runnable
        // fires.
        if (!handoffPending) return
        handoffPending = false
        val imeHidden = !isImeVisible()
        // The toolbar is forced hidden only if the keyboard is still hidden, and the panel is then
        // told that the motion ended hidden.
        toolbar?.endInputMotion(imeHidden)
        toolbar = null
        resetOffsets()
        if (imeHidden) richInputPanel.onManualImeAnimationEnd(false)
    }

    fun reserveClipInset(height: Int) {
        // Non-positive heights and a missing list container leave everything unchanged.
        if (height <= 0) return
        val lc = findListContainer() ?: return
        clipParent = (lc.parent as? ViewGroup)?.also {
            clipChildrenOriginal = it.clipChildren
            // Clipping is switched off so the translated list can draw outside its parent's
            // bounds; the old value is kept for resetOffsets.
            it.clipChildren = false
        }
        extraOffset = height.toFloat()
        applyTranslation()
    }

    // ═══════════════════════════════════════════════════════════
    // 全屏恢复
    // ═══════════════════════════════════════════════════════════

    private fun restoreOwnership() {
        // Ownership comes back only in the compact active state, with focus and a visible
        // keyboard.
        if (!richInputPanel.isActiveFullScreen() &&
            richInputPanel.isActiveState() && richInputPanel.hasFocus() && isImeVisible()
        ) {
            panelOwned = true
            refreshManualMotion()
            imeMotionController?.refreshFromRoot()
            logMotion("compact ime ownership restored after fullscreen")
        }
    }

    // ═══════════════════════════════════════════════════════════
    // Footer 过渡
    // ═══════════════════════════════════════════════════════════

    private val footerListener = object : InputFooterListener {
        override fun onShow(type: RichEditButtonTypeEnum?) {
            // A new show always cancels drag ownership; a second show while already visible is
            // ignored.
            dragOwnsFooter = false
            if (footerVisible) return
            footerVisible = true
            scheduleFooterTransition(true, type)
        }

        override fun onHide(type: RichEditButtonTypeEnum?) {
            val handle = footerContainer
            // Ignored while the footer view is still VISIBLE or when the footer is already
            // recorded as hidden.
            if (handle?.visibility == View.VISIBLE || !footerVisible) return
            footerVisible = false
            // The drag controller animates this hide, so only the pending transition and the
            // translation are reset.
            if (dragOwnsFooter) {
                dragOwnsFooter = false
                resetFooterTransition()
                logMotion("footer hide delegated to drag controller, type=$type")
                return
            }
            scheduleFooterTransition(false, type)
        }

        override fun onDragDismissStart() {
            dragOwnsFooter = true
            resetFooterTransition()
            logMotion("footer drag dismiss ownership accepted")
        }

        override fun onInitView(view: View?, type: RichEditButtonTypeEnum?) {}
    }

    private fun flipFooterTransition(transition: PendingFooterTransition) {
        // Stale ids, drag-owned hides and a visible keyboard all leave the surface untouched.
        if (!transition.showing && dragOwnsFooter) return
        if (transition.id != transitionId) return
        if (isImeVisible()) return
        // Subtracting the translation gives the surface's laid-out top. Example: recorded top
        // 1500, new top 1200, so deltaY is 300, and the surface starts 300px down and slides to 0.
        val currentVisualTop = getBottomScreenY() - bottomSurface.translationY
        val deltaY = transition.startVisualTop - currentVisualTop
        // A shift under one pixel, or animations turned off system-wide, snaps straight to zero.
        if (abs(deltaY) < 1f || !areAnimationsEnabled()) {
            resetTranslation(); return
        }
        val interpolator = if (transition.showing) showInterpolator else hideInterpolator
        // Shows take 150 ms with an easing-out curve; hides take 120 ms with an easing-in curve.
        animateTranslation(deltaY, if (transition.showing) 150L else 120L, interpolator)
        logMotion("footer flip, id=${transition.id}, showing=${transition.showing}, type=${transition.type}, deltaY=$deltaY")
    }

    private fun onTranslationAnimationUpdate(animation: ValueAnimator) { syncDependentViews() }

    // ═══════════════════════════════════════════════════════════
    // Controller-only 私有辅助
    // ═══════════════════════════════════════════════════════════

    private var layoutChangeListener: View.OnLayoutChangeListener? = null

    private fun installLayoutListener() {
        if (layoutChangeListener != null) return
        // Baseline for the first height comparison in handleLayoutChange.
        lastImeHeight = getVisibleHeight()
        val listener = View.OnLayoutChangeListener { _, _, top, _, bottom, _, oldTop, _, oldBottom ->
            handleLayoutChange(top, bottom, oldTop, oldBottom)
        }
        layoutChangeListener = listener
        bottomSurface.addOnLayoutChangeListener(listener)
    }

    private fun handleLayoutChange(top: Int, bottom: Int, oldTop: Int, oldBottom: Int) {
        // Refreshed first, so a permission change resets state before this layout is handled.
        val motionActive = refreshManualMotion()
        val imeHeight = getVisibleHeight()
        val diff = abs(imeHeight - lastImeHeight)
        lastImeHeight = imeHeight
        // A pending footer transition consumes this layout. A height change of at least the 48dp
        // threshold, or a visible keyboard, means the keyboard moved, so the flip is dropped.
        pendingTransition?.let { transition ->
            pendingTransition = null
            clearPreDrawListener()
            if (diff >= getMinTouchSizePx() || isImeVisible()) return
            flipFooterTransition(transition); return
        }
        // With the cross-app switch on, allowsImeGeometry decides whether to return here;
        // otherwise, on API 30 and above with manual motion active, the driver handles the change.
        if (FeatureSwitches.isInputBoxV3CrossAppSplitImeEnabled()) {
            if (!allowsImeGeometry(Build.VERSION.SDK_INT, motionActive, ActivityWindowUtils.windowState(activity))) {
                imeMotionController?.refreshFromRoot(); return
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && motionActive) {
                imeMotionController?.refreshFromRoot(); return
            }
        }
        // Positive when the surface moved up. Example: top from 1800 to 1500 gives 300, so the
        // surface restarts 300px lower and animates up to 0.
        val deltaY = oldTop - top
        // Both a keyboard-sized height change and an actual move of top are required.
        if (diff < getMinTouchSizePx() || deltaY == 0) return
        animateFallback(deltaY.toFloat())
    }

    /**
     * Invalidates the id first, so listeners from the cancelled transition cannot act afterwards.
     */
    private fun resetFooterTransition() {
        transitionId++; pendingTransition = null; clearPreDrawListener()
        translationAnimator?.cancel(); translationAnimator = null
        resetTranslation()
    }

    private fun resetState() {
        // The container is returned to its base translation before the cached references are
        // dropped.
        listContainer?.translationY = baseTranslationY
        listContainer = null; messageRecycler = null; baseTranslationY = 0f; dragOffset = 0f; suppressDrag = false; lockedTarget = null; extraOffset = 0f
    }

    private fun releaseToolbar(forceHidden: Boolean) {
        toolbar?.endInputMotion(forceHidden)
        toolbar = null
        resetOffsets()
    }

    /**
     * Removes the toolbar reserve from the list and restores the parent's original clipping.
     */
    private fun resetOffsets() {
        extraOffset = 0f
        applyTranslation()
        clipParent?.clipChildren = clipChildrenOriginal
        clipParent = null
        clipChildrenOriginal = true
    }

    private fun resetTranslation() {
        bottomSurface.translationY = 0f
        syncDependentViews()
    }

    private fun applyTranslation() {
        // No-op until a list container is found. Example: base 0, drag −80, reserve 90 gives 10.
        val lc = findListContainer() ?: return
        lc.translationY = baseTranslationY + dragOffset + extraOffset
    }

    private fun setBottomTranslationY(value: Float) {
        bottomSurface.translationY = value
        syncDependentViews()
    }

    private fun animateFallback(deltaY: Float) {
        // Cancelling keeps the current translation, so the new run starts from where the surface
        // is visibly drawn plus the new delta.
        translationAnimator?.cancel()
        if (!areAnimationsEnabled()) {
            resetTranslation(); return
        }
        val interpolator = DecelerateInterpolator(1.6f)
        animateTranslation(bottomSurface.translationY + deltaY, 250L, interpolator)
        logMotion("fallback start, deltaY=$deltaY")
    }

    private fun animateTranslation(fromY: Float, duration: Long, interpolator: TimeInterpolator) {
        translationAnimator?.cancel()
        // The start value is applied at once so synced views jump with the surface before the
        // first frame.
        setBottomTranslationY(fromY)
        val animator = ObjectAnimator.ofFloat(bottomSurface, View.TRANSLATION_Y, fromY, 0f)
            .apply {
                this.duration = duration; this.interpolator = interpolator
                addUpdateListener { onTranslationAnimationUpdate(it) }
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Only a finished current animator resets to zero; a cancel just forgets
                        // it and leaves the translation as it is.
                        if (translationAnimator === animation) { translationAnimator = null; resetTranslation() }
                    }
                    override fun onAnimationCancel(animation: Animator) {
                        if (translationAnimator === animation) { translationAnimator = null }
                    }
                })
            }
        translationAnimator = animator
        animator.start()
    }

    private fun syncDependentViews() {
        val target = bottomSurface.translationY
        syncedViews.forEach { it.translationY = target }
    }

    private fun scheduleFooterTransition(showing: Boolean, type: RichEditButtonTypeEnum?) {
        // 拖拽接管、工具栏交接或键盘可见时不做 footer 过渡
        if ((!showing && dragOwnsFooter) || richInputPanel.toolbar.isImeHandoffActive() || isImeVisible()) {
            pendingTransition = null; clearPreDrawListener(); return
        }
        // transitionId 递增使旧监听器失效
        val id = ++transitionId
        // Captured before layout, so flipFooterTransition can measure how far the surface jumped.
        val startVisualTop = getBottomScreenY()
        translationAnimator?.cancel(); translationAnimator = null
        pendingTransition = PendingFooterTransition(id, showing, startVisualTop, type)
        clearPreDrawListener()
        val listener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                clearPreDrawListener()
                val transition = pendingTransition
                // If the first draw comes before a layout change consumed the transition, it is
                // dropped and the surface is reset; the captured id stops this from touching a
                // newer transition.
                if (transition != null && transition.id == id) {
                    pendingTransition = null; resetTranslation()
                }
                return true
            }
        }
        preDrawListener = listener
        bottomSurface.viewTreeObserver.addOnPreDrawListener(listener)
    }

    private fun clearPreDrawListener() {
        val listener = preDrawListener ?: return
        preDrawListener = null
        val observer = bottomSurface.viewTreeObserver
        // A dead observer cannot be edited, so the listener is only forgotten in that case.
        if (observer.isAlive) observer.removeOnPreDrawListener(listener)
    }

    private fun clampToContent(translationY: Float): Float {
        // Downward values pass unchanged; upward ones are limited only when the list has children
        // and cannot scroll either way.
        if (translationY >= 0f) return translationY
        val list = findMessageList() ?: return translationY
        val hasContent = list.childCount != 0
            && !list.canScrollVertically(-1)
            && !list.canScrollVertically(1)
        if (!hasContent) return translationY
        val listContainer = findListContainer() ?: return translationY
        // The list's current offset is subtracted so child bottoms are measured at rest.
        val oy = listContainer.translationY - baseTranslationY
        var maxBottom = Float.NEGATIVE_INFINITY
        for (i in 0 until list.childCount) {
            val child = list.getChildAt(i)
            if (child.visibility == View.GONE || child.height <= 0) continue
            child.getLocationOnScreen(childLocation)
            maxBottom = kotlin.math.max(maxBottom, childLocation[1] + child.height - oy)
        }
        if (maxBottom.isInfinite() || maxBottom.isNaN()) return translationY
        bottomSurface.getLocationOnScreen(tmpLocation)
        // Moves the list up only as far as its content overlaps the surface. Example: surface top
        // 1600, lowest content bottom 1700, requested −500, so the result is −100.
        return (tmpLocation[1] - maxBottom).coerceAtMost(0f).coerceAtLeast(translationY)
    }

    private fun areAnimationsEnabled(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || ValueAnimator.areAnimatorsEnabled()

    private fun getVisibleHeight(): Int {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect.height()
    }

    /**
     * 48dp in pixels; at density 3.0 this is 144px.
     */
    private fun getMinTouchSizePx(): Int = (activity.resources.displayMetrics.density * 48).toInt()

    private fun getBottomScreenY(): Float {
        bottomSurface.getLocationOnScreen(tmpLocation)
        return tmpLocation[1].toFloat()
    }

    private fun findListContainer(): View? {
        // The first lookup also records the container's resting translation as baseTranslationY.
        listContainer?.let { return it }
        val host = bottomSurface.parent as? ViewGroup
        return (host?.findViewById<View>(R.id.list_and_tip_content)
            ?: host?.findViewById<View>(R.id.chat_msg_list_container)
            ?: bottomSurface.rootView.findViewById<View>(R.id.list_and_tip_content)
            ?: bottomSurface.rootView.findViewById<View>(R.id.chat_msg_list_container))
            ?.also { listContainer = it; baseTranslationY = it.translationY }
    }

    private fun findMessageList(): ViewGroup? {
        messageRecycler?.let { return it }
        val host = bottomSurface.parent as? ViewGroup
        return (host?.findViewById<ViewGroup>(R.id.chat_msg_recycler_view)
            ?: host?.findViewById<ViewGroup>(R.id.list_view)
            ?: bottomSurface.rootView.findViewById<ViewGroup>(R.id.chat_msg_recycler_view)
            ?: bottomSurface.rootView.findViewById<ViewGroup>(R.id.list_view))
            ?.also { messageRecycler = it }
    }

    fun addSyncedView(view: View) {
        // Duplicates are ignored; a new view starts at the surface's current translation.
        if (view in syncedViews) return
        syncedViews.add(view)
        view.translationY = bottomSurface.translationY
    }

    fun setCompletionAction(action: Runnable?) { completionAction = action }
    fun setImeVisibilityListener(listener: ImeVisibilityListener?) { imeVisibilityListener = listener }

    private fun isImeVisible(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) return bottomSurface.rootWindowInsets?.isVisible(WindowInsets.Type.ime()) == true
        val rect = Rect()
        bottomSurface.getWindowVisibleDisplayFrame(rect)
        // Below API 30 the keyboard counts as visible when more than 15% of the root height is
        // hidden. Example: root 2400 and frame bottom 1600 give 800, which is above 360.
        return bottomSurface.rootView.height - rect.bottom > bottomSurface.rootView.height * 0.15f
    }

    private fun isAnimationActive(): Boolean = pendingTransition != null || translationAnimator?.isRunning == true

    /**
     * Every check also refreshes manual motion, so a query can trigger the reset in
     * refreshManualMotion.
     */
    private fun shouldDriveImeGeometry(): Boolean = refreshManualMotion() && panelOwned

    private fun refreshManualMotion(): Boolean {
        val enabled = richInputPanel.shouldRequestPermission()
        if (manualImeMotion == enabled) return enabled
        manualImeMotion = enabled
        richInputPanel.toolbar.setManualImeMotionEnabled(enabled)
        if (enabled) richInputPanel.toolbar.onManualImeMotionEnabled()
        // When permission is lost, list and surface offsets go back to rest right away.
        if (!enabled) { resetState(); resetTranslation(); }
        logMotion("manual ime motion changed, enabled=$enabled")
        return enabled
    }

    private fun logMotion(msg: String) {
        Logger.e("V3InputMotion", msg)
    }

    companion object {
        /**
         * The show curve eases out and the hide curve eases in.
         */
        private val showInterpolator = PathInterpolator(0f, 0f, 0.2f, 1f)
        private val hideInterpolator = PathInterpolator(0.4f, 0f, 1f, 1f)
    }
}
