package com.alibaba.android.dingtalkim.imtools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The message list of a chat page: a ListView inside a frame that remembers where the last touch
 * went down (message menus open there), scrolls to a row or to the newest message, and asks for
 * older messages (preload) when the user scrolls to its top row.
 */
public class ChatMsgListView extends FrameLayout {
    public final ListView listView;
    private float lastDownRawX;
    private float lastDownRawY;
    private boolean preLoadEnabled = true;
    private Runnable preLoadListener;

    public ChatMsgListView(Context context) {
        this(context, null);
    }

    public ChatMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0 && totalItemCount > 0 && preLoadEnabled && preLoadListener != null) {
                    preLoadListener.run();
                }
            }
        });
    }

    /**
     * Turns the preload of older messages on or off; a jump to a message turns it off while the
     * list moves, so that passing the top row on the way loads nothing.
     */
    public void setPreLoadEnabled(boolean enabled) {
        this.preLoadEnabled = enabled;
    }

    /** Told when the top row shows while preload is on. */
    public void setPreLoadListener(Runnable listener) {
        this.preLoadListener = listener;
    }

    public ListView getListView() {
        return listView;
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastDownRawX = event.getRawX();
            lastDownRawY = event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    public float getLastDownRawX() {
        return lastDownRawX;
    }

    public float getLastDownRawY() {
        return lastDownRawY;
    }

    /**
     * Brings the row at position to offset pixels below the top; smooth scrolls there, and
     * immediate runs now instead of after the next layout.
     */
    public void scrollToItem(final int position, final int offset, boolean smooth, boolean immediate) {
        if (position < 0) {
            return;
        }
        if (smooth) {
            listView.smoothScrollToPositionFromTop(position, offset);
        } else if (immediate) {
            selectFromTop(position, offset);
        } else {
            listView.post(() -> selectFromTop(position, offset));
        }
    }

    /**
     * Puts the row at offset pixels below the top. A data change the list has not laid out yet
     * would pull a list that showed its end back there (transcript mode): until that layout has
     * run, the list keeps to the row.
     */
    private void selectFromTop(int position, int offset) {
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_DISABLED);
        listView.setSelectionFromTop(position, offset);
        listView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                listView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
            }
        });
    }

    /** The row view now showing position, or null when it is off screen. */
    public View findItemView(int position) {
        int index = position - listView.getFirstVisiblePosition();
        return index >= 0 && index < listView.getChildCount() ? listView.getChildAt(index) : null;
    }

    /** Scrolls to the newest message; force does so even while the user reads older ones. */
    public void scrollToBottom(boolean smooth, boolean force) {
        ListAdapter adapter = listView.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        if (!force && listView.getLastVisiblePosition() < count - 2) {
            return;
        }
        if (smooth) {
            listView.smoothScrollToPosition(count - 1);
        } else {
            listView.setSelection(count - 1);
        }
    }
}
