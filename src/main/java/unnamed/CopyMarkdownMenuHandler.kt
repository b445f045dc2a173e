/*
 * Copies a chat message's markdown to the clipboard from the message menu, choosing a copier by
 * message kind and showing a toast for the result. handle checks its inputs and the feature
 * switch, then sends robot markdown to copyRobotMarkdown, markdown rich text to
 * RichTextMarkdownCopier and wave cards to WaveCardUtils; any other kind fails with a toast. Both
 * methods defer to `$surgeonFlag` when InstrumentAPI reports support for their key.
 */
package unnamed

import android.app.Activity
import android.content.Context

import com.alibaba.android.dingtalkbase.tools.MenuObject
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Conversation
import com.alibaba.wukong.im.Message
import com.alibaba.wukong.im.MessageContent

/**
 * 消息菜单复制Markdown Handler 仅收口页面逻辑，不要出现底层工具类和接口的实现代码
 *
 */
class CopyMarkdownMenuHandler : ChatMenuHandler {

    override fun handle(
        context: Context?,
        conversation: Conversation?,
        message: Message?,
        msgType: Long,
        chatContext: ChatContext2?,
        menuObject: MenuObject?
    ) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1972080920")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-1972080920", arrayOf<Any?>(this, context, conversation, message, msgType, chatContext, menuObject))
            return
        } else if (context == null || message == null) {
            MonkeyLogger.e(TAG, "handle failed: invalid context or message")
            ToastUtils.showCopyResult(context as? Activity, false)
            return
        }
        // 检查 FeatureSwitch
        if (!FeatureSwitch2.isChatMenuCopyMarkdownEnabled()) {
            // A disabled switch returns silently, with no log and no toast, unlike the other early
            // exits.
            return
        }
        val messageContent = message.messageContent()
        // The first matching branch wins, so a message that is both robot markdown of type 1200
        // and rich text markdown is copied as robot markdown.
        when {
            messageContent is MessageContent.RobotMarkdownContent && messageContent.type() == 1200 -> {
                // 机器人 Markdown
                copyRobotMarkdown(context, message, messageContent)
            }
            MessageUtils.isRichTextMarkdownMessage(message) -> {
                // 可解析为 RN 消息的 richText
                RichTextMarkdownCopier.copyRichText(context, message)
            }
            MessageUtils.isWaveCardMessage(message) -> {
                // 可解析为 observer 数据的 RichTextMessageContent
                WaveCardUtils(message, context).copyToClipboard()
            }
            else -> {
                MonkeyLogger.e(TAG, "handle failed: unsupported message type")
                ToastUtils.showCopyResult(context as? Activity, false)
            }
        }
    }

    /**
     * 机器人markdown消息复制
     */
    private fun copyRobotMarkdown(context: Context, message: Message, markdownContent: MessageContent.RobotMarkdownContent) {
        if (InstrumentAPI.support(`$surgeonFlag`, "-1398336859")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-1398336859", arrayOf<Any>(this, context, message, markdownContent))
            return
        }
        var text: String? = markdownContent.text()
        // Null or empty text fails before the clipboard is touched.
        if (text.isNullOrEmpty()) {
            MonkeyLogger.e(TAG, "copyRobotMarkdown failed: markdown is empty")
            ToastUtils.showCopyResult(context as? Activity, false)
            return
        }

        // 追加 at 人信息
        val finalText = AtTextUtils.appendAtInfo(text, message) ?: text
        // finalText falls back to the unchanged text when appendAtInfo returns null; the toast
        // then shows whatever copyText reports.
        val success = ClipboardUtils.copyText(context, finalText, "")
        // Logs only the length of the copied text, not its contents.
        MonkeyLogger.e(TAG, "copyRobotMarkdown clipboard copied: $success, length: ${finalText.length}")
        ToastUtils.showCopyResult(context as? Activity, success)
    }

    companion object {

        private const val TAG = "MenuCopyMarkdownHandler"

        @Transient
        private var `$surgeonFlag`: ISurgeon? = null
    }
}
