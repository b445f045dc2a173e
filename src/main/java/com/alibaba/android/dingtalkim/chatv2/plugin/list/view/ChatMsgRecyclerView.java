/*
 * RecyclerView for chat messages that turns off overscroll effects unless a feature switch is on,
 * lets a caller watch touches through an optional GestureDetector, and writes a trace log line
 * after each direct scroll call.
 */
package com.alibaba.android.dingtalkim.chatv2.plugin.list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.FeatureSwitches2;
import unnamed.FeatureSwitch2;
import unnamed.Logger;

public class ChatMsgRecyclerView extends RecyclerView {

    public ChatMsgRecyclerView(@NonNull Context context) {
        super(context);
        init();
    }

    public ChatMsgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ChatMsgRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public final void init() {
        // Every constructor calls init, so the switch is read once per view instance, and
        // overscroll stays off unless the switch is on.
        if (!FeatureSwitch2.isRecyclerViewScrollAnimOptEnabled()) {
            this.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
    }

    public interface OnItemLongClickListener {
        boolean onLongClick(View itemView, int position);
    }

    public GestureDetector gestureDetector;

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.gestureDetector = gestureDetector;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // The detector sees each event that reaches interception, but its result is ignored, so it
        // never takes the gesture; interception is still decided by the superclass.
        if (this.gestureDetector != null) {
            this.gestureDetector.onTouchEvent(e);
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void scrollBy(int x, int y) {
        // The scroll runs first and is then logged with its arguments; the two overrides below
        // follow the same order.
        super.scrollBy(x, y);
        Logger.trace("MsgRecyclerViewTrace", "scrollBy x=", x, " y=", y);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, y);
        Logger.trace("MsgRecyclerViewTrace", "scrollTo x=", x, " y=", y);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        Logger.trace("MsgRecyclerViewTrace", "scrollToPosition pos=", position);
    }
}
