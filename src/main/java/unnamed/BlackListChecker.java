package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;

/**
 * Devices on which the recorder's Wi-Fi file transfer misbehaves: the device models listed
 * (comma separated) in a remote config value of the "swork" group. Without a list no device is
 * excluded.
 */
public final class BlackListChecker {
    private BlackListChecker() {
    }

    public static boolean isInBlackList() {
        String list = GaeaConfigInterface.getInstance().getString("swork", "wifi_transfer_device_black_list_android", "");
        if (TextUtils.isEmpty(list) || TextUtils.isEmpty(Build.MODEL)) {
            return false;
        }
        for (String model : list.split(",")) {
            if (Build.MODEL.equalsIgnoreCase(model.trim())) {
                return true;
            }
        }
        return false;
    }
}
