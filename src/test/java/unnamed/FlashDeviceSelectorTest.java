/*
 * Checks FlashDeviceSelector.showDeviceSelector, which opens a popup on an anchor view listing a
 * DingerService's devices, with a final row for adding a device. Each test builds an activity with
 * a bare anchor and a fresh service whose listener records every FlashDingerEvent. Picking another
 * device switches the current device, fires CurrentDeviceChanged and calls the callback once.
 * Tapping the selected device starts a view intent with its deviceId and fires
 * ConnectMaybeTriggered, and the last row opens the bind page. With no service or no devices,
 * nothing opens and a toast tells the user.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.flash.home.dinger.data.DingerDeviceData;
import com.alibaba.android.flash.home.dinger.service.DingerService;
import com.alibaba.android.flash.home.dinger.service.FlashDingerEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device selector the minutes home opens from its device card. */
@RunWith(RobolectricTestRunner.class)
public class FlashDeviceSelectorTest {
    private Activity activity;
    private View anchor;
    private DingerService service;
    /**
     * Filled by the listener added in setUp; tests clear it after setDevices so events raised
     * while loading the list are not counted.
     */
    private final List<FlashDingerEvent> events = new ArrayList<>();
    /**
     * Counts calls of the callback passed to showDeviceSelector; as a Kotlin function type it must
     * return Unit.INSTANCE.
     */
    private int afterCalls;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        anchor = new View(activity);
        activity.setContentView(anchor);
        service = new DingerService();
        service.addListener((event, model) -> events.add(event));
    }

    /**
     * Only id and name are set; every other field keeps its default.
     */
    private static DingerDeviceData device(long id, String name) {
        DingerDeviceData data = new DingerDeviceData();
        data.deviceId = id;
        data.deviceName = name;
        return data;
    }

    private ViewGroup shownSelector() {
        // The latest popup is tracked for the whole application, so this helper fails if
        // showDeviceSelector opened none.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        return (ViewGroup) popup.getContentView();
    }

    @Test
    public void pickingAnotherDeviceSwitchesToItAndTellsTheCaller() {
        service.setDevices(Arrays.asList(device(1, "Recorder"), device(2, "Earbuds")));
        events.clear();
        assertNotNull(FlashDeviceSelector.INSTANCE.showDeviceSelector(anchor, service, () -> {
            afterCalls++;
            return Unit.INSTANCE;
        }));

        ViewGroup content = shownSelector();
        // Two devices give three rows: one per device plus the add-device row at the end.
        assertEquals(3, content.getChildCount());
        // Each device row is a ViewGroup whose first child is the name view and the click target;
        // the first device is the current one right after setDevices, so its name starts selected.
        TextView firstName = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertTrue(firstName.getText().toString().startsWith("Recorder"));
        assertTrue(firstName.isSelected());

        ((ViewGroup) content.getChildAt(1)).getChildAt(0).performClick();
        // Clicking the second row's name switched the service to device 2, raised exactly one
        // event and called the callback once.
        assertEquals(2L, service.getCurrentDevice().getDeviceId());
        assertEquals(Arrays.asList(FlashDingerEvent.CurrentDeviceChanged), events);
        assertEquals(1, afterCalls);
    }

    @Test
    public void theSelectedButDisconnectedDeviceOpensItsPageAndReconnects() {
        service.setDevices(Arrays.asList(device(7, "Recorder")));
        events.clear();
        FlashDeviceSelector.INSTANCE.showDeviceSelector(anchor, service, null);

        ((ViewGroup) shownSelector().getChildAt(0)).getChildAt(0).performClick();
        // Tapping the already selected device changes nothing; it starts an ACTION_VIEW intent
        // carrying deviceId=7 and raises only ConnectMaybeTriggered.
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString().contains("deviceId=7"));
        assertEquals(Arrays.asList(FlashDingerEvent.ConnectMaybeTriggered), events);
    }

    @Test
    public void addDeviceOpensTheBindPage() {
        service.setDevices(Arrays.asList(device(1, "Recorder")));
        FlashDeviceSelector.INSTANCE.showDeviceSelector(anchor, service, null);

        ViewGroup content = shownSelector();
        // The last child is the add-device row whatever the number of devices.
        content.getChildAt(content.getChildCount() - 1).performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getDataString().endsWith("#/bind-device?from=minutes"));
    }

    @Test
    public void withoutServiceOrDevicesNothingOpensAndTheUserIsTold() {
        // The first call has no service and the second has a service whose device list was never
        // set; both return null.
        assertNull(FlashDeviceSelector.INSTANCE.showDeviceSelector(anchor, null, null));
        assertNull(FlashDeviceSelector.INSTANCE.showDeviceSelector(anchor, service, null));
        // Draining the main looper first lets a toast shown from a posted task be recorded before
        // its text is read.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.dt_flash_minutes_request_fail), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }
}
