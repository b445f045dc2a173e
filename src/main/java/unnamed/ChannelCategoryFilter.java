package unnamed;

import com.alibaba.android.dingtalkim.channelsource.model.ChannelOrgModel;
import com.alibaba.android.dingtalkim.imtools.ConversationUtils;
import com.alibaba.wukong.im.CategoryServiceV2;
import com.alibaba.wukong.im.Conversation;

/**
 * The channels category: conversations of an organisation the user reached through a channel
 * (one ChannelDataCenter knows).
 */
public class ChannelCategoryFilter implements CategoryServiceV2.CategoryFilter {

    @Override
    public boolean accept(Conversation conversation) {
        if (conversation == null) {
            return false;
        }
        long orgId = ConversationUtils.getOrgId(conversation);
        if (orgId <= 0) {
            return false;
        }
        ChannelOrgModel model = ChannelDataCenter.getInstance().fetchChannelDataByOrgId(orgId);
        return model != null;
    }
}
