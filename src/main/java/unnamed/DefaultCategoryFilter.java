package unnamed;

import com.alibaba.wukong.im.CategoryServiceV2;
import com.alibaba.wukong.im.Conversation;

/**
 * The default category: every conversation the user has not archived.
 */
public class DefaultCategoryFilter implements CategoryServiceV2.CategoryFilter {

    @Override
    public boolean accept(Conversation conversation) {
        return conversation != null
                && !"1".equals(conversation.privateExtension(ArchivedCategoryFilter.KEY_ARCHIVED));
    }
}
