/*
 * A Robolectric walk through the app on a 360 x 740 dp screen, driven only by touch events sent to
 * the centre of each control. It turns on three IM config flags and makes one chat, then starts
 * HomeActivity and taps each tab from last to first. It opens the chat from its list entry and
 * opens dialogs from the chat's add-app key, the Me header and the calendar filter, running
 * assertUsable over the window after each step. touch climbs to a clickable ancestor and fails
 * unless the tap reaches it on both down and up. collectFaults gathers each shown, used view that
 * has no size, or that lies outside the root while no scrolling container holds it.
 */
package com.alibaba.android.rimet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkim.session.SessionListScreen;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The walk from the start on a phone of 360 x 740 dp, by touches at the controls' places: each
 * home tab, a chat from the Messages list and its input keys, the Me tab's header and the
 * calendar's filter. Every control or text shown on the way has a size and lies on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreenWalkTest {

    private static void idle() {
        // Each step advances the main looper by a fixed 600 ms, so posted and delayed UI work
        // settles before the next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void everyScreenOnTheWayShowsItsControlsAndTakesTouches() {
        for (String flag : new String[]{"enable_input_box_revamp_v3_0709_android", "enable_v3_add_app_android", "enable_add_app_sheet_android"}) {
            // These three flags are set to true under "im" before the home starts, so the chat's
            // input area is built with them on.
            GaeaConfigInterface.getInstance().setUserBoolean("im", flag, true, null);
        }
        SessionListScreen.createChat("Plover room", 2, 9901L, 9902L);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        ViewGroup tabBar = home.findViewById(R.id.home_tab_bar);
        // Tabs are tapped from last to first. After each tap, that tab must be selected and the
        // whole window must pass assertUsable.
        for (int i = tabBar.getChildCount() - 1; i >= 0; i--) {
            touch(tabBar.getChildAt(i));
            assertTrue(tabBar.getChildAt(i).isSelected());
            assertUsable(home.getWindow().getDecorView());
        }

        // The chat is found by its title anywhere shown in the home window. touch returns the
        // clickable view it tapped, and follow starts the page that tap opened.
        Activity chat = follow(home, touch(withText(home.getWindow().getDecorView(), "Plover room")));
        assertUsable(chat.getWindow().getDecorView());
        touch(chat.findViewById(R.id.v3_btn_add_app));
        assertUsable(shownDialog().getWindow().getDecorView());
        shownDialog().dismiss();
        touch(chat.findViewById(R.id.btn_expand));
        assertUsable(chat.getWindow().getDecorView());

        touch(withText(tabBar, "Me"));
        touch(home.findViewById(R.id.mine_header));
        assertUsable(shownDialog().getWindow().getDecorView());
        shownDialog().dismiss();
        touch(withText(tabBar, "Calendar"));
        touch(home.findViewById(R.id.tv_calendar_filter));
        assertUsable(shownDialog().getWindow().getDecorView());
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Starts the page that the last touch opened. */
    private static Activity follow(Activity from, View touched) {
        // getNextStartedActivity takes the intent off the shadow's queue. The page is then built
        // from the intent's component class name and the intent itself.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("a touch on " + touched + " opens a page", next);
        try {
            Activity page = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            idle();
            return page;
        } catch (ClassNotFoundException e) {
            // A component class that cannot be loaded is turned into a test failure.
            throw new AssertionError(e);
        }
    }

    /** A finger's tap at the view's centre, through its window: a covered or 0 px view is not reached. */
    private static View touch(View shown) {
        assertNotNull(shown);
        assertTrue(shown + " shown", shown.isShown());
        View view = shown;
        // Climbs to the nearest clickable view. An ancestor must be clickable, because each parent
        // is cast to View.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates of the centre. For example, a view at 100,200 with size 80 x 40 is
        // tapped at 140,220.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        List<View> reached = new ArrayList<>();
        // The probe records the view and then returns false (add gives true, and true && false is
        // false). The event therefore goes on to the view's own touch handling, so the click still
        // happens.
        View.OnTouchListener probe = (v, event) -> reached.add(v) && false;
        view.setOnTouchListener(probe);
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        // Dispatching from the root lets the window's hit testing pick the target, so a covered
        // view or a 0 px view never receives the event.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        view.setOnTouchListener(null);
        // Two entries mean both the down and the up events reached the view.
        assertEquals("a tap at the centre of " + view + " reaches it", 2, reached.size());
        idle();
        return view;
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given text exactly. It
     * returns null if none matches, which touch's assertNotNull then rejects.
     */
    private static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Each shown control, text or picture has a size and lies on the screen (or in a list or scroll that moves it there). */
    private static void assertUsable(View root) {
        // All faults are collected before asserting, so one failure lists every bad view in the
        // window.
        List<String> faults = new ArrayList<>();
        collectFaults(root, root, faults);
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    private static void collectFaults(View view, View root, List<String> faults) {
        if (!view.isShown()) {
            return;
        }
        // A view counts as used if it has a click listener, non-empty text or a drawable. Empty
        // containers are not checked.
        boolean used = view.hasOnClickListeners() || (view instanceof TextView && ((TextView) view).getText().length() > 0)
                || (view instanceof ImageView && ((ImageView) view).getDrawable() != null);
        // The root has no parent to check. A view whose parent has zero width or height is
        // skipped, since it sits inside a collapsed area.
        View parent = view == root ? null : (View) view.getParent();
        if (used && parent != null && parent.getWidth() > 0 && parent.getHeight() > 0) {
            int[] at = new int[2];
            view.getLocationInWindow(at);
            // The size check comes first, so a 0 px view is reported as such and never also as off
            // the screen.
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add("0 px: " + view);
            } else if (!scrolled(view) && (at[0] < 0 || at[1] < 0
                    || at[0] + view.getWidth() > root.getWidth() || at[1] + view.getHeight() > root.getHeight())) {
                // A view that extends past any edge of the root, and has no scrolling ancestor, is
                // reported along with its position.
                faults.add("off the screen: " + view + " at " + at[0] + "," + at[1]);
            }
        }
        // Children are walked even when their parent had a fault. A hidden view returns earlier,
        // so its whole subtree is skipped.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectFaults(((ViewGroup) view).getChildAt(i), root, faults);
            }
        }
    }

    /**
     * True if any ancestor can scroll or page its content. Such views may sit outside the root
     * because scrolling can bring them on screen.
     */
    private static boolean scrolled(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof NestedScrollView
                    || p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }
}
