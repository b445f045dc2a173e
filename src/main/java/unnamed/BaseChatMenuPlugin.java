package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * A message long-press menu plug-in written in terms of creating its entry and its handler; the
 * chat page asks it as it asks every {@link ChatMenuPlugin}.
 */
public abstract class BaseChatMenuPlugin extends ChatMenuPlugin {

    /** The entry for the message, or null for none. */
    public abstract MenuObject createMenu(@NonNull Activity activity, @NonNull Conversation conversation,
            @NonNull Message message);

    /** The handler of a chosen entry, or null for entries this plug-in does not know. */
    public abstract ChatMenuHandler createMenuHandler(@NonNull MenuObject menuObject);

    @Override
    public MenuObject getMenu(@NonNull Activity activity, @NonNull Conversation conversation, @NonNull Message message) {
        return createMenu(activity, conversation, message);
    }

    @Override
    public ChatMenuHandler getMenuHandler(@NonNull MenuObject menuObject) {
        return createMenuHandler(menuObject);
    }
}
