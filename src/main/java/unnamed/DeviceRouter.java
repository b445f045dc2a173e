package unnamed;

import android.content.Context;

/** Opens the pages of a bound recording device in the earlier home layout. */
public final class DeviceRouter {
    private DeviceRouter() {
    }

    /** The earlier layout shows the device on its settings page. */
    public static void openDeviceDetail(Context context, String deviceId) {
        AppLogger4.openDeviceSettings(context, deviceId);
    }
}
