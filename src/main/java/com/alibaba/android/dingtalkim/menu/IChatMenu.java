package com.alibaba.android.dingtalkim.menu;

import android.view.View;

import java.util.List;

/**
 * The popup menu of a chat message: a row of actions shown over the message. The long-press menu
 * of a message has a row of quick emotions on top; the menu of a text selection hides it.
 */
public interface IChatMenu {

    /** One action of the menu. */
    final class Item {
        public final String title;
        public final Runnable action;

        public Item(String title, Runnable action) {
            this.title = title;
            this.action = action;
        }
    }

    /** Told when the menu closed, whatever closed it. */
    interface OnDismissListener {
        void onDismiss();
    }

    /** Told of a chosen item before its action runs; true keeps the action from running. */
    interface OnPreClickListener {
        boolean onPreClick(Item item);
    }

    void setHideHeaderEmotion(boolean hide);

    void setItems(List<Item> items);

    /** Shows the menu with its top left corner at (x, y) of the anchor's window. */
    void show(View anchor, int x, int y);

    void setOnDismissListener(OnDismissListener listener);

    void setOnPreClickListener(OnPreClickListener listener);

    void dismiss();
}
