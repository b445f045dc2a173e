package com.alibaba.android.dingtalkim.chat.unread;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import unnamed.AppContextHolder;
import unnamed.ConfigStore;

/**
 * Whether the unread badges of the message tab show, kept in the local settings; a change is
 * announced to the pages (a local broadcast).
 */
public final class UnreadStateManager {
    public static final String ACTION_BADGE_VISIBILITY = "intent_action_im_unread_badge_visibility";
    private static final String KEY_VISIBLE = "im_unread_badge_visible";
    private static final UnreadStateManager INSTANCE = new UnreadStateManager();

    private UnreadStateManager() {
    }

    public static UnreadStateManager getInstance() {
        return INSTANCE;
    }

    public boolean isVisible() {
        return ConfigStore.getBoolean(KEY_VISIBLE, true);
    }

    public void setVisible(boolean visible) {
        if (visible == isVisible()) {
            return;
        }
        ConfigStore.putBoolean(KEY_VISIBLE, visible);
        Intent intent = new Intent(ACTION_BADGE_VISIBILITY);
        intent.putExtra("visible", visible);
        LocalBroadcastManager.getInstance(AppContextHolder.getInstance().getContext()).sendBroadcast(intent);
    }
}
