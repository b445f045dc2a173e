/*
 * Handles typing pushes received under the "typing" topic. For each non-null typing model it looks
 * up the cached conversation by its id and passes it, with the decoded command and type, to
 * TypingNotifier; models with no cached conversation are skipped. The callback is acknowledged
 * once per message, including when the message or its list is null.
 */
package unnamed;

import com.alibaba.wukong.idl.typing.models.DeliveryTypingModel;
import com.alibaba.wukong.idl.typing.models.TypingModel;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.ConversationImpl;
import com.laiwang.idl.client.push.ReceiverMessageHandler;

/**
 * 处理Typing消息的handler.
 */
public class TypingMessageHandler extends ReceiverMessageHandler<DeliveryTypingModel> {

    public TypingMessageHandler() {
        super("typing", DeliveryTypingModel.class);
    }

    @Override
    public void onReceived(DeliveryTypingModel message, AckCallback callback) {
        if (message != null && message.typingModels != null) {
            for (TypingModel model : message.typingModels) {
                if (model == null) {
                    continue;
                }
                ConversationImpl conv = ImCacheManager.getInstance().getConversationCache().queryByCid(model.conversationId);
                if (conv == null) {
                    //没有获取到会话，直接忽略
                    continue;
                }
                // A null command or type becomes -1 before fromValue converts it.
                TypingNotifier.onTyping(conv, Conversation.TypingCommand.fromValue(ValueUtils.intValue(model.command, -1)), Conversation.TypingType.fromValue(ValueUtils.intValue(model.type, -1)));
            }
        }
        // Sits outside the null checks, so even an empty or skipped delivery is acknowledged.
        AckUtils.ack(callback);
    }
}
