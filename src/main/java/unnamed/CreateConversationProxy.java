package unnamed;

import android.text.TextUtils;

import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.CreateConversationParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's part in creating a conversation: the title is trimmed (an empty one dropped) and the
 * member list loses empty and repeated ids before the library makes it.
 */
public class CreateConversationProxy implements ConversationService.CreateConversationProxy {

    @Override
    public CreateConversationParams beforeCreate(CreateConversationParams params) {
        if (params == null) {
            return null;
        }
        String title = params.getTitle();
        params.setTitle(TextUtils.isEmpty(title) || TextUtils.isEmpty(title.trim()) ? null : title.trim());
        List<Long> openIds = params.getOpenIds();
        if (openIds != null) {
            List<Long> unique = new ArrayList<>();
            for (Long id : openIds) {
                if (id != null && id > 0L && !unique.contains(id)) {
                    unique.add(id);
                }
            }
            params.setOpenIds(unique);
        }
        return params;
    }
}
