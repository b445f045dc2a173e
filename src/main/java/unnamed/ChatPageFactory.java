package unnamed;

import android.content.Intent;

import com.alibaba.android.dingtalkbase.DingtalkBaseActivity;
import com.alibaba.android.dingtalkim.chatv2.page.ChatMsgPage;

/**
 * Makes chat pages for fragments: from an intent that names the conversation (as ChatPageLoader
 * does, without changing the setup), or at once from a setup made beforehand.
 */
public class ChatPageFactory {
    private final DingtalkBaseActivity activity;

    public ChatPageFactory(DingtalkBaseActivity activity) {
        this.activity = activity;
    }

    public void loadPage(Intent intent, PageCallback<ChatMsgPage> callback) {
        new ChatPageLoader(activity).createPage(intent, null, callback);
    }

    /** A page for the setup's conversation. */
    public ChatMsgPage createPage(ChatConfig config) {
        return new ChatMsgPage(activity, config, 0L);
    }
}
