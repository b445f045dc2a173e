/*
 * Maps OS name strings to numeric codes and checks a device status list for a live device.
 */
package unnamed;

import com.dingtalk.deviceStatus.IDeviceStatusInfo;

import java.util.ArrayList;

public class DeviceStatusUtils {

    /**
     * "mac" gives 0, "win" gives 1, and anything else, including null, gives 2.
     */
    public static int getOsType(String os) {
        if ("mac".equals(os)) {
            return 0;
        }
        if ("win".equals(os)) {
            return 1;
        }
        return 2;
    }

    public static boolean hasLiveDevice(ArrayList<IDeviceStatusInfo> deviceStatusList) {
        // A null or empty list returns false without iterating.
        if (CollectionUtils5.isEmpty(deviceStatusList)) {
            return false;
        }
        for (IDeviceStatusInfo statusInfo : deviceStatusList) {
            // A device counts only if its live value is 1 and its device type is 0 or 1.
            if (statusInfo.getOnLiveValue() == 1 && (statusInfo.getDeviceType() == 0 || 1 == statusInfo.getDeviceType())) {
                return true;
            }
        }
        return false;
    }

}
