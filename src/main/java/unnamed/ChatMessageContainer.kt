package unnamed

import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost

/**
 * A container of chat message views, with the host (activity and conversation) it is shown for.
 */
class ChatMessageContainer(val host: IChatMsgHost)
