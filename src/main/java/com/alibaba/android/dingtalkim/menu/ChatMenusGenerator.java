package com.alibaba.android.dingtalkim.menu;

import android.app.Activity;

import com.alibaba.android.dingtalkbase.tools.MenuObject;
import com.alibaba.android.dingtalkim.filter.IFilter;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.Message;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ChatContext;
import unnamed.ChatMenuFilter;
import unnamed.ChatMenuPlugin;
import unnamed.LongClickMenuFilter;
import unnamed.PluginManager;
import unnamed.R;

/**
 * The entries of a message's long-press menu, each with the id its handler is chosen by, and the
 * entries the menu plug-ins ({@link ChatMenuPlugin}, found through the plug-in framework) offer
 * for a message.
 */
public final class ChatMenusGenerator {

    private ChatMenusGenerator() {
    }

    /** Menu entries, one shared instance each. */
    public static final class Menus {
        public static final MenuObject BASIC = new MenuObject(1, R.string.un1_menu_basic);
        public static final MenuObject INTERACTIVE = new MenuObject(3, R.string.un1_menu_interactive);
        public static final MenuObject RESEND = new MenuObject(4, R.string.un1_menu_resend);
        public static final MenuObject COMMON = new MenuObject(8, R.string.un1_menu_common);
        /** Adds a tag to the message. */
        public static final MenuObject l = new MenuObject(9, R.string.un1_menu_tag);
        public static final MenuObject EXTENDED = new MenuObject(16, R.string.un1_menu_extended);
        public static final MenuObject ADDITIONAL = new MenuObject(17, R.string.un1_menu_additional);
        public static final MenuObject AUXILIARY = new MenuObject(52, R.string.un1_menu_auxiliary);
        /** Shows the message's tags. */
        public static final MenuObject m = new MenuObject(80, R.string.un1_menu_tag_list);

        private Menus() {
        }
    }

    /**
     * The entries the menu plug-ins offer for the chat context's message, in plug-in order, each
     * once; the page's menu filters (thread rules, the conversation's long-click white list) drop
     * what they do not allow.
     */
    public static List<MenuObject> generate(Activity activity, ChatContext chatContext) {
        List<MenuObject> menus = new ArrayList<>();
        Conversation conversation = chatContext == null ? null : chatContext.getConversation();
        Message message = chatContext == null ? null : chatContext.getMessage();
        if (activity == null || conversation == null || message == null) {
            return menus;
        }
        List<IFilter<MenuObject, ChatContext>> filters = Arrays.asList(new ChatMenuFilter(), new LongClickMenuFilter());
        for (IFilter<MenuObject, ChatContext> filter : filters) {
            filter.resetContext(chatContext);
        }
        for (ChatMenuPlugin plugin : PluginManager.getInstance().getPlugins(ChatMenuPlugin.class)) {
            MenuObject menu = plugin.getMenu(activity, conversation, message);
            if (menu != null && !menus.contains(menu) && isKept(filters, menu)) {
                menus.add(menu);
            }
        }
        return menus;
    }

    /** The handler of a chosen entry: the first plug-in's that knows the entry, or null. */
    public static ChatMenuHandler getMenuHandler(MenuObject menu) {
        if (menu == null) {
            return null;
        }
        for (ChatMenuPlugin plugin : PluginManager.getInstance().getPlugins(ChatMenuPlugin.class)) {
            ChatMenuHandler handler = plugin.getMenuHandler(menu);
            if (handler != null) {
                return handler;
            }
        }
        return null;
    }

    private static boolean isKept(List<IFilter<MenuObject, ChatContext>> filters, MenuObject menu) {
        for (IFilter<MenuObject, ChatContext> filter : filters) {
            if (!filter.filter(menu)) {
                return false;
            }
        }
        return true;
    }
}
