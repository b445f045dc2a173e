/*
 * Shows a long-press preview of an emotion grid item: showPreview prepares a target and returns
 * the window, then the caller feeds touches to handleTouchEvent, which asks the PreviewHost for
 * the item under the finger and switches targets. When the multi-skin switch is on and the item
 * has skins, moves go to moveSelection and lifting the finger confirms the selected skin through
 * the host. Each dismissal path calls resetState, which reports the preview count and clears host,
 * target and skin lock.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.alibaba.android.dingtalkbase.widgets.EmotionParser
import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindow
import unnamed.ControlTracker
import unnamed.EmojiFeatureGate
import unnamed.FeatureSwitches
import unnamed.NamedEmotion

abstract class EmotionPanelPreviewPopupWindow : DDPopupWindow {
    /**
     * True only while dismissRunnable is registered with EmojiFeatureGate, so
     * removeDismissCallback unregisters it at most once per registration.
     */
    private var listening = false
    private var host: PreviewHost? = null
    private var target: PreviewTarget? = null
    private var skinLocked = false

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    // 预览场景，0 为表情面板，其余为菜单
    private var style = 0
    private var previewCount = 0

    private val dismissRunnable = Runnable { dismiss() }

    init {
        setExtraOnDismissListener {
            removeDismissCallback()
            resetState()
        }
    }

    override fun dismiss() {
        removeDismissCallback()
        resetState()
        super.dismiss()
    }

    fun handleTouchEvent(event: MotionEvent?): Boolean {
        // Events are left unconsumed only here; every other path returns true.
        if (!isPreviewEnabled() || event == null || !isShowing() || target == null) {
            return false
        }
        // A skin-locked finger leaving the vertical band closes the preview without confirming a
        // skin.
        if (skinLocked && isOutsideVertically(event.rawY)) {
            dismiss()
            return true
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> if (skinLocked) {
                moveSelection(event.rawX)
            } else {
                val nextTarget = host?.findPreviewTarget(event.rawX, event.rawY)
                // selectTarget may switch the target as a side effect; the window closes only when
                // a different allowed target that has skins is rejected by canAcceptTarget.
                if (nextTarget != null && isTargetAllowed(nextTarget) && !isSameTarget(nextTarget)
                    && !selectTarget(nextTarget) && isSkinLocked(nextTarget)
                ) {
                    dismiss()
                }
            }

            MotionEvent.ACTION_UP -> if (skinLocked) {
                confirmSelection()
            } else {
                dismiss()
            }

            MotionEvent.ACTION_CANCEL -> dismiss()
        }
        return true
    }

    fun isPreviewAllowed(): Boolean {
        return isPreviewEnabled()
    }

    fun isPreviewEnabled(): Boolean {
        return EmojiFeatureGate.isChatEmojiWebpEnabled()
    }

    fun hasActiveTarget(): Boolean {
        return target != null
    }

    fun isTargetAllowed(target: PreviewTarget): Boolean {
        return target.itemModel.type == 0
    }

    /**
     * Does not show the window; it returns this for the caller to show, or null when the target
     * cannot be previewed.
     */
    fun showPreview(
        previewTarget: PreviewTarget?,
        previewHost: PreviewHost?,
        previewStyle: Int
    ): EmotionPanelPreviewPopupWindow? {
        val previewTarget = previewTarget ?: return null
        val previewHost = previewHost ?: return null
        val previewEnabled = isPreviewEnabled()
        if (!previewEnabled || !isTargetAllowed(previewTarget)) {
            return null
        }

        // Either branch reports and clears the previous target, so no stale state survives into
        // the new preview.
        if (isShowing()) {
            dismiss()
        } else {
            resetState()
        }

        host = previewHost
        style = previewStyle
        applyStyle(previewStyle)
        if (!selectTarget(previewTarget)) {
            dismiss()
            return null
        }
        return this
    }

    /**
     * On success it replaces the target and counts one more preview.
     */
    private fun selectTarget(nextTarget: PreviewTarget): Boolean {
        val nextSkinLocked = isSkinLocked(nextTarget)
        if (!canAcceptTarget(nextTarget, nextSkinLocked)) {
            return false
        }
        target = nextTarget
        skinLocked = nextSkinLocked
        previewCount++
        return true
    }

    private fun isSameTarget(nextTarget: PreviewTarget): Boolean {
        val currentTarget = target ?: return false
        // Compares by reference, so an equal but distinct item model counts as a new target.
        return currentTarget.anchorView === nextTarget.anchorView && currentTarget.itemModel === nextTarget.itemModel
    }

    private fun isSkinLocked(nextTarget: PreviewTarget): Boolean {
        return FeatureSwitches.isEmotionMultiSkinEnabled() && !nextTarget.itemModel.skins.isNullOrEmpty()
    }

    private fun confirmSelection() {
        val confirmHost = host
        val confirmTarget = target
        val confirmSkin = selectedSkinModel
        // The finally block dismisses even if the host callback throws; the callback's Boolean
        // result is ignored, and nothing is confirmed when no skin is selected.
        try {
            if (confirmHost != null && confirmTarget != null && confirmSkin != null) {
                confirmHost.onSkinSelectionConfirmed(confirmTarget, confirmSkin)
            }
        } finally {
            dismiss()
        }

    }

    override fun showAtLocation(parent: View, gravity: Int, x: Int, y: Int) {
        // The listener is registered before showing so a gate change during showAtLocation is
        // caught; if the window failed to show it is removed, and if the gate turned off meanwhile
        // the window closes at once.
        val previewEnabled = isPreviewEnabled()
        if (previewEnabled) {
            EmojiFeatureGate.addListener(dismissRunnable)
            listening = true
        }
        super.showAtLocation(parent, gravity, x, y)
        if (!isShowing) {
            removeDismissCallback()
            return
        }
        if (previewEnabled && !isPreviewEnabled()) {
            dismiss()
        }
    }

    private fun removeDismissCallback() {
        if (listening) {
            listening = false
            EmojiFeatureGate.removeListener(dismissRunnable)
        }
    }

    private fun resetState() {
        // Reports before clearing because the report reads target; when dismiss and the dismiss
        // listener both run, the second call finds target null and reports nothing.
        reportLongPressPreview()
        host = null
        target = null
        skinLocked = false
        resetView()
    }

    private fun reportLongPressPreview() {
        val currentTarget = target ?: return
        val map: MutableMap<String, Any?> = HashMap()
        map["count"] = previewCount.toString()
        // E.g. style 0 after three accepted targets gives count "3" and scene "panel"; name is
        // added only when one of the two emotion types yields a non-empty name.
        map["scene"] = if (style == 0) "panel" else "menu"
        val itemModel = currentTarget.itemModel.emotion
        val emotionName = if (itemModel is NamedEmotion) {
            itemModel.getDisplayName()
        } else if (itemModel is EmotionParser.EmotionEntry) {
            itemModel.name
        } else {
            null
        }
        if (!emotionName.isNullOrEmpty()) {
            map["name"] = emotionName
        }
        ControlTracker.getInstance().ctrlClicked("dt_im_emoji_longpress_preview", map)
        previewCount = 0
    }

    class PreviewTarget(val anchorView: View, val itemModel: EmotionGridView.EmotionGridItem)

    protected abstract fun canAcceptTarget(target: PreviewTarget, skinLocked: Boolean): Boolean
    protected abstract fun isOutsideVertically(rawY: Float): Boolean
    protected abstract val selectedSkinModel: EmotionGridView.EmotionGridItem?
    protected abstract fun applyStyle(style: Int)
    protected abstract fun moveSelection(rawX: Float)
    protected abstract fun resetView()

    interface PreviewHost {
        fun findPreviewTarget(rawX: Float, rawY: Float): PreviewTarget?
        fun onSkinSelectionConfirmed(
            target: PreviewTarget,
            selectedSkin: EmotionGridView.EmotionGridItem
        ): Boolean
    }

    companion object

}
