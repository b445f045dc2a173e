package unnamed;

import com.alibaba.wukong.im.Message;

/**
 * Told of one message at a time; subclasses decide what to do with it.
 */
public abstract class MessageListener {
    public abstract void onMessage(Message message);
}
