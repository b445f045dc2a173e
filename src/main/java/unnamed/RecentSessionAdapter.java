/*
 * Narrows the session list adapter to the recent list by overriding accept, which turns away
 * conversations that ConversationUtils reports as hidden sub-conversations and lets every other
 * one through.
 */
package unnamed;

import android.app.Activity;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.adapters.SessionItemListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/** The recent list: every conversation but the sub-conversations shown through their parent. */
public class RecentSessionAdapter extends SessionListAdapter {

    /**
     * The activity, list view, listener and full item list go straight to the base adapter.
     */
    public RecentSessionAdapter(Activity activity, AbsListView lv, SessionItemListener listener, List<DingtalkConversation> allItems) {
        super(activity, lv, listener, allItems, false);
    }

    @Override
    public boolean accept(Conversation conversation) {
        return !ConversationUtils.isHiddenSubConversation(conversation);
    }
}
