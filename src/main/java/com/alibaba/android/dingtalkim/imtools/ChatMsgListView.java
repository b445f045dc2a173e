package com.alibaba.android.dingtalkim.imtools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * The message list of a chat page: a ListView inside a frame that remembers where the last touch
 * went down (message menus open there) and scrolls to a row or to the newest message.
 */
public class ChatMsgListView extends FrameLayout {
    public final ListView listView;
    private float lastDownRawX;
    private float lastDownRawY;

    public ChatMsgListView(Context context) {
        this(context, null);
    }

    public ChatMsgListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setDivider(null);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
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
            listView.setSelectionFromTop(position, offset);
        } else {
            listView.post(() -> listView.setSelectionFromTop(position, offset));
        }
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
