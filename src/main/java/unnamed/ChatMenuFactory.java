package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalkim.menu.ChatPopupMenu;
import com.alibaba.android.dingtalkim.menu.IChatMenu;

/**
 * Makes the popup menus of the chat. createTime is when the menu was asked for (the press that
 * opens it); the menu is the same whenever it was asked for.
 */
public final class ChatMenuFactory {
    private ChatMenuFactory() {
    }

    public static IChatMenu create(Activity activity, long createTime) {
        return new ChatPopupMenu(activity);
    }
}
