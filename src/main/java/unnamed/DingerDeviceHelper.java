package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/** Rules on recording devices: which report a battery per ear, valid levels, Bluetooth state. */
public final class DingerDeviceHelper {
    /** A level outside 0..100 (an offline ear reports 255) is unknown. */
    private static final int MAX_BATTERY = 100;

    private DingerDeviceHelper() {
    }

    /**
     * Devices made of two paired ears, which report one level per ear. The service codes come from
     * the remote config (comma separated); none are listed without it.
     */
    public static boolean isServeSupported(int devServeId) {
        String ids = GaeaConfigInterface.getInstance().getString("flash", "paired_dev_serve_ids", "");
        if (TextUtils.isEmpty(ids)) {
            return false;
        }
        for (String id : ids.split(",")) {
            if (id.trim().equals(String.valueOf(devServeId))) {
                return true;
            }
        }
        return false;
    }

    /** A device of the recording family: one that reported a service code. */
    public static boolean isDingerDevice(Integer devServeId) {
        return devServeId != null && DeviceServeHelper.isValid(devServeId);
    }

    public static boolean isBatteryValid(int percent) {
        return percent >= 0 && percent <= MAX_BATTERY;
    }

    /** Devices can connect: the phone's Bluetooth is present and on. */
    public static boolean isEnabled() {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled();
        } catch (SecurityException e) {
            return false;
        }
    }
}
