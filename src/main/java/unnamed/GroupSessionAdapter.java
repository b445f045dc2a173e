/*
 * Reuses SessionListAdapter as it is, except for accept, which here answers true only for group
 * chats.
 */
package unnamed;

import android.app.Activity;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.adapters.SessionItemListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/** The group list: the group chats. */
public class GroupSessionAdapter extends SessionListAdapter {

    public GroupSessionAdapter(Activity activity, AbsListView lv, SessionItemListener listener, List<DingtalkConversation> allItems, boolean supportAsynTask) {
        super(activity, lv, listener, allItems, supportAsynTask);
    }

    /**
     * Single chats and other conversations that are not group chats answer false. The conversation
     * must be non-null, since it is dereferenced directly.
     */
    @Override
    public boolean accept(Conversation conversation) {
        return conversation.isGroupChat();
    }
}
