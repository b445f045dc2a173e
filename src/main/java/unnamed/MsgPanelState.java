package unnamed;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.dingtalkim.plugin.host.IChatMsgHost;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The apps of a chat's add-app board, by title in board order, as the installed chat plug-ins
 * give them for the page. refresh() asks the plug-ins again.
 */
public class MsgPanelState {
    private final IChatMsgHost host;
    private final IChatMsgView view;
    private final UserProfileObject chatUser;
    private final LinkedHashMap<String, ChatPanelItem> apps = new LinkedHashMap<>();

    public MsgPanelState(IChatMsgHost host, IChatMsgView view, UserProfileObject chatUser) {
        this.host = host;
        this.view = view;
        this.chatUser = chatUser;
        refresh();
    }

    public LinkedHashMap<String, ChatPanelItem> getApps() {
        return apps;
    }

    /** The user of a single chat, or null in a group. */
    public UserProfileObject getChatUser() {
        return chatUser;
    }

    public void refresh() {
        apps.clear();
        Activity activity = host != null ? host.getActivity() : null;
        if (activity == null || view == null) {
            return;
        }
        for (ChatPlugin plugin : PluginManager.getInstance().getPlugins(ChatPlugin.class)) {
            List<ChatPanelItem> items = plugin.createItems(activity, view);
            if (items == null) {
                continue;
            }
            for (ChatPanelItem item : items) {
                if (item != null && item.getTitle() != null && !apps.containsKey(item.getTitle())) {
                    apps.put(item.getTitle(), item);
                }
            }
        }
    }
}
