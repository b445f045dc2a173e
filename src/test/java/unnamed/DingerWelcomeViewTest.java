/*
 * Checks the welcome card for a recording device. It shows the device name and hides the recording
 * tip and the battery area at first. The battery percent and level appear only for a known value.
 * setUp builds a device with ids 4 and 12 and a name, wraps it in CurrentDeviceData, and sets the
 * card as the activity's content.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.flash.home.dinger.data.DingerDeviceData;
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData;
import com.alibaba.android.flash.home.dinger.service.CurrentDeviceData;
import com.alibaba.android.flash.home.dinger.views.DingerBatteryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The welcome card of a recording device, with its battery level. */
@RunWith(RobolectricTestRunner.class)
public class DingerWelcomeViewTest {
    private DingerWelcomeView card;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DingerDeviceData device = new DingerDeviceData();
        device.deviceId = 4;
        device.devServeId = 12;
        device.deviceName = "Recorder A1";
        // Passes 4 both as the current device id and inside the device data, with the boolean set
        // to true.
        card = new DingerWelcomeView(new CurrentDeviceData(4, device, null), activity, true);
        activity.setContentView(card);
    }

    /**
     * Builds a status with only the battery percent set; other fields keep their defaults.
     */
    private static DingerDeviceStatusData battery(int percent) {
        DingerDeviceStatusData status = new DingerDeviceStatusData();
        status.batteryPercent = percent;
        return status;
    }

    @Test
    public void theCardNamesTheDeviceAndShowsAKnownBatteryLevel() {
        assertEquals("Recorder A1", ((TextView) card.findViewById(R.id.tv_sub_title)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.tv_use_rec_tips).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.ll_battery).getVisibility());

        // A reading of 42 makes the battery area visible, writes "42%", and sets the battery
        // drawing's power to the same 42.
        card.updateBattery(battery(42));
        assertEquals(View.VISIBLE, card.findViewById(R.id.ll_battery).getVisibility());
        assertEquals("42%", ((TextView) card.findViewById(R.id.tv_battery_percent)).getText().toString());
        assertEquals(42, ((DingerBatteryView) card.findViewById(R.id.battery_view)).getPower());
    }

    @Test
    public void anUnknownLevelHidesTheBattery() {
        card.updateBattery(battery(42));
        // 255 and 101 both lie outside 0 to 100. Each hides the battery area again, even after a
        // valid reading had shown it.
        card.updateBattery(battery(255));
        assertEquals(View.GONE, card.findViewById(R.id.ll_battery).getVisibility());
        card.updateBattery(battery(101));
        assertEquals(View.GONE, card.findViewById(R.id.ll_battery).getVisibility());
    }
}
