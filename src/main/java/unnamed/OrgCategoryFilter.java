package unnamed;

import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.CategoryServiceV2;
import com.alibaba.wukong.im.Conversation;

/**
 * The organisation category: group chats that belong to an organisation.
 */
public class OrgCategoryFilter implements CategoryServiceV2.CategoryFilter {

    @Override
    public boolean accept(Conversation conversation) {
        return conversation != null && conversation.isGroupChat() && ConversationUtils.getOrgId(conversation) > 0;
    }
}
