/*
 * Checks how the device card reflects a DingerService holding one device, id 3, named "Recorder".
 * With a reported status the card shows connected with its battery. With Bluetooth off it shows an
 * attention state whose alert triggers a reconnect. With Bluetooth on and no status it shows
 * connecting, then not connected. setUp builds the card and service and records every service
 * event in events; each test sets the device or Bluetooth state before calling bindService.
 */
package com.alibaba.android.flash.home.shortcut;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.flash.home.dinger.data.DingerDeviceData;
import com.alibaba.android.flash.home.dinger.data.DingerDeviceStatusData;
import com.alibaba.android.flash.home.dinger.service.DingerService;
import com.alibaba.android.flash.home.dinger.service.FlashDingerEvent;
import com.alibaba.android.flash.home.dinger.views.DingerBatteryView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The device card of the minutes home: name and connection state of the current device. */
@RunWith(RobolectricTestRunner.class)
public class FlashHomeShortcutDeviceInfoViewTest {
    private Activity activity;
    private FlashHomeShortcutDeviceInfoView card;
    private DingerService service;
    /**
     * Every event the service's listener receives, in order; the reconnect test looks here for
     * ConnectMaybeTriggered.
     */
    private final List<FlashDingerEvent> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        card = new FlashHomeShortcutDeviceInfoView(activity);
        activity.setContentView(card);
        service = new DingerService();
        DingerDeviceData device = new DingerDeviceData();
        device.deviceId = 3;
        device.deviceName = "Recorder";
        // The status in the first test carries this device's id, 3.
        service.setDevices(Collections.singletonList(device));
        service.addListener((event, model) -> events.add(event));
    }

    private String status() {
        return ((TextView) card.findViewById(R.id.tv_device_status)).getText().toString();
    }

    private void bluetooth(boolean on) {
        // Sets the enabled state of Robolectric's shadow of the default Bluetooth adapter.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(on);
    }

    @Test
    public void aDeviceThatReportsItsStatusShowsConnectedWithItsBattery() {
        DingerDeviceStatusData status = new DingerDeviceStatusData();
        status.deviceId = 3;
        status.batteryPercent = 64;
        // The status is attached before binding, so the card can show it as soon as it is bound.
        service.getCurrentDevice().setDeviceStatus(status);

        card.bindService(service);
        assertEquals("Recorder", ((TextView) card.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals(activity.getString(R.string.dt_flash_home_device_connected), status());
        DingerBatteryView battery = card.findViewById(R.id.battery_view);
        assertEquals(View.VISIBLE, battery.getVisibility());
        // The battery view carries the 64 percent from the reported status.
        assertEquals(64, battery.getPower());
    }

    @Test
    public void withBluetoothOffTheCardAsksForAttentionAndItsAlertReconnects() {
        bluetooth(false);
        card.bindService(service);
        assertEquals(activity.getString(R.string.dt_ai_call_device_bind_connect_abnormal), status());
        View errorIcon = card.findViewById(R.id.tv_error_icon);
        assertEquals(View.VISIBLE, errorIcon.getVisibility());

        // Tapping the error icon opens an alert; clicking its positive button and idling the
        // looper lets the resulting event reach the listener.
        errorIcon.performClick();
        AlertDialog alert = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(events.contains(FlashDingerEvent.ConnectMaybeTriggered));
    }

    @Test
    public void withBluetoothOnAnUnreportedDeviceConnectsThenFallsBackToNotConnected() {
        bluetooth(true);
        card.bindService(service);
        // One idle runs what bindService posted, which leaves the card in its connecting state.
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.dt_common_connecting), status());

        // Moves the clock 20 seconds forward so a pending connect wait can expire, and the extra
        // idle runs what that posts; the status then falls back to not connected, with no error
        // icon.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.dt_common_not_connected), status());
        assertEquals(View.GONE, card.findViewById(R.id.tv_error_icon).getVisibility());
    }
}
