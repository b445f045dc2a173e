package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.session.v7.page.AllSessionPage;
import com.alibaba.wukong.im.category.CategoryObject;

/** Makes the session page of a category: the "all" page for category 0, a category page otherwise. */
public final class SessionPageFactory {

    private SessionPageFactory() {
    }

    public static BasePage create(CategoryObject category, IMInterface.ConversationFilter filter) {
        if (category == null || category.id == 0L) {
            return new AllSessionPage(category, filter);
        }
        return new CategorySessionPage(category, filter);
    }
}
