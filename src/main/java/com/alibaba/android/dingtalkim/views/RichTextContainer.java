/*
 * Wraps a rich-text bubble's touch handling. dispatchTouchEvent passes each event first to the
 * installed sense, then to the horizontal-gesture guard when that is on, and only then to the
 * children. The guard and the long-press detector set up by bindLongPress share the down position
 * in downX and downY and read it through x and y, so the raw-coordinate flag changes how both
 * measure movement. bindLongPress installs its own sense, so it replaces any sense set earlier,
 * and a sense set later replaces it.
 */
package com.alibaba.android.dingtalkim.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * The container of a rich-text bubble. It hands every touch to a listener first (the bubble's
 * gesture handling), can keep the list from stealing a horizontal swipe that a scrollable child
 * (a table) uses, and can report a long press on itself.
 */
public class RichTextContainer extends LinearLayout {
    /** Hears every touch that reaches the container. */
    public interface TouchEventSense {
        void onTouchEvent(MotionEvent event);
    }

    private TouchEventSense touchEventSense;
    /**
     * When on, movement is measured in screen coordinates, so a view that shifts under a still
     * finger does not count as movement.
     */
    private boolean useRawCoordinatesForLongPressMovement;
    private boolean protectHorizontalScrollableChildGesture;
    /**
     * Down position of the current gesture. The guard and the long-press sense both write it on
     * ACTION_DOWN with the same coordinates, so the two writes agree.
     */
    private float downX;
    private float downY;

    public RichTextContainer(Context context) {
        super(context);
    }

    public RichTextContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTouchEventSense(TouchEventSense touchEventSense) {
        this.touchEventSense = touchEventSense;
    }

    /** Whether a long press measures the finger's movement on the screen rather than in the view. */
    public void setUseRawCoordinatesForLongPressMovement(boolean useRaw) {
        this.useRawCoordinatesForLongPressMovement = useRaw;
    }

    public void setProtectHorizontalScrollableChildGesture(boolean protect) {
        this.protectHorizontalScrollableChildGesture = protect;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The sense sees every event before any child gets it.
        if (touchEventSense != null) {
            touchEventSense.onTouchEvent(ev);
        }
        if (protectHorizontalScrollableChildGesture) {
            protectHorizontalGesture(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void protectHorizontalGesture(MotionEvent ev) {
        ViewGroup parent = getParent() instanceof ViewGroup ? (ViewGroup) getParent() : null;
        if (parent == null) {
            return;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = x(ev);
            downY = y(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(x(ev) - downX);
            float dy = Math.abs(y(ev) - downY);
            // A mostly horizontal move, for example dx 30 and dy 10, stops the parent from
            // intercepting, but only while some descendant can still scroll sideways; the request
            // then holds for the rest of this gesture.
            if (dx > dy && hasHorizontalScrollableChild(this)) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
    }

    private float x(MotionEvent ev) {
        return useRawCoordinatesForLongPressMovement ? ev.getRawX() : ev.getX();
    }

    private float y(MotionEvent ev) {
        return useRawCoordinatesForLongPressMovement ? ev.getRawY() : ev.getY();
    }

    /**
     * Searches all descendants depth-first. A child counts if it can scroll either way, so a table
     * scrolled fully to one edge still counts.
     */
    private static boolean hasHorizontalScrollableChild(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.canScrollHorizontally(1) || child.canScrollHorizontally(-1)) {
                return true;
            }
            if (child instanceof ViewGroup && hasHorizontalScrollableChild((ViewGroup) child)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the action when a finger rests on the container for the long-press time without moving
     * beyond the touch slop.
     */
    public static void bindLongPress(final RichTextContainer container, Activity activity, final Runnable action) {
        final int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        // A Runnable of its own, so removeCallbacks removes just this pending long press.
        final Runnable longPress = action::run;
        container.setTouchEventSense(event -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    container.downX = container.x(event);
                    container.downY = container.y(event);
                    container.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moving past the slop on either axis, for example 30 px with a slop of 24,
                    // cancels the pending action; smaller moves leave it waiting.
                    if (Math.abs(container.x(event) - container.downX) > slop
                            || Math.abs(container.y(event) - container.downY) > slop) {
                        container.removeCallbacks(longPress);
                    }
                    break;
                default:
                    // Lifting or cancelling before the timeout drops the action; other events
                    // leave it pending.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                        container.removeCallbacks(longPress);
                    }
                    break;
            }
        });
    }
}
