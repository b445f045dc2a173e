/*
 * Coordinates the chat screen while a quick-praise long-press overlay is showing. It scrolls the
 * message list to the bottom, shifts the move target up so the list's last row stays above the
 * overlay's avoidance line, fades out a fixed set of activity views and asks the toolbar to
 * suppress itself. attach performs this setup, and detach or dismiss undo the translation, the
 * alphas and the toolbar suppression. State shared across calls is the captured original
 * translationY, the saved alphas and restore animations keyed by view, and the toolbar that
 * accepted suppression. Each method first offers its call to the ISurgeon dispatcher and skips its
 * local body when the key is supported.
 */
package unnamed

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.dingtalkim.chat.toolbar.presenter.ToolbarContract
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgListService
import com.alibaba.android.dingtalkim.imtools.ChatMsgListView
import com.alibaba.android.dingtalkim.views.quickpraise.QuickPraiseLongPressOverlay
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import java.util.LinkedHashMap
import android.widget.ListView

class QuickPraiseOverlayController(
    private val activity: Activity,
    private val msgContext: ChatMsgContext?,
    private val moveView: View?
) {
    private var overlayParent: ViewGroup? = null
    private var moveTarget: View? = null
    private var overlay: QuickPraiseLongPressOverlay? = null
    /**
     * The move target's translationY captured before any shift; every shift and every restore is
     * measured from this value.
     */
    private var originalTranslationY = 0f
    /**
     * Set while an animated restore is running, so a new scrollChatToBottom can snap that view to
     * its end value before capturing again.
     */
    private var restoringTarget: View? = null
    /**
     * Held only when beginQuickPraiseOverlaySuppression returned true, so the suppression is ended
     * only on a toolbar that accepted it.
     */
    private var toolbar: ToolbarContract.View? = null
    /**
     * A key here means the view is already faded, so a second fade-out can't record an already
     * reduced alpha as the original.
     */
    private val originalAlphas: MutableMap<View, Float> = LinkedHashMap()
    /**
     * Fade-in animations started by restoreAlphas, kept so that clearAnimations clears only
     * animations this controller still owns.
     */
    private val runningAnimations: MutableMap<View, AlphaAnimation> = LinkedHashMap()
    /**
     * A reused buffer for getLocationOnScreen, so each per-frame adjustment avoids an allocation.
     */
    private val location = IntArray(2)
    /**
     * A single instance, so removeCallbacks can cancel an adjustment posted earlier.
     */
    private val scrollRunnable = Runnable { adjustMoveViewTranslation() }

    fun attach(overlay: QuickPraiseLongPressOverlay) {
        val srg = `$surgeonFlag`
        if (InstrumentAPI.support(srg, "844292297")) {
            srg!!.`surgeon$dispatch`("844292297", arrayOf(this, overlay))
        } else {
            // Snaps back any earlier session without animation, so the translation captured next
            // is not taken from an already shifted view.
            restoreTranslation(false)
            this.overlay = overlay
            // Runs after the overlay is assigned, because the posted adjustment returns early
            // while overlay is null.
            scrollChatToBottom()
            suppressToolbar()
        }
    }

    fun detach(animate: Boolean) {
        val srg = `$surgeonFlag`
        if (InstrumentAPI.support(srg, "318222017")) {
            srg!!.`surgeon$dispatch`("318222017", arrayOf(this, animate))
        } else {
            // Restoring translation also cancels any pending adjustment; the overlay is cleared
            // last, so later adjustments return early.
            restoreTranslation(animate)
            restoreToolbar(animate)
            overlay = null
        }
    }

    fun dismiss() {
        val srg = `$surgeonFlag`
        if (InstrumentAPI.support(srg, "1616760647")) {
            srg!!.`surgeon$dispatch`("1616760647", arrayOf(this))
        } else {
            // Dismissal restores everything without animation.
            detach(false)
        }
    }

    fun adjustMoveViewTranslation() {
        val srg = `$surgeonFlag`
        if (InstrumentAPI.support(srg, "-1479550893")) {
            srg!!.`surgeon$dispatch`("-1479550893", arrayOf(this))
        } else {
            val parent = overlayParent ?: return
            val target = moveTarget ?: return
            val currentOverlay = overlay ?: return
            // The target is shifted only while the overlay is visible and the parent has children
            // to measure.
            if (currentOverlay.visibility != View.VISIBLE || parent.childCount == 0) {
                return
            }

            val avoidanceTop = currentOverlay.getAvoidanceRawTop()
            // Without a finite avoidance line there is nothing to keep clear, so the target stays
            // where it is.
            if (avoidanceTop.isInfinite() || avoidanceTop.isNaN()) {
                return
            }

            val lastChild = parent.getChildAt(parent.childCount - 1)
            if (lastChild == null || lastChild.height <= 0) {
                return
            }

            lastChild.getLocationOnScreen(location)
            val baseTranslation = target.translationY
            val listBottom = (location[1] + lastChild.height).toFloat()
            // 将原始译入得坐标转化为消息列表没有"翻译"时得坐标
            val listBottomWithoutTranslation = listBottom - (baseTranslation - originalTranslationY)
            // Example: original 0 and current -30 with the last child's bottom at 900 give an
            // unshifted bottom of 930. An avoidance top of 800 then gives an extra 130, and the
            // new translation is min(-30, -130) = -130.
            val extraTranslation = maxOf(0f, listBottomWithoutTranslation - avoidanceTop)
            // minOf means this only moves the target further up during a session; moving it back
            // down is left to restoreTranslation.
            target.translationY = minOf(baseTranslation, originalTranslationY - extraTranslation)
        }
    }

    fun scrollChatToBottom() {
        val srg = `$surgeonFlag`
        if (InstrumentAPI.support(srg, "-768994232")) {
            srg!!.`surgeon$dispatch`("-768994232", arrayOf(this))
        } else {
            // With no parent or no moveView nothing is captured, so adjustMoveViewTranslation
            // stays a no-op.
            val parent = findOverlayParent() ?: return
            val target = moveView ?: return
            // A restore still animating is finished at once, so the captured offset is unshifted.
            restoringTarget?.let {
                it.animate().cancel()
                it.translationY = originalTranslationY
            }
            restoringTarget = null
            overlayParent = parent
            moveTarget = target
            originalTranslationY = target.translationY
            var forcedToBottom = false
            // When ChatMsgListService is available, it forces the list to the bottom with a reason
            // tag. That skips the RecyclerView branch, while the ChatMsgListView and ListView
            // branches still apply.
            msgContext?.getService(ChatMsgListService::class.java)?.let {
                forcedToBottom = true
                it.listViewForceToBottom(false, "quick_praise_style_picker")
            }
            when {
                target is ChatMsgListView -> target.scrollToBottom(false, true)
                !forcedToBottom && parent is RecyclerView -> {
                    val adapter = parent.adapter
                    if (adapter != null && adapter.itemCount > 0) {
                        parent.stopScroll()
                        parent.scrollToPosition(adapter.itemCount - 1)
                    }
                }

                parent is ListView -> {
                    val adapter = parent.adapter
                    if (adapter != null && adapter.count > 0) {
                        parent.setSelection(adapter.count - 1)
                    }
                }
            }
            parent.removeCallbacks(scrollRunnable)
            // Any earlier pending adjustment is removed, so only one runs, on the next animation
            // frame after the scroll request.
            parent.postOnAnimation(scrollRunnable)
        }
    }

    fun findOverlayParent(): ViewGroup? {
        val srg = `$surgeonFlag`
        // Uses the ChatMsgListView's inner listView when moveView is one; otherwise moveView
        // itself if it is a ViewGroup, else null.
        return if (InstrumentAPI.support(srg, "-707516302")) srg!!.`surgeon$dispatch`("-707516302", arrayOf<Any>(this)) as ViewGroup? else (if (moveView is ChatMsgListView) moveView.listView else moveView) as? ViewGroup
    }

    fun fadeOutHiddenViews() {
        val srg = `$surgeonFlag`
        if (InstrumentAPI.support(srg, "600348395")) {
            srg!!.`surgeon$dispatch`("600348395", arrayOf(this))
        } else {
            // Clears any fade-in still running from an earlier restore, so it can't fight the
            // fade-out.
            clearAnimations()
            for (id in HIDDEN_VIEW_IDS) {
                val view = activity.findViewById<View>(id)
                // Missing ids give null and are skipped, as are views that are not visible or
                // already fully transparent.
                if (view?.visibility == View.VISIBLE && view.alpha > 0.0f) {
                    if (!originalAlphas.containsKey(view)) {
                        originalAlphas[view] = view.alpha
                        view.animate().cancel()
                        view.clearAnimation()
                        // The view's alpha property is animated to 0 over 180 ms; restoreAlphas
                        // later sets it back from the recorded value.
                        view.animate().alpha(0.0f).setDuration(180L).start()
                    }
                }
            }
        }
    }

    fun suppressToolbar() {
        val srg = `$surgeonFlag`
        if (InstrumentAPI.support(srg, "-1091222050")) {
            srg!!.`surgeon$dispatch`("-1091222050", arrayOf(this))
        } else {
            fadeOutHiddenViews()
            // At most one suppression is begun while a toolbar is held; the menu bar must be
            // visible and carry a ToolbarContract.View tag.
            if (toolbar == null) {
                val menuBar: View? = activity.findViewById(R.id.native_menu_bar_layout)
                if (menuBar?.visibility == View.VISIBLE) {
                    val toolbarView = menuBar.getTag(R.id.im_v3_toolbar_motion_owner) as? ToolbarContract.View
                    toolbarView?.let {
                        if (it.beginQuickPraiseOverlaySuppression()) {
                            toolbar = it
                        }
                    }
                }
            }
        }
    }

    fun clearAnimations() {
        val srg = `$surgeonFlag`
        if (InstrumentAPI.support(srg, "-1707228970")) {
            srg!!.`surgeon$dispatch`("-1707228970", arrayOf(this))
        } else {
            for ((key, value) in runningAnimations) {
                // A view is cleared only if its current animation is still the one started here,
                // so animations set elsewhere survive.
                if (key.animation === value) {
                    key.clearAnimation()
                }
            }
            runningAnimations.clear()
        }
    }

    fun restoreAlphas(animate: Boolean) {
        val srg = `$surgeonFlag`
        if (InstrumentAPI.support(srg, "-1623638192")) {
            srg!!.`surgeon$dispatch`("-1623638192", arrayOf(this, animate))
        } else {
            clearAnimations()
            for ((view, original) in originalAlphas) {
                view.animate().cancel()
                view.clearAnimation()
                // The fraction of the original alpha the view still shows, clamped to 0..1. For
                // example, an original of 0.8 and a current alpha of 0.2 give 0.25; an original of
                // 0 gives 1.0, so no animation is started.
                val currentAlpha = if (original > 0.0f) {
                    (view.alpha / original).coerceIn(0.0f, 1.0f)
                } else {
                    1.0f
                }
                // The property is reset at once, and the AlphaAnimation starts the visible fade
                // from the current fraction, so the view doesn't jump to full opacity.
                view.alpha = original
                if (animate && view.isAttachedToWindow && view.visibility == View.VISIBLE && currentAlpha < 1.0f) {
                    val animation = AlphaAnimation(currentAlpha, 1.0f).apply { duration = 180L }
                    runningAnimations[view] = animation
                    view.startAnimation(animation)
                }
            }
            // Cleared so the next fadeOutHiddenViews records fresh originals.
            originalAlphas.clear()
        }
    }

    fun restoreToolbar(animate: Boolean) {
        val srg = `$surgeonFlag`
        if (InstrumentAPI.support(srg, "-1490482947")) {
            srg!!.`surgeon$dispatch`("-1490482947", arrayOf(this, animate))
        } else {
            restoreAlphas(animate)
            val toolbarToRestore = toolbar
            // The field is cleared before the call, so a repeated restore won't end the
            // suppression twice.
            toolbar = null
            toolbarToRestore?.endQuickPraiseOverlaySuppression()
        }
    }

    fun restoreTranslation(animate: Boolean) {
        val srg = `$surgeonFlag`
        if (InstrumentAPI.support(srg, "-1800078321")) {
            srg!!.`surgeon$dispatch`("-1800078321", arrayOf(this, animate))
        } else {
            // Cancels a pending adjustment while the parent reference is still held.
            overlayParent?.removeCallbacks(scrollRunnable)
            moveTarget?.let {
                // Stops any running property animation on the target, including an earlier
                // restore, before snapping or animating back.
                it.animate().cancel()
                if (animate) {
                    restoringTarget = it
                    it.animate().translationY(originalTranslationY).setDuration(180L)
                        .withEndAction { if (restoringTarget === it) restoringTarget = null }.start()
                } else {
                    it.translationY = originalTranslationY
                }
            }
            overlayParent = null
            // adjustMoveViewTranslation now returns early until scrollChatToBottom captures a
            // parent and target again.
            moveTarget = null
        }
    }

    companion object {
        // Surgeon hotfix hook
        @Transient
        private var `$surgeonFlag`: ISurgeon? = null

        /**
         * Views faded while the overlay shows; ids that aren't found in the activity are skipped.
         */
        private val HIDDEN_VIEW_IDS = intArrayOf(
            R.id.input_pilot_layout,
            R.id.ai_summary_layout,
            R.id.lottie_summary_guide,
            R.id.iv_floating_button,
            R.id.vs_pic_tips
        )
    }
}
