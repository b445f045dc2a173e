package unnamed;

import com.alibaba.wukong.im.message.send.MessageSendHandler;

/**
 * The send path of the gray rollout (see ImGrayConfig.isSendAdapterEnabled): the message goes
 * out through the library's own steps, unchanged.
 */
public class MessageSendAdapter implements MessageSendHandler {
}
