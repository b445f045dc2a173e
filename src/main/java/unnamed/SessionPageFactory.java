package unnamed;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.session.v7.page.AllSessionPage;
import com.alibaba.android.dingtalkim.session.v7.page.FocusGridSessionPage;
import com.alibaba.wukong.im.category.CategoryObject;

/**
 * Makes the session page of a category: the "all" page for category 0 (the focus grid page when the
 * focus people are to show in one grid row), a category page otherwise.
 */
public final class SessionPageFactory {

    private SessionPageFactory() {
    }

    public static BasePage create(CategoryObject category, IMInterface.ConversationFilter filter) {
        if (category == null || category.id == 0L) {
            if (SessionWarmupManager.getInstance().isFocusGridEnabled()) {
                return new FocusGridSessionPage(category, filter);
            }
            return new AllSessionPage(category, filter);
        }
        return new CategorySessionPage(category, filter);
    }
}
