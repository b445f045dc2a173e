package unnamed;

import com.alibaba.android.dingtalkim.session.v7.CategoryFriendManager;
import com.alibaba.wukong.im.CategoryServiceV2;
import com.alibaba.wukong.im.Conversation;

/**
 * The friends category: one-to-one chats with someone on the user's friend list.
 */
public class FriendCategoryFilter implements CategoryServiceV2.CategoryFilter {

    @Override
    public boolean accept(Conversation conversation) {
        return conversation != null && conversation.isSingleChat()
                && CategoryFriendManager.INSTANCE.isFriend(conversation.getPeerId());
    }
}
