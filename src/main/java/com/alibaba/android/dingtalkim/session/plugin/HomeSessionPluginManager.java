package com.alibaba.android.dingtalkim.session.plugin;

import android.app.Activity;

import com.alibaba.android.dingtalkim.session.longclickmenu.mobanplugin.LongClickMenuList;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionListWatermark;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.SubDomain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.PluginManager;
import unnamed.SessionMenuPlugin;

/**
 * Gathers the session list's plug-ins (the watermark, the long-press menu entries) for one list
 * page. The callback tells what kind of conversation was last long-pressed, which decides the
 * menu entries that apply.
 */
public class HomeSessionPluginManager {

    /** What kind of conversation the page's last long-press was on. */
    public interface Callback {
        boolean isSingleChat();

        boolean isThreadGroup();

        boolean isAggregationChat();

        boolean isBurnChat();

        boolean isGroupChat();

        boolean isFuncAccountConv();

        boolean isFuncAccountSubConv();

        boolean isSubConversation();
    }

    /** For a manager that is not about a conversation: every check answers false. */
    public static class DefaultConfig implements Callback {
        @Override
        public boolean isSingleChat() {
            return false;
        }

        @Override
        public boolean isThreadGroup() {
            return false;
        }

        @Override
        public boolean isAggregationChat() {
            return false;
        }

        @Override
        public boolean isBurnChat() {
            return false;
        }

        @Override
        public boolean isGroupChat() {
            return false;
        }

        @Override
        public boolean isFuncAccountConv() {
            return false;
        }

        @Override
        public boolean isFuncAccountSubConv() {
            return false;
        }

        @Override
        public boolean isSubConversation() {
            return false;
        }
    }

    private final Callback callback;

    public HomeSessionPluginManager(Callback callback) {
        this.callback = callback == null ? new DefaultConfig() : callback;
    }

    public Callback getCallback() {
        return callback;
    }

    /**
     * The long-press menu of the page's rows: the session menu plug-ins, in their sort order (an
     * entry without one keeps its place of registration, after the sorted ones). Each entry is
     * handed the pressed conversation before it is asked anything.
     */
    public LongClickMenuList buildLongClickMenuList(SubDomain subDomain) {
        List<SessionMenuPlugin> plugins = new ArrayList<>(PluginManager.getInstance().getPlugins(SessionMenuPlugin.class));
        Collections.sort(plugins, new Comparator<SessionMenuPlugin>() {
            @Override
            public int compare(SessionMenuPlugin a, SessionMenuPlugin b) {
                Integer left = a.getSortIndex();
                Integer right = b.getSortIndex();
                if (left == null || right == null) {
                    return left == null ? (right == null ? 0 : 1) : -1;
                }
                return left.compareTo(right);
            }
        });
        LongClickMenuList list = new LongClickMenuList();
        for (final SessionMenuPlugin plugin : plugins) {
            list.add(new LongClickMenuList.MenuItem() {
                @Override
                public String getTitle(Activity activity) {
                    CharSequence title = plugin.getTitle();
                    return title == null ? null : title.toString();
                }

                @Override
                public boolean isVisible(Conversation conversation) {
                    plugin.host = new SessionMenuPlugin.Host(conversation);
                    return plugin.isVisible();
                }

                @Override
                public void onClick(Activity activity, Conversation conversation) {
                    plugin.host = new SessionMenuPlugin.Host(conversation);
                    plugin.onClick(activity);
                }
            });
        }
        return list;
    }

    /** The registered watermark plug-in, null when none is registered. */
    public EpSessionListWatermark getWatermark() {
        return PluginManager.getInstance().getPlugin(EpSessionListWatermark.class);
    }
}
