package unnamed;

import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.wukong.im.Message;

/**
 * The display type of a message on a thread's detail page. A reply there that quotes the thread's
 * root is shown as plain text, since the root stands at the top of the page; every other message
 * keeps its own type.
 */
public final class ThreadDisplayTypeResolver {
    private ThreadDisplayTypeResolver() {
    }

    public static MsgDisplayType resolve(Message message, MsgDisplayType originType) {
        if (originType != MsgDisplayType.ToReplyMessage && originType != MsgDisplayType.FromReplyMessage) {
            return originType;
        }
        if (!ThreadMsgHelper.quotesThreadRoot(message)) {
            return originType;
        }
        return originType.isTo() ? MsgDisplayType.ToText : MsgDisplayType.FromText;
    }
}
