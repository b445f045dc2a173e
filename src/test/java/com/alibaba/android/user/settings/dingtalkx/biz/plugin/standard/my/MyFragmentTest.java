/*
 * Exercises the home screen's mine tab for signed-in uid 42: its entry rows, where Settings leads,
 * the mini profile's org picker and the friend requests kept on the device. openMineTab keeps the
 * ActivityController in a field so closeHome can pause, stop and destroy the home after each test.
 * It also lays out the entry list at a fixed size before returning. row() and find() locate views
 * by text, and resolved() names the activity an intent leads to. Config switches and stored
 * preferences are set before openMineTab is called.
 */
package com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.UserEngineInterface;
import com.alibaba.android.dingtalk.userbase.model.FriendRequestObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.global.GlobalMineSettingActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.android.user.settings.activity.UserSettingsActivity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LoginHelper;
import unnamed.PreferenceUtils2;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine page as the home's mine tab shows it. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * Set by openMineTab and read by closeHome; it stays null when a test fails before building
     * the home, and closeHome checks for that.
     */
    private ActivityController<HomeActivity> controller;

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
    }

    @After
    public void closeHome() {
        if (controller != null) {
            // Takes the home through the rest of its lifecycle, so each test ends with the
            // activity destroyed.
            controller.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private HomeActivity openMineTab() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        ViewGroup tabBar = home.findViewById(com.alibaba.android.rimet.R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if (home.getString(R.string.user_mine_tab_title).contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        idle();
        RecyclerView list = home.findViewById(R.id.mine_entry_list);
        // An exact 720 by 10,000 pixel measure and layout makes the RecyclerView bind every entry
        // row before rows are searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 10_000);
        return home;
    }

    private static View row(View root, String title) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        // Climbs from the first text match to the view whose parent is any RecyclerView and takes
        // it as the row; returns null when nothing matches.
        for (View view = found.isEmpty() ? null : found.get(0); view != null; view = (View) view.getParent()) {
            if (view.getParent() instanceof RecyclerView) {
                return view;
            }
        }
        return null;
    }

    /**
     * An explicit component gives the class name directly. An implicit intent is resolved through
     * the package manager to the name of the activity that would handle it.
     */
    private static String resolved(HomeActivity home, Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getClassName();
        }
        return home.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    @Test
    public void theMineTabListsTheEntriesAndSettingsOpensTheSettingsPage() {
        HomeActivity home = openMineTab();
        View page = home.findViewById(R.id.mine_entry_list);
        for (String title : Arrays.asList("Favorites", "Help", "Settings")) {
            assertTrue(title, row(page, title) != null);
        }

        row(page, "Settings").performClick();

        assertEquals(UserSettingsActivity.class.getName(), resolved(home, shadowOf(home).getNextStartedActivity()));
    }

    @Test
    public void inTheGlobalEditionSettingsOpensTheGlobalMinePage() {
        // With the global edition switch on, the same Settings row is expected to lead to a
        // different page.
        GaeaConfigInterface.getInstance().updateSwitch("org", "global_enabled", true, null);
        HomeActivity home = openMineTab();

        row(home.findViewById(R.id.mine_entry_list), "Settings").performClick();

        assertEquals(GlobalMineSettingActivity.class.getName(), resolved(home, shadowOf(home).getNextStartedActivity()));
    }

    private static OrgEmployeeExtensionObject org(long orgId, String name) {
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = orgId;
        employee.orgName = name;
        return employee;
    }

    /**
     * Saves a complete profile with orgs 101 and 202 before opening the tab, then clicks the
     * header. It asserts the mini-profile dialog is showing and returns the dialog's decor view.
     */
    private ViewGroup openMiniProfileWithOrgs() {
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 42L;
        profile.nick = "Lee";
        profile.isDataComplete = true;
        profile.orgEmployees = new ArrayList<>(Arrays.asList(org(101L, "Harbor Works"), org(202L, "Hill Lab")));
        UserEngine.getInstance().saveProfile(profile);
        HomeActivity home = openMineTab();
        home.findViewById(R.id.mine_header).performClick();
        idle();
        Dialog miniProfile = ShadowDialog.getLatestDialog();
        assertTrue(miniProfile.isShowing());
        return (ViewGroup) miniProfile.getWindow().getDecorView();
    }

    private static View find(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws when no view has the text, so a missing label fails the test at the
        // lookup.
        return found.get(0);
    }

    @Test
    public void theMiniProfileShowsTheUserAndPicksAnOrgAsTheCurrentOrg() {
        ViewGroup miniProfile = openMiniProfileWithOrgs();
        assertTrue(find(miniProfile, "Lee").isShown());

        find(miniProfile, "Hill Lab").performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clicking the popup's content view confirms the pick; after that the current org id is
        // expected to be 202, the org named Hill Lab.
        confirm.getContentView().performClick();

        assertEquals(202L, UserEngineInterface.getInstance().getCurrentOrgId());
    }

    @Test
    public void anOrgPickedTwiceIsClearedAndNothingIsSwitched() {
        ViewGroup miniProfile = openMiniProfileWithOrgs();
        View hillLab = find(miniProfile, "Hill Lab");

        hillLab.performClick();
        hillLab.performClick();

        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        // 0 is expected as the current org id, so neither pick switched the org.
        assertEquals(0L, UserEngineInterface.getInstance().getCurrentOrgId());
    }

    private static FriendRequestObject request(long uid, String nick, String remark) {
        FriendRequestObject request = new FriendRequestObject();
        request.uid = uid;
        request.userProfileObject = new UserProfileObject();
        request.userProfileObject.uid = uid;
        request.userProfileObject.nick = nick;
        request.remark = remark;
        // Every request starts pending, and its profile's uid matches the request's uid.
        request.status = FriendRequestObject.STATUS_PENDING;
        return request;
    }

    @Test
    public void theNewestFriendRequestsShowAndAcceptingOneOfflineLeavesItPending() {
        // The requests the last load kept on this device.
        List<FriendRequestObject> kept = Arrays.asList(request(7L, "Kim", "From the design group"),
                request(8L, "Ana", "Hello"), request(9L, "Bo", "Hi"));
        // The three requests are stored as JSON under "friend_requests" for the signed-in user
        // before the tab opens. Only two rows are expected, and the first shows Kim.
        PreferenceUtils2.putUserString("friend_requests", new Gson().toJson(kept));
        HomeActivity home = openMineTab();
        ViewGroup requests = home.findViewById(R.id.mine_friend_request_list);
        assertEquals(2, requests.getChildCount());
        assertTrue(find(requests, "Kim").isShown());

        View accept = requests.getChildAt(0).findViewById(R.id.friend_request_accept);
        accept.performClick();
        // The accept click is expected to fail for lack of network: the toast reads "no network
        // connection", the button stays enabled and shown, and the row's state view stays gone, so
        // the request still looks pending.
        idle();

        assertEquals("no network connection", ShadowToast.getTextOfLatestToast());
        assertTrue(accept.isEnabled() && accept.isShown());
        assertEquals(View.GONE, requests.getChildAt(0).findViewById(R.id.friend_request_state).getVisibility());
    }
}
