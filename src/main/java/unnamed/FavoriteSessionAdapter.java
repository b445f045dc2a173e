/*
 * Narrows the session list adapter to conversations whose top value is above zero, through its
 * accept override.
 */
package unnamed;

import android.app.Activity;
import android.widget.AbsListView;

import com.alibaba.android.dingtalkim.adapters.SessionItemListener;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.wukong.im.Conversation;

import java.util.List;

/** The favorite list: the conversations the user keeps on top. */
public class FavoriteSessionAdapter extends SessionListAdapter {

    public FavoriteSessionAdapter(Activity activity, AbsListView lv, SessionItemListener listener, List<DingtalkConversation> allItems) {
        super(activity, lv, listener, allItems, false);
    }

    @Override
    public boolean accept(Conversation conversation) {
        // Any positive top value is accepted; zero or a negative value is not.
        return conversation.getTop() > 0;
    }
}
