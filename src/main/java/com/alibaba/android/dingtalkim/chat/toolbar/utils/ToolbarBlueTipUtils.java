package com.alibaba.android.dingtalkim.chat.toolbar.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.dingtalkbase.widgets.dialog.DDPopupWindowTips;
import com.alibaba.android.dingtalkim.base.shortcut.object.ToolbarItemObject;
import com.alibaba.android.dingtalkim.chat.toolbar.ui.ToolbarImageTip;
import com.alibaba.wukong.im.Conversation;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.AppContextHolder;

/**
 * The tips ("blue tips") toolbar entries show once to point at themselves: a text bubble, or a
 * picture when the entry has one. A tip the user closed is not shown again for that chat (kept
 * in the "im_toolbar_tips" preferences). Each chat's toolbar may register what stops the agent
 * entry's guide animation.
 */
public final class ToolbarBlueTipUtils {
    private static final String PREFS = "im_toolbar_tips";
    private static final Map<String, OnIMAgentGuideStopCallback> GUIDE_CALLBACKS = new ConcurrentHashMap<>();

    /** Stops the agent entry's guide animation of a chat's toolbar. */
    public interface OnIMAgentGuideStopCallback {
        void onStopIMAgentGuide();
    }

    private ToolbarBlueTipUtils() {
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static String key(Conversation conversation, ToolbarItemObject item) {
        return (conversation == null ? "" : conversation.conversationId()) + "_" + item.pluginId;
    }

    /** The entry has a tip (text or picture). */
    public static boolean canShowBlueTip(ToolbarItemObject item) {
        return item != null && item.visible && (!TextUtils.isEmpty(item.tipsText) || !TextUtils.isEmpty(item.tipsMediaId));
    }

    /** The position of the first entry with a tip; -1 for none. */
    public static int findFirstBlueTipPosition(List<ToolbarItemObject> items) {
        if (items == null) {
            return -1;
        }
        for (int i = 0; i < items.size(); i++) {
            if (canShowBlueTip(items.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private static boolean closedBefore(Conversation conversation, ToolbarItemObject item) {
        return prefs().getBoolean(key(conversation, item), false);
    }

    /** Shows the entry's text tip above the anchor; null when it was closed before. */
    public static DDPopupWindowTips showBlueTipPopup(Activity activity, Conversation conversation, int position,
                                                     View anchor, ToolbarItemObject item) {
        if (activity == null || item == null || closedBefore(conversation, item)) {
            return null;
        }
        DDPopupWindowTips tips = new DDPopupWindowTips(activity, item.tipsText);
        tips.setOnDismissListener(() -> prefs().edit().putBoolean(key(conversation, item), true).apply());
        tips.show(anchor);
        return tips;
    }

    /** Shows the entry's picture tip above the anchor; null when it was closed before. */
    public static ToolbarImageTip showImageTip(Activity activity, Conversation conversation, int position, View anchor,
                                               ToolbarItemObject item, ToolbarImageTipImageLoader.ImageInfo info,
                                               Drawable picture) {
        if (activity == null || item == null || picture == null || closedBefore(conversation, item)) {
            return null;
        }
        ToolbarImageTip tip = new ToolbarImageTip(activity, picture);
        tip.setOnDismissListener(() -> prefs().edit().putBoolean(key(conversation, item), true).apply());
        tip.show(anchor);
        return tip;
    }

    /** Closes the tip; only a close by the user (manual) keeps it from showing again. */
    public static void dismissBlueTipPopup(DDPopupWindowTips tips, Conversation conversation, boolean manual) {
        if (tips != null && tips.isShowing()) {
            if (!manual) {
                tips.setOnDismissListener(null);
            }
            tips.dismiss();
        }
    }

    public static void dismissImageTip(ToolbarImageTip tip, Conversation conversation, boolean manual) {
        if (tip != null && tip.isShowing()) {
            if (!manual) {
                tip.setOnDismissListener(null);
            }
            tip.dismiss();
        }
    }

    public static void setIMAgentGuideStopCallback(String cid, OnIMAgentGuideStopCallback callback) {
        if (cid != null && callback != null) {
            GUIDE_CALLBACKS.put(cid, callback);
        }
    }

    /** Stops the agent guide of the chat's toolbar. */
    public static void stopIMAgentGuide(String cid) {
        OnIMAgentGuideStopCallback callback = cid == null ? null : GUIDE_CALLBACKS.get(cid);
        if (callback != null) {
            callback.onStopIMAgentGuide();
        }
    }

    /** The chat's toolbar is gone. */
    public static void release(String cid) {
        if (cid != null) {
            GUIDE_CALLBACKS.remove(cid);
        }
    }
}
