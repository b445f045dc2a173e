package com.alibaba.alimei.cmail.widget.webview;

/**
 * The mail web view's history, whatever browser core keeps it: the pages and which one is shown.
 */
public interface APWebBackForwardList {
    int getCurrentIndex();

    APWebHistoryItem getCurrentItem();

    APWebHistoryItem getItemAtIndex(int index);

    int getSize();
}
