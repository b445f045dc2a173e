package com.alibaba.android.dingtalkim.onebox;

import android.view.View;

/**
 * The back button area of a chat page header, which can show extra views right after the back
 * arrow (the unread count of the other chats, say).
 */
public interface IBackView {

    /** Adds the view after the back arrow. */
    void addBackSuffixView(View view);

    /** Removes every view added after the back arrow. */
    void removeAllBackSuffixView();
}
