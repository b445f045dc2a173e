package com.alibaba.android.dingtalkim.session.v7.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkim.base.IMInterface;
import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.plugin.CustomSessionListPlugin;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.Map;

import unnamed.Logger;

/**
 * Opens the chat of a tapped session row, unless the page's custom plug-in takes the tap. A row
 * whose conversation carries a "scheme" extension (an entry that stands for other chats, such as
 * the campus students' one) opens that page instead. The conversation's unread count is cleared
 * as the chat opens (unless the page says not to).
 */
public class SessionItemClickHelper {

    public interface SessionItemClickCallback {
        CustomSessionListPlugin getCustomSessionListPlugin();
    }

    private final Activity activity;
    private final boolean fromHome;
    private final CategoryObject category;
    private final int clickSource;
    private final boolean burnSession;
    private final Statistics statistics;
    private final SessionItemClickCallback callback;

    public SessionItemClickHelper(Activity activity, boolean fromHome, CategoryObject category, int clickSource,
                                  boolean burnSession, Statistics statistics, SessionItemClickCallback callback) {
        this.activity = activity;
        this.fromHome = fromHome;
        this.category = category;
        this.clickSource = clickSource;
        this.burnSession = burnSession;
        this.statistics = statistics;
        this.callback = callback;
    }

    public void openConversation(View view, DingtalkConversation conversation, long categoryId,
                                 Map<String, String> analyticsParams, boolean skipUnreadReset) {
        if (activity == null || conversation == null) {
            return;
        }
        CustomSessionListPlugin plugin = callback == null ? null : callback.getCustomSessionListPlugin();
        if (plugin != null && plugin.onConversationClick(activity, conversation)) {
            return;
        }
        Conversation im = conversation.mConversation;
        if (im == null) {
            return;
        }
        Logger.info("SessionItemClickHelper", "open chat, category " + categoryId + ", source " + clickSource
                + (burnSession ? ", burn list" : "") + (fromHome ? ", from home" : ""));
        if (!skipUnreadReset) {
            im.resetUnreadCount();
        }
        String scheme = im.extension("scheme");
        if (!TextUtils.isEmpty(scheme)
                && ((Navigator) Doraemon.getArtifact(Navigator.NAVIGATOR_ARTIFACT)).from(activity).to(scheme)) {
            return;
        }
        IMInterface.getInstance().openChat(activity, im);
    }
}
