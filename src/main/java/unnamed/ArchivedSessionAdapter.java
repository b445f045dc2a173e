/*
 * Overrides accept so that the session list it extends admits a conversation only when the shared
 * ArchivedCategoryFilter does, that is when its private extension "archived" is "1"; a null
 * conversation is refused.
 */
package unnamed;

import android.app.Activity;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.adapters.SessionItemListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/** The archived list: the conversations the user has archived. */
public class ArchivedSessionAdapter extends SessionListAdapter {
    /**
     * The filter holds no state, so one instance serves every adapter.
     */
    private static final ArchivedCategoryFilter ARCHIVED = new ArchivedCategoryFilter();

    public ArchivedSessionAdapter(Activity activity, AbsListView lv, SessionItemListener listener, List<DingtalkConversation> allItems) {
        super(activity, lv, listener, allItems, false);
    }

    @Override
    public boolean accept(Conversation conversation) {
        return ARCHIVED.accept(conversation);
    }
}
