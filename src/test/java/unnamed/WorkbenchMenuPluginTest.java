/*
 * Checks the group workbench row that a group's settings page gets from the registered menu
 * plug-ins. With the "group_work_bench_0506_android" switch on, the plug-in is available and
 * builds a row titled with the workbench string. A tap on that row starts a VIEW of the workbench
 * route carrying the group's conversation id, but only after setSettingContext has handed over the
 * activity and conversation. With the switch off, the plug-in is unavailable and builds no row.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.wukong.Callback;
import com.alibaba.wukong.im.Conversation;
import com.alibaba.wukong.im.ConversationService;
import com.alibaba.wukong.im.IMEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group workbench row of a group's settings page, as the page gets it from the menu plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class WorkbenchMenuPluginTest {
    /**
     * This is the route the tapped row must open, and it is also the intent registered with the
     * package manager below.
     */
    private static final String WORKBENCH_ROUTE = "https://qr.app.example/page/group_workbench";

    /**
     * Finds the plug-in by type among those PluginManager lists for BaseMenuPlugin. If none is
     * registered, it fails with a named AssertionError instead of a later null dereference.
     */
    private static BaseMenuPlugin workbenchPlugin() {
        for (BaseMenuPlugin plugin : PluginManager.getInstance().getPlugins(BaseMenuPlugin.class)) {
            if (plugin instanceof WorkbenchMenuPlugin) {
                return plugin;
            }
        }
        throw new AssertionError("im_conversationSetting_menu_work_bench_plugin is not registered");
    }

    @Test
    public void withTheSwitchOnTheRowShowsAndATapOpensTheWorkbench() {
        // The switch-off test sets nothing itself, so it depends on the switch being off when each
        // test starts.
        GaeaConfigInterface.getInstance().updateSwitch("im", "group_work_bench_0506_android", true, null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Registers WorkbenchPage in this app's package as the handler of a VIEW of the route, so
        // the package manager can resolve that intent during the test.
        ResolveInfo page = new ResolveInfo();
        page.activityInfo = new ActivityInfo();
        page.activityInfo.packageName = activity.getPackageName();
        page.activityInfo.name = "WorkbenchPage";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(WORKBENCH_ROUTE)).setPackage(activity.getPackageName()), page);

        BaseMenuPlugin plugin = workbenchPlugin();
        assertTrue(plugin.isAvailable());
        View row = plugin.createView();
        assertEquals(activity.getString(R.string.dt_im_group_workbench),
                ((TextView) row.findViewById(R.id.menu_item_title)).getText().toString());

        // A tap before the page has handed over its context opens nothing.
        row.performClick();
        // Null here means the shadow recorded no started activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        final Conversation[] group = new Conversation[1];
        IMEngine.getIMService(ConversationService.class).createConversation(new Callback<Conversation>() {
            @Override
            public void onSuccess(Conversation result) {
                group[0] = result;
            }

            @Override
            public void onException(String code, String reason) {
            }

            @Override
            public void onProgress(Conversation data, int progress) {
            }
        }, "Plover group", null, null, 2, 9901L, 9902L);
        // Runs queued main-thread tasks, so a posted onSuccess has filled group[0] before it is
        // read.
        ShadowLooper.idleMainLooper();
        Conversation conversation = group[0];
        // From here the row has an activity to start from and a conversation whose id it can send.
        plugin.setSettingContext(new BaseMenuPlugin.SettingContext(activity, conversation));
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(WORKBENCH_ROUTE, started.getDataString());
        // The started intent carries the group's id under the "conversation_id" extra.
        assertEquals(conversation.conversationId(), started.getStringExtra("conversation_id"));
    }

    @Test
    public void withTheSwitchOffThereIsNoRow() {
        BaseMenuPlugin plugin = workbenchPlugin();
        // Without the switch the plug-in reports itself unavailable, and createView returns null
        // instead of a row.
        assertFalse(plugin.isAvailable());
        assertNull(plugin.createView());
    }
}
