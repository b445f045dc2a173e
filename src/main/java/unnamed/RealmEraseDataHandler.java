/*
 * Plugin that reports whether this device is listed for data erasure. The answer is "1" when the
 * device id appears in the comma-separated list stored under user_device_erase in ConfigStore for
 * a given update time, and "0" otherwise. The value is exposed under the key open_client_erase.
 * getValue uses RealmInterface's last update time, while both update hooks use the time they are
 * given. All three go through getEraseStatus, which fetches the list and the device id and hands
 * them to matchDeviceId.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.android.rimet.realm.config.open.OpenConfigHandler;
import com.alibaba.dingtalk.dingtalkframework.api.plugin.RegisterPlugin;
import com.alibaba.surgeon.bridge.ISurgeon;
import com.alibaba.surgeon.instrument.InstrumentAPI;
import com.alibaba.wukong.WKManager;

@RegisterPlugin(value = "realm_erase_data_update", description = "擦除数据更新监听")
public class RealmEraseDataHandler implements OpenConfigHandler {
    private static transient ISurgeon $surgeonFlag;

    /**
     * Only list entries are trimmed, not the device id. Example: userDevices "a, b" with id "b"
     * splits into "a" and " b"; " b" trims to "b", so the result is "1". With id "c" or a null id,
     * no entry matches and the result is "0".
     */
    public final String matchDeviceId(String userDevices, String wkProviderDeviceId) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-128860580")) {
            return (String) surgeon.surgeon$dispatch("-128860580", new Object[] {this, userDevices, wkProviderDeviceId});
        }
        // A null or empty list means no device is being erased.
        if (TextUtils.isEmpty(userDevices)) {
            return "0";
        }
        String[] split = userDevices.split(",");
        for (String deviceId : split) {
            // Empty pieces, such as those from "a,,b", are skipped before comparing.
            if (!TextUtils.isEmpty(deviceId) && TextUtils.equals(deviceId.trim(), wkProviderDeviceId)) {
                /*
                 * 设备id相等, 在擦除中
                 * */
                return "1";
            }
        }
        return "0";
    }

    @Override
    public String getValue() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1863634033")) {
            return (String) surgeon.surgeon$dispatch("-1863634033", new Object[] {this});
        }
        return getEraseStatus(RealmInterface.getInstance().getLastUpdateTime());
    }

    public final String getEraseStatus(final long lastUpdateTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "915335577")) {
            return (String) surgeon.surgeon$dispatch("915335577", new Object[] {this, lastUpdateTime});
        }
        // Reads the list recorded for this update time; if nothing is stored, the device is not
        // erasing and the device id is never fetched.
        String userDevices = ConfigStore.getInstance().getString(lastUpdateTime, 3, "user_device_erase");
        if (TextUtils.isEmpty(userDevices)) {
            return "0";
        }
        // The device id comes from WKManager for the application context and is compared as-is
        // against each trimmed list entry.
        String deviceId = WKManager.getDeviceId(AppContextHolder.getInstance().getContext());
        return matchDeviceId(userDevices, deviceId);
    }

    @Override
    public String getKey() {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-1227155907")) {
            return (String) surgeon.surgeon$dispatch("-1227155907", new Object[] {this});
        }
        return "open_client_erase";
    }

    @Override
    public String onAfterConfigUpdate(long lastUpdateTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-779980526")) {
            return (String) surgeon.surgeon$dispatch("-779980526", new Object[] {this, lastUpdateTime});
        }
        // Returns the same computation as onPreConfigUpdate, so the two can differ only if
        // ConfigStore content changes between the calls.
        return getEraseStatus(lastUpdateTime);
    }

    @Override
    public String onPreConfigUpdate(long lastUpdateTime) {
        ISurgeon surgeon = $surgeonFlag;
        if (InstrumentAPI.support(surgeon, "-803550421")) {
            return (String) surgeon.surgeon$dispatch("-803550421", new Object[] {this, lastUpdateTime});
        }
        return getEraseStatus(lastUpdateTime);
    }
}
