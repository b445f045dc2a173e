package unnamed;

import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.android.dingtalkim.chatv2.consts.ChatMsgPageType;
import com.alibaba.wukong.im.Message;

/**
 * What a message view model is made from: the chat page it belongs to, the message, how the
 * message is shown and on which kind of list page.
 */
public class ActionParam2 {
    public final ChatMsgContext chatContext;
    public final Message message;
    public final MsgDisplayType displayType;
    public final ChatMsgPageType pageType;

    public ActionParam2(ChatMsgContext chatContext, Message message, MsgDisplayType displayType, ChatMsgPageType pageType) {
        this.chatContext = chatContext;
        this.message = message;
        this.displayType = displayType;
        this.pageType = pageType;
    }
}
