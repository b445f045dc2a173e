/*
 * Drives a completion overlay: the constructor looks up its child views once, showCompletionMask
 * shows or hides it with an optional finish text and an optional sync card, and the card's two
 * buttons go through completeAgree or completeDisagree to callbacks the caller sets.
 * setImmersiveMode fades the bottom container. Every view is nullable, and each call quietly skips
 * the views it cannot find.
 */
package unnamed

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.alibaba.android.dingtalkui.dark.ThemeHelper

/**
 * Any of the three views may be null. When completionMaskRoot is null, no child view is looked up,
 * so later calls only store listeners or touch bottomContainer.
 */
class CompletionMaskController(
    private val topContainer: View?,
    private val bottomContainer: View?,
    private val completionMaskRoot: View?,
) {
    companion object {
        private const val TAG = "ZenUIHelper"
    }

    /**
     * Taken from the root view, so it is null exactly when completionMaskRoot is null.
     */
    private val context: Context?

    private var titleView: TextView? = null
    private var descriptionView: TextView? = null

    private var syncCard: CardView? = null
    private var syncTitle: TextView? = null
    private var syncDescription: TextView? = null
    private var disagreeButton: TextView? = null
    private var agreeButton: TextView? = null

    /**
     * The button click lambdas read these fields when a click happens, so the listeners can be set
     * before or after construction.
     */
    private var agreeListener: (() -> Unit)? = null

    private var disagreeListener: (() -> Unit)? = null

    init {
        context = completionMaskRoot?.context
        bindViews()
    }

    private fun bindViews() {
        // With no root or no context, every child field stays null.
        completionMaskRoot ?: return
        context ?: return

        titleView = completionMaskRoot.findViewById(R.id.completion_title)
        descriptionView = completionMaskRoot.findViewById(R.id.completion_description)

        syncCard = completionMaskRoot.findViewById(R.id.sync_card)
        syncTitle = completionMaskRoot.findViewById(R.id.sync_title)
        syncDescription = completionMaskRoot.findViewById(R.id.sync_description)
        disagreeButton = completionMaskRoot.findViewById(R.id.disagree_button)
        agreeButton = completionMaskRoot.findViewById(R.id.agree_button)
        // Colors are applied before the early return below, so the sync texts get themed even when
        // the buttons are left unwired.
        applyThemeColors(context)

        // Without the description view the buttons are left without listeners
        val description = syncDescription ?: return
        // The description is filled from a string resource in code, so any text the layout gives
        // it is replaced.
        description.text = context.getString(R.string.dt_zen_sync_desc)

        disagreeButton?.setOnClickListener {
            Logger.log(TAG, "disagreeButton clicked")
            completeDisagree()
        }
        agreeButton?.setOnClickListener {
            Logger.log(TAG, "agreeButton clicked")
            completeAgree()
        }
    }

    private fun applyThemeColors(context: Context) {
        val level1Color = ThemeHelper.getColor(context, R.color.ui_common_level1_base_color, true)
        val level2Color = ThemeHelper.getColor(context, R.color.ui_common_level2_base_color, true)
        syncTitle?.setTextColor(level1Color)
        syncDescription?.setTextColor(level2Color)
    }

    /**
     * Setting a listener again replaces the previous one on the root. The listener runs after the
     * log line.
     */
    fun setCompletionMaskClickListener(listener: () -> Unit) {
        completionMaskRoot?.setOnClickListener {
            Logger.log(TAG, "completionMaskRoot clicked")
            listener()
        }
    }

    /**
     * For example, showCompletionMask(true) makes the root visible, keeps the current description
     * text and hides the sync card.
     */
    fun showCompletionMask(show: Boolean, finishText: String? = null, showSyncCard: Boolean = false) {
        Logger.log(TAG, "showCompletionMask: show=$show, finishText=$finishText, showSyncCard=$showSyncCard")
        if (show) {
            completionMaskRoot?.visibility = View.VISIBLE

            // A null finishText keeps whatever text a previous call set.
            if (finishText != null) {
                descriptionView?.text = finishText
            }

            // The card's visibility is only updated when showing; hiding changes the root alone.
            syncCard?.visibility = if (showSyncCard) View.VISIBLE else View.GONE
        } else {
            // The sync card keeps its last visibility, so the next show call must pass
            // showSyncCard again.
            completionMaskRoot?.visibility = View.GONE
        }
    }

    /**
     * 同步卡片同意按钮的回调监听
     */
    fun setAgreeListener(listener: () -> Unit) {
        this.agreeListener = listener
    }

    fun setDisagreeListener(listener: () -> Unit) {
        this.disagreeListener = listener
    }

    /**
     * 同意：隐藏同步卡片并回调
     */
    fun completeAgree() {
        // The card is hidden before the callback runs. With no listener set, the method only hides
        // the card.
        syncCard?.visibility = View.GONE
        agreeListener?.invoke()
    }

    /**
     * 不同意：隐藏同步卡片并回调
     */
    fun completeDisagree() {
        syncCard?.visibility = View.GONE
        disagreeListener?.invoke()
    }

    /**
     * 更新沉浸式模式
     * 仅改变底部容器的不透明度
     */
    fun setImmersiveMode(isImmersive: Boolean) {
        Logger.log(TAG, "updateImmersiveMode: isImmersive=$isImmersive")
        // Only two opacity values exist: 0.3 when immersive and fully opaque otherwise.
        val bottomAlpha = if (isImmersive) 0.3f else 1.0f

        // The fade lasts 300 ms. If bottomContainer is null, nothing happens.
        bottomContainer?.animate()?.alpha(bottomAlpha)?.setDuration(300L)?.start()
    }
}
