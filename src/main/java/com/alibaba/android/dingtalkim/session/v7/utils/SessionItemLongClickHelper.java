/*
 * Builds the popup menu for a long-pressed session row. showMenu first tells the callback which
 * conversation was pressed. It then asks the callback's menu list for the entries that apply to
 * that conversation and shows them in a PopupMenu whose item ids are the entries' indices. A
 * picked item runs its entry on the same conversation, and setSelectMode turns the menu off.
 */
package com.alibaba.android.dingtalkim.session.v7.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupMenu;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;
import com.alibaba.android.dingtalkim.session.longclickmenu.mobanplugin.LongClickMenuList;
import com.alibaba.android.dingtalkim.session.plugin.CustomSessionListPlugin;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.category.CategoryObject;

import java.util.List;

/**
 * Opens the long-press menu of a session row with the entries that apply to its conversation,
 * near where the finger is. In select mode there is no menu.
 */
public class SessionItemLongClickHelper {

    public interface SessionItemLongClickCallback {
        CategoryObject getCurrentCategory();

        LongClickMenuList getLongClickMenuList();

        void onLongClickConversation(Conversation conversation);

        boolean isEfficientModeOpen();

        CustomSessionListPlugin getCustomSessionListPlugin();

        boolean isInBurnChatSessionList();
    }

    private final Activity activity;
    private final SessionItemLongClickCallback callback;
    /**
     * Y of the touch inside the row, fixed for the life of this helper; it picks the menu's
     * gravity.
     */
    private final float touchY;
    private boolean selectMode;

    public SessionItemLongClickHelper(Activity activity, SessionItemLongClickCallback callback, float touchY) {
        this.activity = activity;
        this.callback = callback;
        this.touchY = touchY;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /** True when a menu was shown. */
    public boolean showMenu(View anchor, DingtalkConversation conversation) {
        if (selectMode || activity == null || callback == null || conversation == null
                || conversation.mConversation == null) {
            return false;
        }
        final Conversation im = conversation.mConversation;
        // The callback hears the long press even when no entries turn out to be visible and no
        // menu is shown.
        callback.onLongClickConversation(im);
        LongClickMenuList menuList = callback.getLongClickMenuList();
        final List<LongClickMenuList.MenuItem> items = menuList == null ? null : menuList.getVisibleItems(im);
        if (items == null || items.isEmpty()) {
            return false;
        }
        // A touch below the row's middle anchors the menu at the end, otherwise at the start: a
        // row 120px high touched at y 80 gives END, since 80 > 60.
        PopupMenu popup = new PopupMenu(activity, anchor, touchY > anchor.getHeight() / 2F ? Gravity.END : Gravity.START);
        for (int i = 0; i < items.size(); i++) {
            // Id and order are both the index i, so the click listener can find the entry again by
            // its id.
            popup.getMenu().add(0, i, i, items.get(i).getTitle(activity));
        }
        popup.setOnMenuItemClickListener(menuItem -> {
            items.get(menuItem.getItemId()).onClick(activity, im);
            return true;
        });
        popup.show();
        return true;
    }
}
