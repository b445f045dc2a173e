package unnamed;

import android.os.Build;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Whether this device can run the meeting's on-device media effects: the system must be recent
 * enough (Android 8), and a remote switch of the "conf" group may turn them off per device group.
 */
public final class DeviceGate {
    private DeviceGate() {
    }

    public static boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static boolean isEnabled() {
        return isSupported()
                && GaeaConfigInterface.getInstance().getBoolean("conf", "enable_device_gate_android", true);
    }
}
