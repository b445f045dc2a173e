package unnamed;

import com.alibaba.wukong.im.message.SendMessageParam;

/** Sends an image with the send configuration of reply-enabled conversations. */
public class MessageSendConfig implements SendMessageParam.Option {
}
