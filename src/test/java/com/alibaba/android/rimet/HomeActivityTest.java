package com.alibaba.android.rimet;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import unnamed.HomePluginBase;
import unnamed.HomeSimulatorPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private static boolean logged(String text, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
                if (item.msg != null && item.msg.contains(text)) {
                    return true;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    @Test
    public void startShowsTabsAndRunsHomeLifecyclePlugins() throws Exception {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup tabBar = activity.findViewById(R.id.home_tab_bar);
        assertNotNull(tabBar);
        assertEquals(activity.tabApps.size(), tabBar.getChildCount());

        boolean simulatorPlugin = false;
        for (HomePluginBase plugin : activity.lifecyclePlugins) {
            simulatorPlugin |= plugin instanceof HomeSimulatorPlugin;
        }
        assertTrue(simulatorPlugin);
        // HomeSimulatorPlugin reports the device kind once the home screen is shown.
        assertTrue(logged("login_device_mainpage", 5000));
        // The Application ran the main process's launch tasks: CalendarInitTask loaded the folders.
        assertTrue(logged("FolderManager loaded", 0));
    }

    @Test
    public void tappingATabShowsThatAppsContent() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ViewGroup tabBar = activity.findViewById(R.id.home_tab_bar);
        ViewGroup content = activity.findViewById(R.id.home_content);
        for (String title : new String[] {"Mail", "Calendar"}) {
            View button = null;
            for (int i = 0; i < tabBar.getChildCount(); i++) {
                if (title.contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                    button = tabBar.getChildAt(i);
                }
            }
            assertNotNull(title, button);
            button.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(title, button.isSelected());
            assertTrue(title, content.getChildCount() > 0);
        }
    }
}
