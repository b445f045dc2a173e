/*
 * Answers thread questions about a conversation: whether it is a group, whether threads can be
 * created in it, and which ThreadFeatureProfile applies. isThreadSupported and
 * isThreadConversation both require FeatureSwitch2.isMessageThreadEnabled, and isThreadOf and
 * getThreadFeatureProfile route through isThreadConversation only after confirming the
 * conversation is a thread. Each function defers to `$surgeonFlag` when InstrumentAPI reports
 * support for its key.
 */
package unnamed

import com.alibaba.android.dingtalkim.thread.ThreadFeatureProfile
import com.alibaba.surgeon.bridge.ISurgeon
import com.alibaba.surgeon.instrument.InstrumentAPI
import com.alibaba.wukong.im.Conversation

import kotlin.jvm.JvmStatic

object ThreadFeatures {

    /**
     * 当前会话是否群组（群组话题，主题话题都是true）
     */
    @JvmStatic
    fun isGroupConversation(conversation: Conversation?): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "994900110")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("994900110", arrayOf<Any?>(conversation)) as Boolean
        }
        // True only when the threadScene extension equals "group"; a null conversation gives null,
        // which does not equal "group", so false.
        return conversation?.extension("threadScene") == "group"
    }

    /**
     * 当前会话是否支持消息话题
     */
    @JvmStatic
    fun isThreadSupported(conversation: Conversation?): Boolean {
        return if (InstrumentAPI.support(`$surgeonFlag`, "-1752691089")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-1752691089", arrayOf<Any?>(conversation)) as Boolean
        } else FeatureSwitch2.isMessageThreadEnabled() && canCreateThread(conversation)
    }

    /**
     * 是否是某个接收话题的会话
     */
    fun isThreadOf(conversation: Conversation?, parentConversation: Conversation? = null): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "-2061346160")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("-2061346160", arrayOf<Any?>(this, conversation, parentConversation)) as Boolean
        }

        // A null or non-thread conversation is never a thread of anything, whatever
        // parentConversation is.
        return if (conversation != null && ConversationUtil.isThread(conversation)) {
            isThreadConversation(conversation, parentConversation)
        } else false
    }

    fun canCreateThread(conversation: Conversation?): Boolean {
        return if (InstrumentAPI.support(`$surgeonFlag`, "2053210984")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("2053210984", arrayOf<Any?>(this, conversation)) as Boolean
        } else conversation != null && ConversationTypeUtil.supportsThread(conversation) && !ConversationUtil.isThreadDisabled(conversation)
    }

    private fun isThreadConversation(conversation: Conversation, parentConversation: Conversation?): Boolean {
        if (InstrumentAPI.support(`$surgeonFlag`, "-994774885")) {
            return `$surgeonFlag`!!.`surgeon$dispatch`("-994774885", arrayOf<Any?>(this, conversation, parentConversation)) as Boolean
        }
        return if (FeatureSwitch2.isMessageThreadEnabled()) {
            // 只要是群组话题都认为是支持话题的
            if (isGroupConversation(conversation) || isGroupConversation(parentConversation)) {
                return true
            }
            // 或者这个会话对应的消息是否能创建消息话题
            val thread = conversation.getConvThread()
            // thread or its root message may be null; the parent's canCreateThread is tried as the
            // alternative.
            ConversationUtil.canCreateMessageThread(thread?.getRootMsg()) || canCreateThread(parentConversation)

        } else false
    }

    fun getThreadFeatureProfile(conversation: Conversation?, parentConversation: Conversation?): ThreadFeatureProfile {
        return if (InstrumentAPI.support(`$surgeonFlag`, "-200645825")) {
            `$surgeonFlag`!!.`surgeon$dispatch`("-200645825", arrayOf<Any?>(this, conversation, parentConversation)) as ThreadFeatureProfile
        } else when {
            conversation == null -> {
                ThreadFeatureProfile.NONE
            }
            !ConversationUtil.isThread(conversation) -> {
                ThreadFeatureProfile.NONE
            }
            isThreadConversation(conversation, parentConversation) -> {
                ThreadFeatureProfile.MESSAGE_THREAD
            }
            else -> {
                ThreadFeatureProfile.THREAD_GROUP
            }
        }
    }

    @Transient
    private var `$surgeonFlag`: ISurgeon? = null

}
