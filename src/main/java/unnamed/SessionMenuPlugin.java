package unnamed;

import android.app.Activity;

import com.alibaba.wukong.im.Conversation;

/**
 * An entry of the menu a conversation of the session list opens on a long press. The list hands
 * each entry the conversation in its host before asking for the title, the icon (an icon-font
 * text) and whether it shows.
 */
public abstract class SessionMenuPlugin {
    /** What the menu is opened for. */
    public static class Host {
        public final Conversation conversation;

        public Host(Conversation conversation) {
            this.conversation = conversation;
        }
    }

    public Host host;

    public abstract CharSequence getTitle();

    public abstract CharSequence getIconText();

    public abstract void onClick(Activity activity);

    /** Shown once the menu has a conversation. */
    public boolean isVisible() {
        return host != null && host.conversation != null;
    }

    /** Where the entry goes among the others; null keeps the order of registration. */
    public Integer getSortIndex() {
        return null;
    }
}
