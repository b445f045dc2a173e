/*
 * Collects conversation change events into a pending map keyed by conversation id and forwards
 * them as one list whenever the list is idle. It does this by taking over the list view's scroll
 * listener: a change of scroll state updates the scrolling flag, releases the pending changes once
 * scrolling stops, and then passes every event on to the page's own scroll listener. The scrolling
 * flag and the pending map are shared by both of these paths.
 */
package com.alibaba.android.dingtalkim.imtools;

import android.app.Activity;
import android.widget.AbsListView;

import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationChangeListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands conversation changes to a page's listener without disturbing its list: changes that come
 * while the list scrolls wait until it stops, and none reach a page that is closing. The page's
 * own scroll listener still hears every scroll.
 */
public class ConversationChangeMaid implements ConversationChangeListener {
    private final ConversationChangeListener listener;
    private final Activity activity;
    /**
     * Keyed by id in first-change order: a conversation that changes twice during a scroll is
     * delivered once, as its latest object.
     */
    private final Map<String, Conversation> pending = new LinkedHashMap<>();
    /**
     * Only scroll state changes set this, so without a list view it stays false and every change
     * is delivered at once.
     */
    private boolean scrolling;

    public ConversationChangeMaid(ConversationChangeListener listener, Activity activity, AbsListView listView,
                                  final AbsListView.OnScrollListener scrollListener) {
        this.listener = listener;
        this.activity = activity;
        if (listView != null) {
            // This replaces the list's scroll listener, which is why the page's own listener is
            // passed in and called from here.
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Any state other than idle, such as a touch scroll or a fling, holds changes
                    // back.
                    scrolling = scrollState != SCROLL_STATE_IDLE;
                    if (!scrolling) {
                        // Waiting changes are delivered before the page's listener hears that the
                        // list is idle.
                        flush();
                    }
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(view, scrollState);
                    }
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    if (scrollListener != null) {
                        scrollListener.onScroll(view, first, visible, total);
                    }
                }
            });
        }
    }

    @Override
    public void onPrivateExtensionChanged(List<Conversation> conversations) {
        // Changes arriving for a closing page are dropped rather than queued.
        if (isClosing() || conversations == null) {
            return;
        }
        for (Conversation conversation : conversations) {
            if (conversation != null) {
                pending.put(conversation.conversationId(), conversation);
            }
        }
        if (!scrolling) {
            flush();
        }
    }

    private void flush() {
        // The queue is cleared even when the page is closing, so nothing stale is delivered later.
        if (pending.isEmpty() || isClosing()) {
            pending.clear();
            return;
        }
        // The batch is copied and the queue cleared before the call, so changes that arrive during
        // the call start a new batch.
        List<Conversation> changed = new ArrayList<>(pending.values());
        pending.clear();
        listener.onPrivateExtensionChanged(changed);
    }

    private boolean isClosing() {
        // A null activity never counts as closing.
        return activity != null && (activity.isFinishing() || activity.isDestroyed());
    }
}
