/*
 * Drives the session-header plug-in registered with PluginManager through a fake Host that records
 * addHeader and removeHeader calls. With the config switch off, loadData leaves the host
 * untouched. With it on, the failing load clears content and removes the header once. Closing the
 * banner removes the header and makes isRecentlyClosed true for that text only.
 */
package unnamed;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.dingtalk.im.openservice.extensionpoint.EpSessionHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SessionRealmOperationPluginTest {

    /**
     * Records each header call as a string, so tests can check which calls happened and in what
     * order.
     */
    private static final class Host implements EpSessionHeader.Host {
        final List<String> calls = new ArrayList<>();

        @Override
        public void addHeader() {
            calls.add("add");
        }

        @Override
        public void removeHeader() {
            calls.add("remove");
        }
    }

    /**
     * Returns the registered SessionRealmOperationPlugin, or null if none is registered, which the
     * first test asserts against.
     */
    private static SessionRealmOperationPlugin plugin() {
        for (EpSessionHeader header : PluginManager.getInstance().getPlugins(EpSessionHeader.class)) {
            if (header instanceof SessionRealmOperationPlugin) {
                return (SessionRealmOperationPlugin) header;
            }
        }
        return null;
    }

    @Test
    public void failedBannerFetchRemovesTheHeaderOnlyWhenTheSwitchIsOn() {
        SessionRealmOperationPlugin off = plugin();
        assertNotNull(off);
        Host offHost = new Host();
        off.setHost(offHost);
        // The switch is set to false before loadData, so the host records no call.
        GaeaConfigInterface.getInstance().updateConfig("general", "realm_and_enable_session_operation_v2", false, null);
        off.loadData();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(offHost.calls.isEmpty());

        GaeaConfigInterface.getInstance().updateConfig("general", "realm_and_enable_session_operation_v2", true, null);
        SessionRealmOperationPlugin on = plugin();
        Host onHost = new Host();
        on.setHost(onHost);
        // Seeding content shows that the failed load resets the old banner text to null.
        on.content = "old banner";
        on.loadData();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, onHost.calls.size());
        assertEquals("remove", onHost.calls.get(0));
        assertEquals(null, on.content);
    }

    @Test
    public void closingTheBannerHidesThatTextForTheRestOfTheDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SessionRealmOperationPlugin plugin = plugin();
        Host host = new Host();
        plugin.setHost(host);
        View header = plugin.createHeaderView(activity, new FrameLayout(activity));
        assertNotNull(header);
        plugin.content = "Your space was upgraded";
        plugin.refreshView();
        // refreshView copies content into the tv_title view of the header created above, so
        // createHeaderView must run first.
        assertEquals("Your space was upgraded", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        assertFalse(plugin.isRecentlyClosed("Your space was upgraded"));

        header.findViewById(R.id.layout_close).performClick();
        assertEquals("remove", host.calls.get(host.calls.size() - 1));
        // The closed state is tied to the banner text, so a different text still counts as not
        // closed.
        assertTrue(plugin.isRecentlyClosed("Your space was upgraded"));
        assertFalse(plugin.isRecentlyClosed("Another notice"));
    }
}
