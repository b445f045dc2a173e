/*
 * A Robolectric test of the Tags tab's header on the home. After a local login and building
 * HomeActivity, it clicks every web tab in the tab bar and keeps the last one as Tags. A tap on
 * the header's title is expected to start nothing. The one view with the search text, when tapped,
 * is expected to start an intent that resolves to GlobalSearchActivity, which is then built and
 * must have its search view.
 */
package com.alibaba.lightapp.runtime.home;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.search.activity.GlobalSearchActivity;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import unnamed.LoginHelper;
import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Tags tab's header: its Search opens the app's search page. */
@RunWith(RobolectricTestRunner.class)
public class HomeTagsSearchTest {

    @Test
    public void searchInTheTagsHeaderOpensTheSearchPage() {
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home.getMainLooper()).idle();
        ViewGroup tabBar = home.findViewById(com.alibaba.android.rimet.R.id.home_tab_bar);
        HomeH5TabApp tags = null;
        // Each web tab is clicked, and the last one found is the one checked below.
        for (IHomeTabApp app : home.tabApps) {
            if (app instanceof HomeH5TabApp) {
                tags = (HomeH5TabApp) app;
                tabBar.findViewWithTag(app.getAppId()).performClick();
            }
        }
        assertNotNull("no Tags tab on the home", tags);
        // Idling runs the work posted by the tab clicks before the header is used.
        shadowOf(home.getMainLooper()).idle();

        // A tap on the title beside Search opens nothing.
        tags.header.findViewById(R.id.view_header_nick_layout).performClick();
        // getNextStartedActivity returns null when nothing was started since the last read.
        assertNull(shadowOf(home).getNextStartedActivity());

        ArrayList<View> search = new ArrayList<>();
        // Looks the Search entry up by its visible text within the header.
        tags.header.findViewsWithText(search, home.getString(R.string.cmail_header_search), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, search.size());
        search.get(0).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertNotNull("Search opened nothing", opened);
        assertEquals(GlobalSearchActivity.class.getName(),
                home.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
        // Building the search activity from the intent checks it accepts what Search sends and
        // sets up its search view.
        assertNotNull(Robolectric.buildActivity(GlobalSearchActivity.class, opened).setup().get().searchView);
    }
}
