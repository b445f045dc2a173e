package unnamed

import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType
import com.alibaba.android.dingtalkim.chatv2.load.LoadDirection
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgViewModelChecker
import com.alibaba.wukong.im.Message

/**
 * Groups what is needed to build chat message items; direction, hasMore and viewModelChecker are
 * nullable and may be absent.
 */
data class CreateChatMsgItemParam(
    val chatMsgContext: ChatMsgContext,
    val messages: List<Message>,
    val isSyncLoad: Boolean,
    val pageType: ChatMsgPageType,
    val viewModelChecker: ChatMsgViewModelChecker?,
    val direction: LoadDirection?,
    val hasMore: Boolean?,
)
