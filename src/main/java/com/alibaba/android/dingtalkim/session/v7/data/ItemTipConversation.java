/*
 * A row of display type 104 whose tip text is read from a callback set after construction.
 */
package com.alibaba.android.dingtalkim.session.v7.data;

import com.alibaba.android.dingtalkim.base.model.DingtalkConversation;

/** A tip row under a page's conversations. */
public class ItemTipConversation extends DingtalkConversation {

    public static final int DISPLAY_TYPE = 104;

    public interface ItemTipCallback {
        CharSequence getItemTipText();
    }

    /**
     * Null until setItemTipCallback is called.
     */
    private ItemTipCallback itemTipCallback;

    public ItemTipConversation() {
        // Every instance carries type 104.
        displayType = DISPLAY_TYPE;
    }

    public ItemTipCallback getItemTipCallback() {
        return itemTipCallback;
    }

    public void setItemTipCallback(ItemTipCallback callback) {
        this.itemTipCallback = callback;
    }
}
