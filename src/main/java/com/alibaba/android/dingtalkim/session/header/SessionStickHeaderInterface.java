package com.alibaba.android.dingtalkim.session.header;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.dingtalkim.chat.preload.SessionLayoutPreloadManager;

/**
 * A header that stays on top of the session list while it scrolls: it is set up with the list's
 * host and container, and gives its view (null when it shows nothing).
 */
public interface SessionStickHeaderInterface {

    void init(SessionHeaderHost host, ViewGroup viewGroup, SessionLayoutPreloadManager manager);

    View getView();

    void refreshView();

    void onDestroy();
}
