package unnamed;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.chat.input.ChatRichInputHelper;
import com.alibaba.android.dingtalkim.chat.input.RichInputParam;
import com.alibaba.android.dingtalkim.chatv2.service.impls.ChatMsgPageServiceImpl;
import com.alibaba.android.dingtalkim.chatv2.service.interfaces.ChatMsgInputService;

/**
 * What the chat page offers as a plug-in host, carried out through the page's services.
 */
public final class ChatHostBridge {

    private ChatHostBridge() {
    }

    /** Hands the param to the page's rich input and opens it; false without an input. */
    public static boolean nav2RichInput(ChatMsgPageServiceImpl page, RichInputParam param) {
        ChatMsgContext context = page != null ? page.getChatContext() : null;
        ChatMsgInputService input = context != null ? context.getService(ChatMsgInputService.class) : null;
        ChatRichInputHelper helper = input != null ? input.getRichInputHelper() : null;
        if (helper == null || param == null) {
            return false;
        }
        helper.applyRichInputParam(param);
        input.openInputPanel(0);
        return true;
    }

    public static DingtalkBaseActivity getDingtalkActivity(ChatMsgPageServiceImpl page) {
        ChatMsgContext context = page != null ? page.getChatContext() : null;
        return context != null ? context.activity : null;
    }
}
