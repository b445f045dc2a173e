/*
 * Shows a one-time tooltip about clickable wiki words in a message bubble. A persisted flag is
 * loaded at first use. shouldShow allows the tooltip only while that flag is unset and no tooltip
 * is marked exposed in TipStateHolder. markExposed records that it was shown. saveState hides the
 * tooltip and persists the exposure, and it runs when the close button is clicked or when the
 * anchored message is removed.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.wukong.im.Message

/**
 * Tooltip pointing the user to clickable wiki words in a message bubble.
 */
object WikiTipsPresenter : ToolTipManager<Message>() {
    /**
     * Mirrors the stored value. wikiTipExposed may run ahead of it until saveState copies it over.
     */
    var wikiTipSaved = false
    var wikiTipExposed = false
    var wikiGuideSentKey: String = "wiki_words_guide_sent"

    init {
        // Runs on first access to the object and reads the context from AppContextHolder, so that
        // holder must be ready by then.
        wikiTipSaved = ConfigStore.get(AppContextHolder.get().context, wikiGuideSentKey)
        wikiTipExposed = wikiTipSaved
    }

    fun saveState() {
        hideTooltip()
        // The tooltip is stored as seen only if it was actually exposed. Hiding it before exposure
        // leaves it eligible to show again.
        wikiTipSaved = wikiTipExposed
        ConfigStore.put(AppContextHolder.get().context, wikiGuideSentKey, wikiTipExposed)
    }

    override fun shouldShow(): Boolean {
        return !wikiTipSaved && !TipStateHolder.isExposed
    }

    override fun disableTooltip() {
        // This clears only the shared in-memory flag and persists nothing.
        TipStateHolder.isExposed = false
    }

    override fun markExposed() {
        TipStateHolder.isExposed = true
        wikiTipExposed = true
        ControlTracker.get().ctrlClicked("button_wiki_tips_expose")
    }

    fun onMessageRemoved(message: Message) {
        // The state is saved only if the removed message is the one the tooltip is currently
        // attached to, compared by messageId.
        getCurrentMessage()?.takeIf { it.messageId() == message.messageId() }?.let {
            saveState()
        }
    }

    fun onCloseClick(view: View) {
        saveState()
        ControlTracker.get().ctrlClicked("button_wiki_tips_click")
    }

    override fun createTooltipView(context: Context) {
        super.createTooltipView(context)
        val toolTipView = LayoutInflater.from(context).inflate(R.layout._ui_tool_tip_view, null)
        toolTipView.findViewById<TextView>(R.id.tool_tip_text).text = context.getString(R.string.dt_message_bubble_click_wiki)
        toolTipView.findViewById<View>(R.id.tool_tip_close).setOnClickListener { v -> onCloseClick(v) }
        val container: ViewGroup? = tooltipLayout
        container?.addView(toolTipView)
        tooltipLayout?.setLayoutColor(context.resources.getColor(R.color.ui_common_tips_bg_color))
        // measure(0, 0) passes UNSPECIFIED for both dimensions, so the view reports its natural
        // size, which is used for tooltipWidth and tooltipHeight.
        toolTipView.measure(0, 0)
        tooltipWidth = toolTipView.measuredWidth
        tooltipHeight = toolTipView.measuredHeight
        offsetX = 8
        offsetY = 4
    }
}
