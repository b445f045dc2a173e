package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.CategoryServiceV2;
import com.alibaba.wukong.im.Conversation;

/**
 * The bots category: chats with a robot, the AI assistant or an AI agent.
 */
public class BotCategoryFilter implements CategoryServiceV2.CategoryFilter {

    @Override
    public boolean accept(Conversation conversation) {
        return ConversationUtils.isRobotConversation(conversation) || ConversationUtils.isAiConversation(conversation);
    }
}
