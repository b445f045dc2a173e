package unnamed;

import com.alibaba.android.dingtalkim.adapters.AbsChatViewHolder;
import com.alibaba.android.dingtalkim.adapters.InteractiveCardToViewHolder;
import com.alibaba.android.dingtalkim.adapters.MiniAppMarkdownFromViewHolder;
import com.alibaba.android.dingtalkim.adapters.ReplyMsgFromViewHolder;
import com.alibaba.android.dingtalkim.adapters.ReplyMsgToViewHolder;
import com.alibaba.android.dingtalkim.adapters.UserTextFromViewHolder;
import com.alibaba.android.dingtalkim.adapters.UserTextToViewHolder;
import com.alibaba.android.dingtalkim.base.model.MsgDisplayType;
import com.alibaba.wukong.im.Message;

/**
 * Makes the holder of a row of the list-view chat pages (a topic's replies) for the message's
 * display type: the "To" variant of a type for a message the current user sent, the "From"
 * variant for one received. Each holder kind serves the display types it can show.
 */
public final class ChatViewHolderFactory {

    private ChatViewHolderFactory() {
    }

    public static AbsChatViewHolder create(Message message, MsgDisplayType type) {
        if (type == null) {
            type = DisplayTypeUtils.getDisplayType(message);
        }
        switch (type) {
            case ToReplyMessage:
            case ToRichTextReplyMessage:
                return new ReplyMsgToViewHolder();
            case FromReplyMessage:
            case FromRichTextReplyMessage:
                return new ReplyMsgFromViewHolder();
            case ToInteractiveCard:
                return new InteractiveCardToViewHolder();
            case ToText:
                return new UserTextToViewHolder();
            case FromText:
                return new UserTextFromViewHolder();
            case FromMiniApp:
                return new MiniAppMarkdownFromViewHolder();
            default:
                // The other kinds are shown by their text, as a reply row without a quote.
                return isTo(type) ? new ReplyMsgToViewHolder() : new ReplyMsgFromViewHolder();
        }
    }

    /** Whether the type is the variant of a message the current user sent. */
    public static boolean isTo(MsgDisplayType type) {
        return type != null && type.name().startsWith("To");
    }
}
