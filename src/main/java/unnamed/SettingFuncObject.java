package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.base.conversation.ConversationSettingFunc;
import com.alibaba.wukong.im.Conversation;

/**
 * One function of a conversation's settings page (its files, pictures, links, search) that
 * opens its page for the conversation; startTraceTime is when the user asked, for timing.
 */
public abstract class SettingFuncObject {
    public final ConversationSettingFunc func;

    protected SettingFuncObject(ConversationSettingFunc func) {
        this.func = func;
    }

    public abstract void execute(Activity activity, Conversation conversation, long startTraceTime);
}
