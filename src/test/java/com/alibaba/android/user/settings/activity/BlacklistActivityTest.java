/*
 * Drives the blocked-people screen through local broadcasts and checks the rows its list adapter
 * holds. Each test builds the activity and runs pending main-looper work. It then sends add or
 * delete intents with sendBroadcastSync, so the adapter count can be read straight after each
 * send. addBlocked wraps one profile in a single-item parcelable list under the "profile" extra.
 */
package com.alibaba.android.user.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlacklistActivityTest {

    /**
     * Runs the tasks queued on the main looper, so work the activity posted during setup or a
     * click has finished before the asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UserProfileObject person(long uid, String nick) {
        UserProfileObject profile = new UserProfileObject();
        profile.uid = uid;
        profile.nick = nick;
        return profile;
    }

    /**
     * sendBroadcastSync delivers to the registered receivers before it returns, so no idle is
     * needed between an add and reading the adapter.
     */
    private static void addBlocked(BlacklistActivity activity, UserProfileObject profile) {
        Bundle extras = new Bundle();
        ArrayList<UserProfileObject> profiles = new ArrayList<>();
        profiles.add(profile);
        extras.putParcelableArrayList("profile", profiles);
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(
                new Intent("com.workapp.black.list.item.add").putExtras(extras));
    }

    @Test
    public void blockedPeopleAddedElsewhereShowOnceAndAnEmptyAddIsIgnored() {
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        idle();
        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(0, list.getAdapter().getCount());
        // With no blocked people, the list starts empty and a toast is shown; only the toast's
        // presence is checked, not its text.
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // Uid 7 is sent twice, then an add intent with no extras at all. The expected count of 1
        // means the duplicate is merged and the bare intent adds nothing.
        addBlocked(activity, person(7L, "Ann"));
        addBlocked(activity, person(7L, "Ann"));
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(new Intent("com.workapp.black.list.item.add"));

        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Ann", ((UserProfileObject) list.getAdapter().getItem(0)).nick);
    }

    @Test
    public void afterARotationAPersonBlockedElsewhereShowsInTheOneList() {
        ActivityController<BlacklistActivity> controller = Robolectric.buildActivity(BlacklistActivity.class).setup();
        // recreate() replaces the activity as a rotation does. controller.get() afterwards returns
        // the new instance, and its list must take the later add.
        controller.recreate();
        idle();
        BlacklistActivity activity = controller.get();

        addBlocked(activity, person(7L, "Ann"));

        ListView list = activity.findViewById(R.id.list_view);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void unblockingKeepsThePersonWhileTheServerCannotBeReachedButARemovalDropsTheRow() {
        BlacklistActivity activity = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        idle();
        addBlocked(activity, person(7L, "Ann"));
        ListView list = activity.findViewById(R.id.list_view);

        // The unblock action carries both the uid and the row position, yet after idling the row
        // is still expected. The plain delete action below, given only the position, removes it at
        // once.
        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(
                new Intent("com.workapp.black.list.item.delete.and.unblacking")
                        .putExtra("user_id", 7L).putExtra("list_view_position", 0));
        idle();
        assertEquals(1, list.getAdapter().getCount());

        LocalBroadcastManager.getInstance(activity).sendBroadcastSync(
                new Intent("com.workapp.black.list.item.delete").putExtra("list_view_position", 0));
        assertEquals(0, list.getAdapter().getCount());
    }
}
