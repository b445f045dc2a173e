package unnamed;

import android.app.Activity;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.adapters.SessionItemListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/** The unread list: the conversations with unread messages. */
public class UnreadSessionAdapter extends SessionListAdapter {

    public UnreadSessionAdapter(Activity activity, AbsListView lv, SessionItemListener listener, List<DingtalkConversation> allItems, boolean supportAsynTask) {
        super(activity, lv, listener, allItems, supportAsynTask);
    }

    @Override
    public boolean accept(Conversation conversation) {
        return conversation.unreadMessageCount() > 0;
    }
}
