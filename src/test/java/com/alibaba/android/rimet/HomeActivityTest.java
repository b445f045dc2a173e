package com.alibaba.android.rimet;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.rimet.biz.home.activity.HomeActivity;

import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;

import unnamed.HomePluginBase;
import unnamed.HomeSimulatorPlugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private ActivityController<HomeActivity> controller;

    private HomeActivity start() {
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        return controller.get();
    }

    /** The home's tab apps are kept by the plug-in manager: a home that closes lets go of its pages. */
    @After
    public void closeHome() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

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
        HomeActivity activity = start();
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
        HomeActivity activity = start();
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

    private static void layOutAllRows(View view) {
        if (view instanceof RecyclerView) {
            view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(100_000, View.MeasureSpec.EXACTLY));
            view.layout(0, 0, view.getWidth(), 100_000);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                layOutAllRows(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Test
    public void messagesTabListsTheConversations() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user_engine", Context.MODE_PRIVATE).edit().putLong("uid", 42L).commit();
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation conversation, int progress) {
            }
        }, "Quarterly planning", null, null, 2, 7001L, 7002L);
        HomeActivity activity = start();
        ViewGroup tabBar = activity.findViewById(R.id.home_tab_bar);
        for (int i = 0; i < tabBar.getChildCount(); i++) {
            if ("Messages".contentEquals(((TextView) tabBar.getChildAt(i)).getText())) {
                tabBar.getChildAt(i).performClick();
            }
        }
        // The list lays its rows out on the next frames; it is made tall enough for every row, as
        // conversations that earlier tests made in the in-memory IM store are listed too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        layOutAllRows(activity.findViewById(R.id.home_content));
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.home_content).findViewsWithText(found, "Quarterly planning", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    @Test
    public void aLaunchTaskForTheForegroundWaitsForTheFirstScreen() {
        // PersonalModeInitTask runs only when the user opens the app: it applies personal mode
        // that was turned on after the process started.
        SharedPreferences personal = RuntimeEnvironment.getApplication().getSharedPreferences("personal_mode", Context.MODE_PRIVATE);
        personal.edit().putBoolean("mode_on", true).putBoolean("enabled", true).commit();
        assertFalse(personal.getBoolean("mode_applied", false));
        start();
        assertTrue(personal.getBoolean("mode_applied", false));
    }
}
