package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.menu.ChatMenuHandler;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

/**
 * A plug-in that adds an entry to a message's long-press menu: the entry for the message (null
 * for none) and the handler that runs a chosen entry (null for entries it does not know).
 */
public abstract class ChatMenuPlugin {

    public abstract MenuObject getMenu(@NonNull Activity activity, @NonNull Conversation conversation, @NonNull Message message);

    public abstract ChatMenuHandler getMenuHandler(@NonNull MenuObject menuObject);
}
