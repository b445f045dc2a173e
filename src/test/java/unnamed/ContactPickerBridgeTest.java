/*
 * Checks the exchange between the mail contact picker page and the mail screen over the channel
 * named "cmail_channel". A ContactPickerBridge subscribed to a MailUniChannel answers the page's
 * "opened" event with init parameters on a topic that ends in its key. It turns a submit event
 * into a local broadcast carrying the screen id and the picked addresses. Setup subscribes the
 * bridge, gets the page's side of the channel through the light-app runtime, and records every
 * broadcast with the chooser action.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.alimei.cmail.model.H5PickContactsParamFrameworkModel;
import com.alibaba.alimei.cmail.model.H5PickContactsParamItem;
import com.alibaba.alimei.sdk.model.AddressModel;
import com.alibaba.dingtalk.runtimebase.LightAppRuntimeReverseInterface;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.lightapp.runtime.miniapp.channel.IUniqueChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mail contact picker page and the mail screen, talking over the mail channel. */
@RunWith(RobolectricTestRunner.class)
public class ContactPickerBridgeTest {
    /**
     * The page's side of the same named channel. Tests publish and subscribe on it the way the
     * picker page would.
     */
    private IUniqueChannel page;
    /**
     * Every broadcast received with the chooser action, in arrival order.
     */
    private final List<Intent> results = new ArrayList<>();

    @Before
    public void aPickerOnTheMailChannel() {
        MailUniChannel channel = new MailUniChannel("cmail_channel");
        // The 7 comes back as the "activity_identify" extra. The last argument is the key appended
        // to topic names, as in "init.paramsab12" and "onSubmitab12".
        channel.subscribe(new ContactPickerBridge(7, "lee@mail.example", channel, "ab12"));
        page = LightAppRuntimeReverseInterface.getInterfaceImpl().getUniqueChannel("cmail_channel");
        Context app = RuntimeEnvironment.getApplication();
        // Local broadcasts are delivered through the main looper, which is why each test idles it
        // before reading results.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("com.workapp.choose.people.from.contact"));
    }

    @Test
    public void theOpenedPageGetsItsTabsAndAnAddressBookPickComesBackAsAddresses() {
        final JSONObject[] params = new JSONObject[1];
        // The one-element array lets the lambda store the init parameters. The callback is
        // expected to run during publish, before the next line reads it.
        page.subscribe("init.paramsab12", false, (channel, event, sticky, sender, data) -> params[0] = data);
        page.publish("opened", false, new JSONObject());

        H5PickContactsParamFrameworkModel framework = (H5PickContactsParamFrameworkModel) params[0].get("framework");
        List<String> tabs = new ArrayList<>();
        for (H5PickContactsParamItem item : framework.getItems()) {
            tabs.add(item.getType());
        }
        // The page expects four tabs in this order and a cap of 300 selections.
        assertEquals(Arrays.asList("Friend", "Group", "Organization", "CustomDs"), tabs);
        assertEquals(300, params[0].getIntValue("maxCount"));

        // A selection whose resourceType is mailAddressBookRecipient carries its own name and
        // email. It converts straight to an AddressModel whose text is the name followed by the
        // email in angle brackets.
        page.publish("onSubmitab12", false, JSON.parseObject("{\"selected\":[{\"resourceType\":\"mailAddressBookRecipient\","
                + "\"name\":\"Ada\",\"email\":\"ada@mail.example\"}]}"));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("7", results.get(0).getStringExtra("activity_identify"));
        ArrayList<AddressModel> addresses = results.get(0).getParcelableArrayListExtra("PACKED_ADDRESSES_STRING");
        assertEquals("Ada <ada@mail.example>", addresses.get(0).toString());
    }

    @Test
    public void aPickOfPeopleNeedsTheMailServerAndReturnsNothing() {
        // A selection whose resourceType is user carries only an id and a name. The broadcast
        // still goes out with the screen id, but its address list is empty.
        page.publish("onSubmitab12", false, JSON.parseObject("{\"selected\":[{\"resourceType\":\"user\",\"id\":\"7001\",\"name\":\"Bo\"}]}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("7", results.get(0).getStringExtra("activity_identify"));
        assertTrue(results.get(0).getParcelableArrayListExtra("PACKED_ADDRESSES_STRING").isEmpty());
    }
}
