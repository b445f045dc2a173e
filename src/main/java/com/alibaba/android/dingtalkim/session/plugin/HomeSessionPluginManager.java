package com.alibaba.android.dingtalkim.session.plugin;

import android.app.Activity;

import com.alibaba.android.dingtalkim.session.longclickmenu.mobanplugin.LongClickMenuList;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionListWatermark;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.conversation.SubDomain;

import unnamed.PluginManager;
import unnamed.R;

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
     * The long-press menu of the page's rows: "mark as read" for a conversation with unread
     * messages.
     */
    public LongClickMenuList buildLongClickMenuList(SubDomain subDomain) {
        LongClickMenuList list = new LongClickMenuList();
        list.add(new LongClickMenuList.MenuItem() {
            @Override
            public String getTitle(Activity activity) {
                return activity.getString(R.string.im_session_menu_mark_read);
            }

            @Override
            public boolean isVisible(Conversation conversation) {
                return conversation != null && conversation.unreadMessageCount() > 0;
            }

            @Override
            public void onClick(Activity activity, Conversation conversation) {
                conversation.resetUnreadCount();
            }
        });
        return list;
    }

    /** The registered watermark plug-in, null when none is registered. */
    public EpSessionListWatermark getWatermark() {
        return PluginManager.getInstance().getPlugin(EpSessionListWatermark.class);
    }
}
