/*
 * Adds a quote area above an interactive card by wrapping the card container in a vertical
 * LinearLayout that also holds an inflated quote bubble. It also tracks whether the quote is shown
 * for the current message. attach must run first, because it creates quoteState and
 * quoteController; until then applyMessage, restoreCard and updateWidget do nothing. applyMessage
 * records the visibility that the controller reports, and updateWidget and restoreCard read that
 * flag.
 */
package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.alibaba.android.dingtalk.wave.card.IWaveCardWidget
import com.alibaba.android.dingtalkim.adapters.InteractiveCardReplyQuoteController
import com.alibaba.android.dingtalkui.widget.DtCardView
import com.alibaba.wukong.im.Message

class InteractiveCardReplyManager {
    @JvmField
    var quoteController: InteractiveCardReplyQuoteController? = null
    @JvmField
    var quoteState: DurboCardLayoutHelper? = null

    private var cardView: View? = null
    private var quoteVisible = false
    /**
     * Read once when the manager is constructed, so a later flag change does not affect an
     * existing instance.
     */
    private val enabled = ImFeatureFlags.isAgentCardReplyQuoteEnabled()

    fun applyMessage(message: Message?) {
        val controller = quoteController ?: return
        // The flag is cleared and the old binding dropped before rebinding, and visibility then
        // comes from bindMessage's return value.
        quoteVisible = false
        quoteState?.unbind()
        quoteVisible = controller.bindMessage(message)
    }

    fun attach(view: View, activity: Activity, chatConfig: ChatConfig?, host: InteractiveCardReplyQuoteController.Host?) {
        if (!enabled) {
            return
        }
        // If the container cannot be wrapped, this returns before creating quoteState and
        // quoteController, so the feature stays inactive for this view.
        this.cardView = wrapCardContainer(view) ?: return
        this.quoteState = DurboCardLayoutHelper()
        this.quoteController = InteractiveCardReplyQuoteController(view, activity, chatConfig, host)
    }

    fun restoreCard(cardView: DtCardView?, callback: Runnable) {
        if (quoteController != null && cardView != null) {
            // A visible quote forces the card visible; otherwise the caller's callback decides
            // what happens to it.
            if (quoteVisible) {
                ViewHelper.setVisibility(cardView, View.VISIBLE)
            } else {
                callback.run()
            }
        }
    }

    fun clear() {
        resetState()
        // Binding a null message clears whatever the controller was showing.
        quoteController?.bindMessage(null)
    }

    fun resetState() {
        quoteVisible = false
        quoteState?.unbind()
    }

    fun getCardView(): View? = this@InteractiveCardReplyManager.cardView

    fun isEnabled(): Boolean = enabled

    fun isQuoteVisible(): Boolean = quoteVisible

    fun updateWidget(widget: IWaveCardWidget?) {
        quoteState?.bind(widget, quoteVisible)
    }

    /**
     * Returns null, leaving the view tree untouched, if the container, its parent, its index or
     * its layout params are missing.
     */
    private fun wrapCardContainer(rootView: View): View? {
        val cardContainer = rootView.findViewById<View?>(R.id.card_view_container) ?: return null
        val parent = cardContainer.getParent() as? ViewGroup ?: return null
        val index = parent.indexOfChild(cardContainer)
        val params = cardContainer.getLayoutParams()
        if (index < 0 || params == null) {
            return null
        }

        val container = LinearLayout(rootView.context).apply {
            orientation = LinearLayout.VERTICAL
        }
        // The bubble layout is inflated into the wrapper before the card is added, so it sits
        // above the card.
        LayoutInflater.from(rootView.context)
            .inflate(R.layout.im_layout_interactive_card_message_bubble_content, container, true)
        parent.removeViewAt(index)
        container.addView(cardContainer, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ))
        // Reinserting at the old index with the old params keeps the wrapper in the card's former
        // place and size, while the card fills the wrapper's width.
        parent.addView(container, index, params)
        return container
    }
}
