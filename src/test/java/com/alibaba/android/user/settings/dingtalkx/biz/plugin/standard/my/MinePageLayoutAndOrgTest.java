/*
 * Walks from the home screen's mine tab into the layout settings and the org profile, and checks
 * what the mine page shows afterwards. signIn logs in uid 42 and saves a complete profile with two
 * orgs, 101 and 202, which the header tests rely on. openMineTab builds HomeActivity and clicks
 * the tab whose text matches the mine tab title. entry() then lays out the entry list at a fixed
 * size and finds the row holding a title, or returns null. The first test moves through settings,
 * layouts and the mine layout screen while the home stays alive, so its list can be read again
 * after each tap.
 */
package com.alibaba.android.user.settings.dingtalkx.biz.plugin.standard.my;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.userbase.UserEngine;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkim.thread.ChatPageFixture;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.android.user.profile.v2.OrganizationProfileActivity;
import com.alibaba.android.user.settings.activity.AppearanceLayoutSettingV2Activity;
import com.alibaba.android.user.settings.activity.MineLayoutSettingActivity;
import com.alibaba.android.user.settings.activity.UserSettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine page's layout settings, its org header and the org profile, reached from the home. */
@RunWith(RobolectricTestRunner.class)
public class MinePageLayoutAndOrgTest {

    @Before
    public void signIn() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        UserProfileExtensionObject profile = new UserProfileExtensionObject();
        profile.uid = 42L;
        profile.nick = "Lee";
        profile.isDataComplete = true;
        // The first org, 101 "Harbor Works", is the one the header is expected to show before any
        // pick.
        profile.orgEmployees = new ArrayList<>(Arrays.asList(org(101L, "Harbor Works"), org(202L, "Hill Lab")));
        UserEngine.getInstance().saveProfile(profile);
    }

    private static OrgEmployeeExtensionObject org(long orgId, String name) {
        OrgEmployeeExtensionObject employee = new OrgEmployeeExtensionObject();
        employee.orgId = orgId;
        employee.orgName = name;
        employee.uid = 42L;
        return employee;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static HomeActivity openMineTab() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabBar = home.findViewById(com.alibaba.android.rimet.R.id.home_tab_bar);
        // Matches the tab by its text, not by its index; every child whose text equals the mine
        // tab title is clicked, and each child is cast to TextView.
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if (home.getString(R.string.user_mine_tab_title).contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        idle();
        return home;
    }

    /** The mine page's entry row with the title, or null. */
    private static View entry(HomeActivity home, String title) {
        RecyclerView list = home.findViewById(R.id.mine_entry_list);
        // RecyclerView binds only the rows it lays out, so the list gets an exact 720 by 10,000
        // pixel measure and layout. With that room, a missing row means the entry is absent, not
        // just off screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10_000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 10_000);
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the title, ignoring case. The
        // loop then climbs from the first match through its parents to the list's direct child,
        // which is the row.
        list.findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        for (View view = found.isEmpty() ? null : found.get(0); view != null; view = (View) view.getParent()) {
            if (view.getParent() == list) {
                return view;
            }
        }
        return null;
    }

    /**
     * Sends a real down and up at the view's centre, so the view's own touch handling runs instead
     * of a direct click; the idle lets posted work finish.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    @Test
    public void theMineLayoutFromSettingsTurnsFavoritesAndTheWalletOffOnTheMinePage() {
        GaeaConfigInterface config = GaeaConfigInterface.getInstance();
        // Turns on the new settings layout, the mine plugin, the cloud layout and a configurable
        // mine layout, with both the favorite and wallet entries starting on.
        for (String key : Arrays.asList("new_setting_layout_enabled", "mine_plugin_enabled", "cloud_layout_enabled",
                "mine_layout_configurable")) {
            config.updateSwitch("user", key, true, null);
        }
        config.updateSwitch("contact", "mine_layout_favorite_entry_switch_common", true, null);
        config.updateSwitch("contact", "mine_layout_wallet_entry_switch_common", true, null);
        HomeActivity home = openMineTab();
        assertTrue(entry(home, "Favorites") != null && entry(home, "Wallet") != null);

        entry(home, "Settings").performClick();
        UserSettingsActivity settings = ChatPageFixture.startNext(home);
        settings.findViewById(R.id.layout_setting).performClick();
        AppearanceLayoutSettingV2Activity layouts = ChatPageFixture.startNext(settings);
        View mineCard = layouts.findViewById(R.id.setting_mine_layout);
        // The card is identified by its title as well as by its id: it must read the mine tab's
        // name.
        assertEquals(layouts.getString(R.string.tab_mine),
                ((TextView) mineCard.findViewById(R.id.appearance_layout_card_title)).getText().toString());
        mineCard.performClick();
        MineLayoutSettingActivity mineLayout = ChatPageFixture.startNext(layouts);

        // A tap on the row's title, beside its switch, changes nothing.
        tap(mineLayout.favoriteItem.getTitleMain());
        assertTrue(entry(home, "Favorites") != null);

        // After both switch taps, the home list, laid out again by entry(), must have lost both
        // rows while keeping Settings.
        tap(mineLayout.favoriteItem.getSwitch());
        tap(mineLayout.walletItem.getSwitch());

        assertNull(entry(home, "Favorites"));
        assertNull(entry(home, "Wallet"));
        assertTrue(entry(home, "Settings") != null);
    }

    @Test
    public void anOrgPickedInTheMiniProfileShowsInTheHeader() {
        HomeActivity home = openMineTab();
        TextView orgName = home.findViewById(R.id.mine_org_name);
        assertEquals("Harbor Works", orgName.getText().toString());
        home.findViewById(R.id.mine_header).performClick();
        idle();
        ArrayList<View> found = new ArrayList<>();
        // The mini profile is a dialog, so the org row is searched in its window's decor view, not
        // in the home layout.
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, "Hill Lab", View.FIND_VIEWS_WITH_TEXT);
        View hillLab = found.get(0);

        // Picked twice, the org is cleared and nothing is offered.
        hillLab.performClick();
        hillLab.performClick();
        PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Reading the latest popup's state checks that no confirmation stays open after the double
        // pick.
        assertFalse(confirm.isShowing());
        assertEquals("Harbor Works", orgName.getText().toString());

        // A third pick selects the org again. Clicking the popup's content view confirms it, and
        // after idling the header shows the name of org 202.
        hillLab.performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        idle();

        assertEquals("Hill Lab", orgName.getText().toString());
    }

    @Test
    public void theHeadersOrgNameOpensTheOrgProfileWithItsNameAndExitButton() {
        HomeActivity home = openMineTab();
        // A tap on the header beside the org name opens the mini profile, no page.
        home.findViewById(R.id.mine_header).performClick();
        idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        // The dialog is closed before the org name is tapped on its own.
        ShadowDialog.getLatestDialog().dismiss();

        home.findViewById(R.id.mine_org_name).performClick();
        OrganizationProfileActivity profile = ChatPageFixture.startNext(home);

        TextView name = profile.findViewById(R.id.tv_org_display_name);
        TextView exit = profile.findViewById(R.id.tv_dissolution_team);
        assertEquals("Harbor Works", name.getText().toString());
        assertEquals(profile.getString(R.string.dt_user_organization_profile_exit_v2), exit.getText().toString());
        // getGlobalVisibleRect returns true only when part of the view is visible on screen, so
        // both the name and the exit text must be shown, not just set.
        assertTrue(name.getGlobalVisibleRect(new Rect()));
        assertTrue(exit.getGlobalVisibleRect(new Rect()));
    }
}
