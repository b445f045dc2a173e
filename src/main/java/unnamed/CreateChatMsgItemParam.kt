package unnamed

import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType
import com.alibaba.android.dingtalkim.chatv2.load.LoadDirection
import com.alibaba.android.dingtalkim.chatv2.plugin.list.view.ChatMsgViewModelChecker
import com.alibaba.wukong.im.Message

/**
 * Groups what is needed to build chat message items; direction, hasMore and msgChecker are
 * nullable and may be absent.
 */
data class CreateChatMsgItemParam(
    val msgContext: ChatMsgContext,
    val msgs: List<Message>,
    val disableAsyncLoad: Boolean,
    val pageType: ChatMsgPageType,
    val msgChecker: ChatMsgViewModelChecker?,
    val direction: LoadDirection?,
    val hasMore: Boolean?,
)
