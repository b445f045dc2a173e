/*
 * Robolectric tests of the home's web tab, the HomeH5TabApp under a HomeWebViewXHeader. home logs
 * a local user in and builds HomeActivity, and openWebTab clicks the tab bar view tagged with the
 * web tab's app id. The first test, with the mini menu switch on, checks the tab's web view loaded
 * its open URL and registered the script bridge, and that the header shows the title Tags. It then
 * checks that setting the page's menu adds a sized header button. With the switch off, setting the
 * menu adds no button.
 */
package com.alibaba.lightapp.runtime.home;

import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.rimet.biz.home.activity.HomeActivity;
import com.alibaba.android.rimet.biz.home.widget.HomeActionBarButton;
import com.alibaba.android.user.login.change.model.LoginRecordObject;
import com.alibaba.dingtalk.launcherbase.home.IHomeTabApp;
import com.alibaba.lightapp.runtime.home.navbar.HomeWebViewXHeader;
import com.alibaba.lightapp.runtime.webview.PageBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.LoginHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home's web tab: a web page under the home web header. */
@RunWith(RobolectricTestRunner.class)
public class HomeH5TabAppTest {

    /**
     * Picks the first web tab among the home's tab apps and opens it by clicking its tab view,
     * found by the app id tag; fails if the home has none.
     */
    private static HomeH5TabApp openWebTab(HomeActivity home) {
        for (IHomeTabApp app : home.tabApps) {
            if (app instanceof HomeH5TabApp) {
                ViewGroup tabBar = home.findViewById(com.alibaba.android.rimet.R.id.home_tab_bar);
                tabBar.findViewWithTag(app.getAppId()).performClick();
                // Idling the main looper runs the work the click posted, so the tab's page and
                // header exist before they are checked.
                shadowOf(home.getMainLooper()).idle();
                return (HomeH5TabApp) app;
            }
        }
        throw new AssertionError("no web tab on the home");
    }

    private static HomeActivity home() {
        // The home is built only after a local login, so the login happens first.
        LoginHelper.localLogin(null, new LoginRecordObject(42L, "Lee", null), null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(home.getMainLooper()).idle();
        return home;
    }

    @Test
    public void theWebTabShowsItsPageUnderTheHeaderAndThePagesMenu() {
        // The switch is set before the home is built and the menu is set; the second test turns it
        // off to show the menu depends on it.
        GaeaConfigInterface.getInstance().updateSwitch("lightapp", "enable_header_mini_menu_android", true, null);
        HomeActivity home = home();
        HomeH5TabApp tab = openWebTab(home);

        assertEquals(tab.getOpenUrl(), shadowOf(tab.webView).getLastLoadedUrl());
        assertNotNull(shadowOf(tab.webView).getJavascriptInterface(PageBridge.JS_NAME));
        HomeWebViewXHeader header = tab.header;
        assertEquals("Tags", header.getViewModel().getTitle());

        // The page sets its menu: a text button in the header.
        header.setMiniAppOptionMenu("Share", null, null);
        // Idling lets the header add and lay out the new button before it is looked up.
        shadowOf(home.getMainLooper()).idle();
        HomeActionBarButton button = header.findActionButton("xheader_mini_option_menu");
        assertNotNull(button);
        // A layout size above zero shows the button's text was measured, not just added.
        assertTrue(button.getLayoutSize() > 0);
    }

    @Test
    public void withoutTheMiniMenuSwitchThePageSetsNoMenu() {
        GaeaConfigInterface.getInstance().updateSwitch("lightapp", "enable_header_mini_menu_android", false, null);
        HomeH5TabApp tab = openWebTab(home());
        tab.header.setMiniAppOptionMenu("Share", null, null);
        // No idle is needed here, since the button is expected never to appear.
        assertNull(tab.header.findActionButton("xheader_mini_option_menu"));
    }
}
