/*
 * Finds the AddAppFlashPlugin among the ChatPlugin instances PluginManager has registered, and
 * asks it for panel items for a proxy chat view. The first test checks the single item returned:
 * its type and title, and that a click starts a VIEW intent for FLASH_MINUTES_URL which the
 * package manager resolves to FlashHomeActivity. The second test checks that the returned list
 * refuses additions.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.dingtalkim.IChatMsgView;
import com.alibaba.android.flash.home.FlashHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The chat "+" panel's flash minutes entry, as the chat page gets it from the registered panel plug-ins. */
@RunWith(RobolectricTestRunner.class)
public class AddAppFlashPluginTest {

    /** A chat page without a background picture; its other members answer nothing. */
    private static IChatMsgView chatView() {
        // Every boolean method of the proxy returns false and every other method returns null. A
        // method with another primitive return type would therefore throw if it were called.
        return (IChatMsgView) java.lang.reflect.Proxy.newProxyInstance(IChatMsgView.class.getClassLoader(),
                new Class<?>[] {IChatMsgView.class}, (proxy, method, args) -> method.getReturnType() == boolean.class ? false : null);
    }

    private static ChatPanelItem flashItem(Activity activity) {
        for (ChatPlugin plugin : PluginManager.getInstance().getPlugins(ChatPlugin.class)) {
            if (plugin instanceof AddAppFlashPlugin) {
                List<ChatPanelItem> items = plugin.createItems(activity, chatView());
                // The plugin must give exactly one item; the first matching plugin is the one
                // used.
                assertEquals(1, items.size());
                return items.get(0);
            }
        }
        // Reached only when no registered ChatPlugin is an AddAppFlashPlugin.
        throw new AssertionError("im_chat_add_app_flash is not registered");
    }

    @Test
    public void theEntryShowsMinutesAndATapOpensTheMinutesPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatPanelItem item = flashItem(activity);
        assertEquals(ChatPanelItem.Type.Flash, item.getType());
        assertEquals(activity.getString(R.string.dt_flash_minutes_title), item.getTitle());

        // The activity is started from the Activity passed to createItems, so that activity's
        // shadow records the intent.
        item.onClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(AddAppFlashItem.FLASH_MINUTES_URL, started.getDataString());
        // Resolving the intent through the package manager must land on FlashHomeActivity.
        assertEquals(FlashHomeActivity.class.getName(),
                activity.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }

    @Test(expected = UnsupportedOperationException.class)
    public void thePluginsEntryListIsFixed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        for (ChatPlugin plugin : PluginManager.getInstance().getPlugins(ChatPlugin.class)) {
            if (plugin instanceof AddAppFlashPlugin) {
                // Adding to the returned list must throw UnsupportedOperationException. If no
                // plugin matches, nothing throws and the test fails.
                plugin.createItems(activity, chatView()).add(new AddAppFlashItem(activity, chatView()));
            }
        }
    }
}
