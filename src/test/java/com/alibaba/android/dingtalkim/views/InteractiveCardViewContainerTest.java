/*
 * Checks that both interactive card containers, with setDisbleLongPress(true), still give a child
 * button exactly one click after a 600 ms hold and leave it unpressed. holdAndLift builds the view
 * tree, plays a down and an up through the paused main looper, and returns the click counter that
 * both tests assert on.
 */
package com.alibaba.android.dingtalkim.views;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The containers of interactive cards, which may turn a long press into the message menu. */
@RunWith(RobolectricTestRunner.class)
public class InteractiveCardViewContainerTest {

    /**
     * Counts clicks in a one-element array because the lambda may only capture effectively final
     * locals; the array is returned so the caller reads the count after the gesture.
     */
    private static int[] holdAndLift(Activity activity, ViewGroup container, Button button) {
        int[] clicks = new int[1];
        button.setOnClickListener(v -> clicks[0]++);
        container.addView(button, new ViewGroup.LayoutParams(100, 100));
        activity.setContentView(container, new ViewGroup.LayoutParams(200, 200));
        // Idles the looper so queued layout runs before any touch, placing the 100x100 button at
        // the container's top left.
        shadowOf(Looper.getMainLooper()).idle();

        long down = SystemClock.uptimeMillis();
        // The point (50,50) lies inside the 100x100 button; the down and the up share the same
        // down time, so the up's event time of down + 600 marks a 600 ms hold.
        container.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
        // Moves the looper clock 600 ms forward, past the platform's default 500 ms long-press
        // timeout, so anything posted on the down runs before the up arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        container.dispatchTouchEvent(MotionEvent.obtain(down, down + 600, MotionEvent.ACTION_UP, 50, 50, 0));
        // Flushes work posted on the up, such as the button's click, before the count is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return clicks;
    }

    @Test
    public void aLongHoldOnACardWithoutLongPressStillClicksTheButtonLifted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InteractiveCardViewContainer container = new InteractiveCardViewContainer(activity);
        container.setDisbleLongPress(true);
        Button button = new Button(activity);

        int[] clicks = holdAndLift(activity, container, button);

        // One click means the hold was not swallowed as a long press; isPressed being false shows
        // the pressed state was cleared on lift.
        assertEquals(1, clicks[0]);
        assertFalse(button.isPressed());
    }

    @Test
    public void aLongHoldOnASecondVersionCardWithoutLongPressStillClicksTheButtonLifted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InteractiveCardViewContainerV2 container = new InteractiveCardViewContainerV2(activity);
        container.setDisbleLongPress(true);
        Button button = new Button(activity);

        int[] clicks = holdAndLift(activity, container, button);

        assertEquals(1, clicks[0]);
        assertFalse(button.isPressed());
    }
}
