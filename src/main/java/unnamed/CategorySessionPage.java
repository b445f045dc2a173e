package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.session.v7.data.SessionDataLoader;
import com.alibaba.android.dingtalkim.session.v7.page.SessionListPage;
import com.alibaba.wukong.im.category.CategoryObject;

/** The session page of one conversation category: its conversations, as the IM store lists them. */
public class CategorySessionPage extends SessionListPage {

    public CategorySessionPage(CategoryObject category, IMInterface.ConversationFilter filter) {
        super(category, filter, System.currentTimeMillis());
    }

    public long getCategoryId() {
        CategoryObject category = getCategory();
        return category == null ? 0L : category.id;
    }

    @Override
    public SessionDataLoader createDataLoader() {
        return new SessionDataLoader(getCategory(), conversationFilterOption);
    }
}
