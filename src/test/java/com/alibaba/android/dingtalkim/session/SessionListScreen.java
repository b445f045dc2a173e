/*
 * Drives the home screen's Messages tab for the session tests: signs in, builds HomeActivity
 * through its lifecycle, taps the tab and runs the main looper. Static helpers create chats
 * through the IM engine's conversation service and find views by text, with searches that go
 * depth-first through the view tree. list() lays the session list out tall enough that every row
 * becomes a child, which the tests' child loops rely on. Tests must call close() to take the
 * activity down.
 */
package com.alibaba.android.dingtalkim.session;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkim.session.v7.page.SessionListPage;
import com.alibaba.android.rimet.R;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import unnamed.LoginHelper;

import static org.robolectric.Shadows.shadowOf;

/** The home screen's Messages tab as the session list tests use it: signed in as uid 42. */
public final class SessionListScreen {
    /**
     * Kept so close() can drive the activity through its later lifecycle steps.
     */
    final ActivityController<HomeActivity> controller;
    final HomeActivity activity;

    private SessionListScreen(ActivityController<HomeActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /**
     * Every helper that touches IM or user data calls this first, so each works on its own.
     */
    static void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    /** Opens the home screen and taps its Messages tab. */
    public static SessionListScreen open() {
        signIn();
        // setup() runs the activity through create, start and resume so its views exist.
        SessionListScreen screen = new SessionListScreen(Robolectric.buildActivity(HomeActivity.class).setup());
        ViewGroup tabBar = screen.activity.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            // Tab children are matched by their text; any child reading "Messages" gets a click.
            if ("Messages".contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        // Runs the work the tab switch posts, so the list is attached when open() returns.
        idle();
        return screen;
    }

    public void close() {
        // Lifecycle steps in order, pause then stop then destroy.
        controller.pause().stop().destroy();
    }

    static void idle() {
        // Advances the fake clock by one second and runs every main-looper task due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A chat of the signed-in user with the given people (one: a single chat). */
    public static Conversation createChat(String title, int type, Long... members) {
        signIn();
        // The anonymous callback can only write into an effectively final holder, so the result
        // goes into a one-slot array.
        final Conversation[] made = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                made[0] = conversation;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, title, null, null, type, members);
        // Null if onSuccess has not run by the time createConversation returns, or if creation
        // failed, since onException does nothing.
        return made[0];
    }

    /** The session list shown, laid out tall enough for every row. */
    RecyclerView list() {
        RecyclerView list = findList(activity.findViewById(R.id.home_content));
        // 720 by 100,000 pixels, both exact, so the RecyclerView lays out a child for every row,
        // not only those a real screen fits.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100_000);
        // Idling between the two passes runs work posted by the first layout, such as adapter
        // updates, and the second pass lays out what changed.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 100_000);
        return list;
    }

    private static RecyclerView findList(View view) {
        // The first RecyclerView found depth-first whose adapter is the session list adapter; null
        // if none, so list() then fails on its measure call.
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof SessionListPage.SessionAdapter) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown view under root whose text is the given text, else null. */
    static View withText(View root, String text) {
        // isShown is false if the view or any ancestor is hidden, so matches inside hidden
        // containers are skipped.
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

    /** Taps the list's cell that shows the text (the tap goes to the cell, the text's parent). */
    void tapCell(String text) {
        View label = withText(list(), text);
        if (label == null) {
            throw new AssertionError("no cell " + text);
        }
        ((View) label.getParent()).performClick();
        idle();
    }

    /** Picks the entry of the dialog's list that reads text. */
    static void pickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Assumes the latest dialog is an AlertDialog with a list; the cast fails otherwise.
        ListView items = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (text.contentEquals(String.valueOf(items.getAdapter().getItem(i)))) {
                // Clicks by position with no row view, using the position as the id too, then
                // idles so the choice takes effect.
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }
}
