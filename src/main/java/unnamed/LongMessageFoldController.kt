/*
 * Decides, after the content view has laid out, whether a message is taller than the fold limit.
 * If it is, the saved expanded state is applied and the host binds a footer whose tap toggles that
 * state and saves it; if not, the content is forced open and the footer removed. bindMessage
 * resets and posts the height check, and clearMessage cancels it and restores the open view.
 * Subclasses supply the measured height and the visual change for each state.
 */
package unnamed

import android.view.View
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldHost
import com.alibaba.android.dingtalkim.longmessage.LongMessageFoldState
import com.alibaba.wukong.im.Message

/**
 * 长消息折叠控制：根据 contentView 的高度判断是否需要折叠，并通过 host 绑定折叠底栏
 *
 * @param isTranslation 是否需要处理翻译部分
 */
abstract class LongMessageFoldController @JvmOverloads constructor(
    private val contentView: View,
    private val host: LongMessageFoldHost,
    private val isTranslation: Boolean = false,
) {

    private var message: Message? = null
    private var folded = false

    /**
     * Public so callers can post or cancel the same check on the view.
     */
    val foldCheckTask = Runnable { updateFoldState() }
    private val toggleTask = Runnable { toggleFold() }

    protected abstract fun getContentHeight(): Int
    protected abstract fun applyFoldState(expanded: Boolean)

    fun bindMessage(message: Message?) {
        if (message == null) {
            clearMessage()
            return
        }

        this.message = message
        folded = false
        // Applied before the posted measurement, so the view starts from the saved state for this
        // message.
        applyFoldState(LongMessageFoldState.isExpandedState(message, isTranslation))
        host.unbindLongMessageFoldFooter(contentView)
        // Removing first keeps at most one pending check, so a quickly rebound view only measures
        // for the latest message.
        contentView.removeCallbacks(foldCheckTask)
        contentView.post(foldCheckTask)
    }

    private fun updateFoldState() {
        // The posted check may run after clearMessage, in which case nothing changes.
        val message = message ?: return
        // With a limit of 600 px, height 900 folds while height 600 does not, since the test is
        // strictly greater.
        folded = getContentHeight() > LongMessageFoldState.maxFoldHeightPx(contentView.context)
        if (!folded) {
            applyFoldState(true)
            host.unbindLongMessageFoldFooter(contentView)
        } else {
            val expandedState = LongMessageFoldState.isExpandedState(message, isTranslation)
            applyFoldState(expandedState)
            host.bindLongMessageFoldFooter(contentView, expandedState, toggleTask)
        }
    }

    fun clearMessage() {
        message = null
        folded = false
        contentView.removeCallbacks(foldCheckTask)
        applyFoldState(true)
        host.unbindLongMessageFoldFooter(contentView)
    }

    private fun toggleFold() {
        val message = message ?: return
        // Taps are ignored while the content fits within the limit.
        if (!folded) {
            return
        }

        val nextExpandedState = !LongMessageFoldState.isExpandedState(message, isTranslation)
        // The host is prepared only when collapsing, before the new state is saved and applied.
        if (!nextExpandedState) {
            host.prepareLongMessageFoldCollapse(contentView)
        }

        LongMessageFoldState.saveState(message, isTranslation, nextExpandedState)
        applyFoldState(nextExpandedState)
        host.bindLongMessageFoldFooter(contentView, nextExpandedState, toggleTask)
    }
}
