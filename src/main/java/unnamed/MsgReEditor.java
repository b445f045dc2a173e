package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Puts a sent message back into the chat input so the user can edit and send it again.
 */
public interface MsgReEditor {

    void bindMessage(Message message);
}
