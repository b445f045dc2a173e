/*
 * Supplies the AI-reply entry for the chat message-selection bottom menu. Each getHandler call
 * yields at most one new AiReplyMessageSelectHandler, bound to the activity and the selection
 * manager.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.models.MessagesSelectManager;
import com.alibaba.android.dingtalkim.models.messageselecthandler.MessageSelectHandler;
import com.alibaba.android.dingtalkim.plugininterface.IMsgMoreMenuPlugin;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;

import java.util.Collections;
import java.util.List;

@RegisterPlugin("im_chat_bottom_menu_ai_reply")
public class AiReplyBottomMenuPlugin implements IMsgMoreMenuPlugin {

    @Override
    public List<MessageSelectHandler> getHandler(Activity context, MessagesSelectManager messagesSelectManager) {
        // Both checks must pass. A plain Activity or a disabled switch yields an empty list, so no
        // entry is shown.
        if (!(context instanceof DingtalkBaseActivity) || !FeatureSwitch2.isAutoAiReplyEnabled()) {
            return Collections.emptyList();
        }
        return Collections.singletonList(new AiReplyMessageSelectHandler((DingtalkBaseActivity) context, messagesSelectManager));
    }
}
