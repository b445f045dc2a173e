package unnamed;

import com.alibaba.wukong.im.Message;

/** How the part a reply quotes is shown: with "..." where the whole text goes on. */
public class PartialReplyOptions {
    public boolean ellipsisBefore = true;
    public boolean ellipsisAfter = true;

    /** The options of the message's quote; a message may turn the marks off in its extension. */
    public static PartialReplyOptions fromMessage(Message message) {
        PartialReplyOptions options = new PartialReplyOptions();
        if (message != null && "0".equals(message.extension("partialEllipsis"))) {
            options.ellipsisBefore = false;
            options.ellipsisAfter = false;
        }
        return options;
    }
}
