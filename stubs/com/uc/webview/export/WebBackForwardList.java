/*
 * Stand-in for the vendor web view's history list of the browser-core library (outside code, not
 * served by any registry). It hands everything on to the system web view's history list.
 */
package com.uc.webview.export;

import android.webkit.WebHistoryItem;

public class WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    public WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public int getCurrentIndex() {
        return list.getCurrentIndex();
    }

    public WebHistoryItem getCurrentItem() {
        return list.getCurrentItem();
    }

    public WebHistoryItem getItemAtIndex(int index) {
        return list.getItemAtIndex(index);
    }

    public int getSize() {
        return list.getSize();
    }
}
