package unnamed;

import com.alibaba.android.dingtalkim.session.v7.page.SessionListPage;

/**
 * Builds a session page's rows again from the conversations it last loaded, for when what the
 * rows around them depend on (header rows, the list's width) has changed.
 */
public class SessionDataAdapter {

    public final SessionListPage page;

    public SessionDataAdapter(SessionListPage page) {
        this.page = page;
    }

    public void refreshData() {
        if (!page.destroyed && page.getRecyclerView() != null) {
            page.onSessionDataChange(page.getAllConversations());
        }
    }

    public void destroy() {
    }
}
