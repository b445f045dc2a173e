package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * What a message load of the chat list asks for: up to count messages before (older) or after
 * (newer) an anchor message, the anchor itself included or not; without an anchor the latest.
 */
public class MessageLoadParam {
    public Message anchor;
    public int count = 20;
    public boolean before = true;
    public boolean includeAnchor;

    public MessageLoadParam() {
    }

    public MessageLoadParam(Message anchor, int count, boolean before, boolean includeAnchor) {
        this.anchor = anchor;
        this.count = count;
        this.before = before;
        this.includeAnchor = includeAnchor;
    }
}
