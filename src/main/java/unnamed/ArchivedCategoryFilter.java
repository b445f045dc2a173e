package unnamed;

import com.alibaba.wukong.im.CategoryServiceV2;
import com.alibaba.wukong.im.Conversation;

/**
 * The archived category: conversations the user has archived (private extension "archived" = "1").
 */
public class ArchivedCategoryFilter implements CategoryServiceV2.CategoryFilter {
    public static final String KEY_ARCHIVED = "archived";

    @Override
    public boolean accept(Conversation conversation) {
        return conversation != null && "1".equals(conversation.privateExtension(KEY_ARCHIVED));
    }
}
